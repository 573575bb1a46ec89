/*
 * Row holder caching five text views, a button and the row's id string.
 */
package com.fentavo.adapter;

import android.widget.Button;
import android.widget.TextView;

public final class HomepageLicaiHQBView {
	public TextView text1View;
	public TextView text2View;
	public TextView text3View;
	public TextView text4View;
	public TextView text5View;
	public Button buttonView;
	public String id;
}
