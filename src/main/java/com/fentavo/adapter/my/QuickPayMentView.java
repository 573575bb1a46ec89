/*
 * Row holder for QuickPayMentAdapter: the row's views plus that card's owner name, bank name, full
 * card number, mobile and bank id, copied in during binding.
 */
package com.fentavo.adapter.my;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public class QuickPayMentView extends CustomView {
	public LinearLayout linear;
	public ImageView bankcardImage;
	public TextView nameView;
	public TextView idcardView;
	public ImageView statusImage;
	public String username;
	public String bankcardname;
	public String bankcardno;
	public String mobile;
	public String bankId;
}
