/*
 * Two-tab message screen that swaps NoReadFragment (type 1) and IsReadFragment (type 2) into
 * my_message_linearlayout. The activity is its own click listener for both tabs and the header
 * back button. The selected tab gets the new1 background with white text, and the other gets a
 * white background with black text. Unlike the sibling screens, it does not register with
 * FinishActivity or NetWorkReceiver.
 */
package com.fentavo.activity.my;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.fragment.IsReadFragment;
import com.fentavo.fragment.NoReadFragment;

/**
 * 系统消息 Activity
 * 
 * 
 */

public class MyMessagesActivity extends FragmentActivity implements OnClickListener {

	private TextView tv_no, tv_yes;
	private HeadView headerView;
	private NoReadFragment noReadFragment;// 未阅读
	private IsReadFragment isReadFragment;// 已阅读
	private FragmentManager fm;
	private FragmentTransaction ft;
	/**
	 * 1 means the unread tab and 2 the read tab. findAllViewById sets it to 1, so the first load
	 * shows unread messages.
	 */
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不显示标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message);
		findAllViewById();
		// Must follow findAllViewById, which sets type and the tab views that the jump methods
		// recolour.
		addFragmentTransaction(); // fragment事务
	}

	/**
	 * findAllViewId
	 * */
	private void findAllViewById() {
		type = 1;
		headerView = (HeadView) findViewById(R.id.my_message_header);
		headerView.setTitleValue("我的消息");// 设置标题
		headerView.setLeftBtnClickLinstener(this);// 返回键的点击事件
		headerView.setRightVisible();
		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_yes = (TextView) findViewById(R.id.tv_ok);
		tv_no.setOnClickListener(this);
		tv_yes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_no:
			jumpFragmentForNo();
			break;
		case R.id.tv_ok:
			jumpFragmentForOk();
			break;
		case R.id.custom_header_back:// 左上角返回键
			finish();
			break;
		}
	}

	private void addFragmentTransaction() { // 第一次加载
		fm = getSupportFragmentManager();
		if (1 == type) {
			jumpFragmentForNo();
		} else {
			jumpFragmentForOk();
		}
	}

	/**
	 * 未阅读消息
	 */
	private void jumpFragmentForNo() {
		type = 1;
		// Each tap creates a new fragment and replaces the container's content rather than reusing
		// the previous instance.
		ft = fm.beginTransaction();
		tv_no.setBackgroundColor(getResources().getColor(R.color.new1));
		tv_no.setTextColor(getResources().getColor(R.color.white));
		tv_yes.setBackgroundColor(getResources().getColor(R.color.white));
		tv_yes.setTextColor(getResources().getColor(R.color.black));
		noReadFragment = new NoReadFragment(type);
		ft.replace(R.id.my_message_linearlayout, noReadFragment);
		ft.commit();
	}

	/**
	 * 已阅读消息
	 */
	private void jumpFragmentForOk() {
		type = 2;
		ft = fm.beginTransaction();

		tv_yes.setBackgroundColor(getResources().getColor(R.color.new1));
		tv_yes.setTextColor(getResources().getColor(R.color.white));
		tv_no.setBackgroundColor(getResources().getColor(R.color.white));
		tv_no.setTextColor(getResources().getColor(R.color.black));
		
		isReadFragment = new IsReadFragment(type);
		ft.replace(R.id.my_message_linearlayout, isReadFragment);
		ft.commit();
	}
}
