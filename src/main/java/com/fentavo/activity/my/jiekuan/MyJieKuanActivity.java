/*
 * Shows a loan list in a fragment under a header, with a button that opens AddActivity. onCreate
 * sets up the window, registers the activity with FinishActivity, finds the views and wires one
 * shared click listener to both the back button and the main button. It then places a new
 * MyJieKuanFragment in the content container.
 */
package com.fentavo.activity.my.jiekuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.fentavo.activity.R;
import com.fentavo.config.FinishActivity;
import com.fentavo.custom.ui.HeadView;

public class MyJieKuanActivity extends FragmentActivity {
	
	private MyJieKuanFragment fragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;	
	private HeadView headerView;
	private Button button;
	
	private String loanId;
	private String loanType;
	
	/**
	 * This listener is shared by both clickable views and switches on the view id; any other id is
	 * ignored.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.custom_header_back:
				MyJieKuanActivity.this.finish();
				break;
			case R.id.my_jiekuan_main_button:
				myborrow();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_jiekuan_main);
		FinishActivity.getInstance().addActivity(this);
		findAllViewById();
		setHeaderValue();
		setButtonListener();
		addFragmentTransaction();
	}

	private void findAllViewById() {
		headerView = (HeadView) findViewById(R.id.my_jiekuan_main_header);
		button = (Button) findViewById(R.id.my_jiekuan_main_button);
	}

	private void setHeaderValue() {
		headerView.setTitleValue(getResources().getString(R.string.homepage_licai));
		headerView.setRightVisible();
		headerView.setLeftBtnClickLinstener(listener);
	}
	
	private void setButtonListener(){
		button.setOnClickListener(listener);
	}
	
	private void addFragmentTransaction(){
		fragmentManager = getSupportFragmentManager();
		jumpFragmentFordetail();
	}
	
	private void jumpFragmentFordetail() {
		fragmentTransaction = fragmentManager.beginTransaction();
		fragment = new MyJieKuanFragment();
		fragmentTransaction.replace(R.id.my_jiekuan_main_linearlayout, fragment);
		// Uses replace, so calling this again swaps in a fresh fragment instead of stacking
		// another one.
		fragmentTransaction.commit();
	}
	
	private void myborrow(){
		Intent intent = new Intent();
		intent.setClass(MyJieKuanActivity.this, AddActivity.class);		
		startActivity(intent);
	}

}
