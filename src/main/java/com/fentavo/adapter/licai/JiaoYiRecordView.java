/*
 * Four row TextViews that JiaoYiRecordNewAdapter fills with term, label, date and amount.
 */
package com.fentavo.adapter.licai;

import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public final class JiaoYiRecordView extends CustomView {
       
	public TextView text1View;
	public TextView text2View;
	public TextView text3View;
	public TextView text4View;
}
