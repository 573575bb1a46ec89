/*
 * Row holder for the masked investor name, amount and date.
 */
package com.fentavo.adapter.licai;

import android.widget.TextView;

public final class LicaiInfoRecordView {
       
	public String id;	
	public TextView text1View;	
	public TextView text2View;	
	public TextView text3View;
}
