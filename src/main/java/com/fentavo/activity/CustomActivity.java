/*
 * Base activity that fixes the onCreate order for subclasses: title bar off, content view set,
 * this instance passed to FinishActivity, then views looked up, listeners attached and data
 * loaded.
 */
package com.fentavo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.fentavo.config.FinishActivity;

/**
 * <b>功能：</b>自定义Activity<br>
 */
public abstract class CustomActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This must come first, since the later hooks look up views in the layout it sets.
		setContentView();//设置view			
		if(this instanceof Activity){//全局控制当前页面
			FinishActivity.getInstance().delLastActivity(this);
			FinishActivity.getInstance().addActivity(this);
		}
		findAllViewById();
		setButtonListener();
		initData();
	}

	/**
	 * <b>功能：</b>初始化数据<br>
	 */
	protected abstract void initData();

	/**
	 * <b>功能：</b>设置页面布局<br>
	 */
	protected abstract void setContentView();
	
	/**
	 * <b>功能：</b>绑定ID<br>
	 */
	protected abstract void findAllViewById();
	
	/**
	 * <b>功能：</b>设置监听<br>
	 */
	protected abstract void setButtonListener();
	
	@Override
	public void onRestart() {
		super.onRestart();
	}
}
