/*
 * Holder for one complaint row: the title and content texts, the image, the toggle button, the
 * collapsible detail area and the nested reply list.
 */
package com.fentavo.adapter.my;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public final class ComplainFeedbackView {
	public TextView	titleView;
	public TextView	contentView;
	public ImageView    imageView;
	public ImageButton imageButtom;
	public LinearLayout feedbackView;
	public ListView feedbackListView;
}
