/*
 * Holder for one bank card row: its three views, plus the card code and bank id bound from data.
 */
package com.fentavo.adapter.my;

import android.widget.ImageView;
import android.widget.TextView;

public final class BDBankcardView {
	public ImageView imageView;
	public TextView	nameView;
	public TextView danriView;
	public String bankCode;
	public String bankId;
}
