/*
 * Row holder for LicaiInfoDetailAdapter's left label and right value.
 */
package com.fentavo.adapter.licai;

import android.widget.TextView;

public final class LicaiInfoDetailView {
       
	public TextView text1View;	
	public TextView text2View;
}
