/*
 * Holder for one reply row: its content and date text views.
 */
package com.fentavo.adapter.my;

import android.widget.TextView;

public final class FeedbackView {
	public TextView contentView;
	public TextView dateView;

}
