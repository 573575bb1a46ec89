/*
 * Shows a popup that displays one line of result text. The caller passes in the text and the pixel
 * size. The constructor inflates the popdialog_redpoint layout, fills in its text view and sets up
 * the window, so the caller only has to show it.
 */
package com.fentavo.custom.ui.popdialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentavo.activity.R;

public class RedPointPopDialogView extends PopupWindow{
	
	private View mainView;
	/**
	 * The field is public, so callers can change the text after construction.
	 */
	public TextView popdialog_redpoint_textview;
	
	public RedPointPopDialogView(Activity context,String result,int width,int height){
		super(context);
		// Inflating with no parent drops the root's layout size, which is why the width and height
		// are set explicitly below.
		mainView = LayoutInflater.from(context).inflate(R.layout.popdialog_redpoint, null);
		//设置视图内容
		popdialog_redpoint_textview = (TextView) mainView.findViewById(R.id.popdialog_redpoint_textview);
		popdialog_redpoint_textview.setText(result);
		
		this.setContentView(mainView);
		this.setWidth(width);
		this.setHeight(height);
		this.setAnimationStyle(R.style.AnimTools);
		// A transparent drawable gives the window a background without drawing any visible frame
		// behind the content.
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
