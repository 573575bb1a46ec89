package com.fentavo.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 借款详情行右侧的文字，显示Html.fromHtml得到的带样式文字。
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
