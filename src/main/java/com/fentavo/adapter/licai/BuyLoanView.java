/*
 * Row holder whose two TextViews BuyLoanAdapter fills from text1 and text2.
 */
package com.fentavo.adapter.licai;

import android.widget.TextView;

public final class BuyLoanView {
       
	public TextView text1View;
	
	public TextView text2View;
}
