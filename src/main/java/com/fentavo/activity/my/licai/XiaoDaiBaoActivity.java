/*
 * Hosts a three-tab investment-record screen. Three header text views act as tabs, and each tap
 * swaps a new XiaoDaiBaoFragment, built with that tab's type, into the frame container. onCreate
 * binds views, wires the shared click listener and opens type 0 by default. It then registers with
 * NetWorkReceiver so onNetChange can toggle the header's offline indicator. The listener field is
 * initialised when the object is constructed, before onCreate runs, so it is non-null when
 * setHeaderValue and setButtonListener pass it on.
 */
package com.fentavo.activity.my.licai;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.R;
import com.fentavo.config.Constants;
import com.fentavo.config.FinishActivity;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.utils.NetWorkReceiver;

/**
 * TargetApi covers setBackground in changeTextBackground, which only exists from Jelly Bean (API
 * 16) onward.
 */
@SuppressLint("ResourceAsColor")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class XiaoDaiBaoActivity extends FragmentActivity implements NetWorkReceiver.netEventHandler {

	private int[] location = new int[2];
	private HeadView headerView;
	private TextView my_licai_detail_invest;
	private TextView my_licai_detail_returnmonry;
	private TextView my_licai_detail_takeback;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private String unknown_err_string;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_licai_detail);
		//将当前Activity加入队列
		FinishActivity.getInstance().addActivity(this);
		// findAllViewById must run first, because setHeaderValue, setButtonListener and invest all
		// use the views and fragmentManager it assigns.
		findAllViewById();
		setHeaderValue();
		setButtonListener();
		initData();
		// Opens the pending-returns tab, type 0, as the initial page.
		invest(0);
		NetWorkReceiver.getInstance();
		NetWorkReceiver.setAvtivityNetChangeListeners(this);
	}

	/**
	 * 找到界面中所有的ID
	 */
	private void findAllViewById() {
		headerView = (HeadView) findViewById(R.id.my_licai_detail_header);
		my_licai_detail_invest = (TextView) findViewById(R.id.my_licai_detail_invest);
		my_licai_detail_returnmonry = (TextView) findViewById(R.id.my_licai_detail_returnmonry);
		my_licai_detail_takeback = (TextView) findViewById(R.id.my_licai_detail_takeback);
		// 在Activity里面嵌套Fragment的时候一定要使用getSupportFragmentManager,否则fragmetn的内部找不到任何ID
		fragmentManager = getSupportFragmentManager();
	}

	/**
	 * header相关的设置
	 */
	private void setHeaderValue() {
		headerView.setTitleValue("我的投资");
		headerView.setLeftBtnClickLinstener(listener);
		headerView.setRightValue("");
	}

	/**
	 * 添加按钮监听
	 */
	private void setButtonListener() {
		my_licai_detail_invest.setOnClickListener(listener);
		my_licai_detail_returnmonry.setOnClickListener(listener);
		my_licai_detail_takeback.setOnClickListener(listener);
	}

	/***
	 * 传递type值
	 * 
	 * @param type
	 *            0：回款 1：投资 2：退出
	 */
	private void invest(int type) {
		// The tab styles are updated before the fragment swap, so the highlighted tab matches the
		// page being loaded.
		changeTextBackground(type); // 改变按钮样式
		// A fresh fragment is built on every call, including a repeat tap on the tab that is
		// already shown. replace removes whatever fragment currently sits in the container, so
		// only one page is held there at a time.
		XiaoDaiBaoFragment invest = new XiaoDaiBaoFragment(type);
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.my_licai_detail_frame, invest);
		// 事务提交
		fragmentTransaction.commit();
	}

	/**
	 * 改变头部标题的样式
	 * 
	 * @param type
	 */
	private void changeTextBackground(int type) {
		// The selected tab gets the mytouzi colour, and the other two are reset to black with
		// their backgrounds cleared. The selected tab's own background is left as it was. A type
		// outside 0 to 2 changes nothing.
		if (type == 0) {
			my_licai_detail_returnmonry.setTextColor(getResources().getColor(R.color.mytouzi));
			my_licai_detail_invest.setTextColor(getResources().getColor(R.color.black));
			my_licai_detail_invest.setBackground(null);
			my_licai_detail_takeback.setTextColor(getResources().getColor(R.color.black));
			my_licai_detail_takeback.setBackground(null);
		} else if (type == 1) {
			my_licai_detail_invest.setTextColor(getResources().getColor(R.color.mytouzi));
			my_licai_detail_returnmonry.setTextColor(getResources().getColor(R.color.black));
			my_licai_detail_returnmonry.setBackground(null);
			my_licai_detail_takeback.setTextColor(getResources().getColor(R.color.black));
			my_licai_detail_takeback.setBackground(null);
		} else if (type == 2) {
			my_licai_detail_takeback.setTextColor(getResources().getColor(R.color.mytouzi));
			my_licai_detail_invest.setTextColor(getResources().getColor(R.color.black));
			my_licai_detail_invest.setBackground(null);
			my_licai_detail_returnmonry.setTextColor(getResources().getColor(R.color.black));
			my_licai_detail_returnmonry.setBackground(null);
		}
	}

	/**
	 * 初始化数据s
	 */
	private void initData() {

	}

	// 点击事件
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 头部返回键
			case R.id.custom_header_back:
				// The back button and the three tabs share this one listener, which tells them
				// apart by view id.
				XiaoDaiBaoActivity.this.finish();
				break;
			// 待收回款
			case R.id.my_licai_detail_returnmonry:
				invest(0);
				break;
			// 出借历史
			case R.id.my_licai_detail_invest:
				invest(1);
				break;
			// 退出记录显示
			case R.id.my_licai_detail_takeback:
				invest(2);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Turns Constants result codes into toasts. A parse_succ message also closes the screen, while
	 * the error codes leave it open.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//数据返回接口
			case Constants.parse_error:
				Toast.makeText(XiaoDaiBaoActivity.this, R.string.parse_err, Toast.LENGTH_SHORT).show();
				break;
			case Constants.unknown_err:
				Toast.makeText(XiaoDaiBaoActivity.this, unknown_err_string,Toast.LENGTH_SHORT).show();
				break;
			case Constants.parse_succ:
				Toast.makeText(XiaoDaiBaoActivity.this, R.string.parse_succ,Toast.LENGTH_SHORT).show();
				XiaoDaiBaoActivity.this.finish();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 网络状态发生变化
	 */
	@Override
	public void onNetChange() {
		// Runs on each network change reported through NetWorkReceiver, after the registration
		// made in onCreate.
		ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A connected mobile or wifi network hides the header's offline indicator. Otherwise the
		// indicator is shown and given its click handler.
		if ((gprs != null && gprs.isConnected()) || wifi.isConnected()) {
			headerView.setNetworkVisible(View.GONE);
		} else {
			headerView.setNetworkVisible(View.VISIBLE);
			headerView.setNetworkClickLinstener();
		}
	}

}
