/*
 * Shows a popup that contains a list, and displays rows from any ListAdapter the caller passes in.
 * The constructor inflates the popdialog_right layout, binds the adapter to its list and applies
 * the given pixel size. It also uses the same animation style and transparent background as the
 * other popup in this package.
 */
package com.fentavo.custom.ui.popdialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.fentavo.activity.R;
import com.fentavo.custom.ui.MyListView;

public class RightPopDialogView extends PopupWindow{
	
	private View mainView;
	/**
	 * The field is public, so callers can reach the list after construction, for example to add an
	 * item click listener.
	 */
	public MyListView rightpopdialog_listview;
	
	public RightPopDialogView(Activity context,ListAdapter adapter,int width,int height){
		super(context);
		mainView = LayoutInflater.from(context).inflate(R.layout.popdialog_right, null);
		//设置视图内容
		rightpopdialog_listview = (MyListView) mainView.findViewById(R.id.rightpopdialog_listview);
		// The adapter is bound before the content view is set, so the list already has its rows
		// when the popup first shows.
		rightpopdialog_listview.setAdapter(adapter);
		
		// The window size comes only from the width and height arguments, not from the layout,
		// because the layout was inflated without a parent.
		this.setContentView(mainView);
		this.setWidth(width);
		this.setHeight(height);
		this.setAnimationStyle(R.style.AnimTools);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
