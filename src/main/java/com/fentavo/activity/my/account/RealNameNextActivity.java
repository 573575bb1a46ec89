/*
 * Shows a completion page for real-name certification whose single button takes the user to
 * MainActivity. One ListenerT handles both the header back button and that button by view id. It
 * is created during header setup and later attached to the button in setButtonListener. No data is
 * loaded and no request is defined.
 */
package com.fentavo.activity.my.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.PullToScrollActivity;
import com.fentavo.activity.R;
import com.fentavo.custom.ui.HeadView;

import java.io.Serializable;

/**
 * 实名认证
 *
 */
public class RealNameNextActivity extends PullToScrollActivity {

	private Button button;
	// 处理监听器
	private ListenerT listener;

	//加载PullToScroll中的其他View，在此方法中,对其他View进行查找绑定，例ListView等
	@Override
	public View getContentViewChildForScroll(View layoutView) {
		return layoutView;
	}

	//设置标题栏
	@Override
	public void setPulltoScrollHeaderValue(HeadView headerView) {
		headerView.setTitleValue("实名认证");
		headerView.setRightVisible();
		listener = new ListenerT(RealNameNextActivity.this);
		listener.callValue(null, null);
		headerView.setLeftBtnClickLinstener(listener);
	}

	//绑定自定义布局中的View组件
	@Override
	public void setScrollFildAllViewById() {
		findViewById(R.id.include_myrealnamenextment).setVisibility(View.VISIBLE);
		
		button = (Button) findViewById(R.id.my_realname_next_button);
	}

	//这里进行View组件数据加载填充，或是其他数据初始化处理
	@Override
	public void initDataForPullToScroll() {
		
	}

	//此方法提供网络请求参数实体
	@Override
	public Serializable getScrollSerializable() {
		return null;
	}

	//此方法提供网络请求的ActionName
	@Override
	public String getScrollActionName() {
		return null;
	}

	//处理网络请求返回的json数据
	@Override
	public void doProcessForResultData(String dataStr) {
		
	}

	//此方法提供主要View组件的处理
	@Override
	protected void setButtonListener() {
			// listener is created in setPulltoScrollHeaderValue; if that had not run yet, this
			// would attach null.
			button.setOnClickListener(listener);
	}
	

	//自定义监听器
	private class ListenerT extends ListenerHelper {

		public ListenerT(Context context) {
			super(context);
		}

		@Override
		public boolean doProcessOnclickStart(View v) {
			switch (v.getId()) {
			case R.id.custom_header_back:
				RealNameNextActivity.this.finish();
				break;
			case R.id.my_realname_next_button:
				// Starts MainActivity and then finishes this screen, so going back does not return
				// here; false is returned in every case.
				Intent intent = new Intent(RealNameNextActivity.this, MainActivity.class);
				RealNameNextActivity.this.startActivity(intent);
				RealNameNextActivity.this.finish();
				break;
			}
			return false;
		}

		@Override
		public void doProcessOnclickEnd(View v) {
		}
	}


}
