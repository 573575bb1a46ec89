/*
 * Holds one message row's widgets, found once by MyMessagesAdapter.initCustomView and then filled
 * by its doProcess: swipe container, delete button, badge, title, date, content and unread dot.
 */
package com.fentavo.adapter.my.message;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentavo.adapter.CustomView;
import com.fentavo.custom.ui.SwLinView;

public class MyMessageView extends CustomView {
	public SwLinView swlinview;
	public TextView deleteView;
	public TextView my_message_info_round;
	public TextView titleView;
	public TextView dateView;
	public TextView contentView;
	public ImageView my_message_info_redpoint;
	public RelativeLayout relativeLayout;
}
