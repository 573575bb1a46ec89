/*
 * Shows one of two fragments in the my_fuli_linearlayout container and switches between them with
 * two tab text views, recolouring the active tab with login_button and the other with black. The
 * type field decides the tab: 1 shows HongBaoFragment and 2 shows TiyanjinFragment, and the value
 * is passed to the new fragment. onCreate looks up the views, fills the header, attaches one
 * shared click listener for the back button and both tabs, then loads the starting tab. It also
 * registers with NetWorkReceiver, so onNetChange can show or hide the header's offline indicator.
 */
package com.fentavo.activity.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.config.FinishActivity;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.fragment.HongBaoFragment;
import com.fentavo.fragment.TiyanjinFragment;
import com.fentavo.utils.NetWorkReceiver;
import com.fentavo.utils.NetWorkReceiver.netEventHandler;

/**
 * 我的福利
 * 
 */
@SuppressLint("NewApi")
public class MyFuliActivity extends FragmentActivity implements
		netEventHandler {
	private HeadView headerView;
	private TextView my_fuli_textView1, my_fuli_textView2;
	private HongBaoFragment hongBaoFragment;
	private TiyanjinFragment tiyanjinFragment;
	private FragmentManager fm;
	private FragmentTransaction ft;
	/**
	 * The active tab: 1 for HongBaoFragment, 2 for TiyanjinFragment. It starts at 1, so the first
	 * load shows the HongBaoFragment tab.
	 */
	private int type = 1;

	/**
	 * 创建我的福利Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不显示标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_fuli);
		FinishActivity.getInstance().addActivity(this); // 销毁时关闭
		findAllViewById(); // 查找控件
		setHeaderValue(); // 设置页面头
		setButtonListener(); // 给按钮增加监听事件
		// Must come after findAllViewById, because both jump methods recolour the tab text views.
		addFragmentTransaction();
		NetWorkReceiver.getInstance();
		NetWorkReceiver.setAvtivityNetChangeListeners(this); // 增加网络监听
	}

	/**
	 * findViewById
	 */
	private void findAllViewById() {
		headerView = (HeadView) findViewById(R.id.my_fuli_header);
		my_fuli_textView1 = (TextView) findViewById(R.id.my_fuli_textView1);
		my_fuli_textView2 = (TextView) findViewById(R.id.my_fuli_textView2);
	}

	/**
	 * 设置头中的内容
	 */
	private void setHeaderValue() {
		headerView.setTitleValue(getResources().getString(R.string.my_myfuli));// 设置标题
		headerView.setLeftBtnClickLinstener(listener);// 返回键的点击事件
		headerView.setRightVisible();
	}

	/**
	 * 将listener注册到每一项中
	 */
	private void setButtonListener() {
		my_fuli_textView1.setOnClickListener(listener);
		my_fuli_textView2.setOnClickListener(listener);
	}

	private OnClickListener listener = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.custom_header_back:// 左上角返回键
				finish();
				break;
			case R.id.my_fuli_textView1:
				jumpFragmentForHongBao();
				break;
			case R.id.my_fuli_textView2:
				jumpFragmentForTiyanjin();
				break;
			}
		}
	};

	private void addFragmentTransaction() { // 第一次加载
		// fm has to be assigned before either jump method runs, since both begin their transaction
		// on it.
		fm = getSupportFragmentManager();
		if (1 == type) {
			jumpFragmentForHongBao();
		} else {
			jumpFragmentForTiyanjin();
		}
	}

	/**
	 * 显示红包fragment
	 */
	private void jumpFragmentForHongBao() {
		type = 1;
		// Every call builds a new fragment and replaces whatever is in the container, so tapping
		// the active tab again rebuilds it.
		ft = fm.beginTransaction();
		my_fuli_textView1.setTextColor(getResources().getColor(
				R.color.login_button));
		my_fuli_textView2.setTextColor(getResources().getColor(R.color.black));

		hongBaoFragment = new HongBaoFragment(type);
		ft.replace(R.id.my_fuli_linearlayout, hongBaoFragment);
		ft.commit();
	}

	/**
	 * 显示体验金fragment
	 */
	private void jumpFragmentForTiyanjin() {
		type = 2;
		ft = fm.beginTransaction();
		my_fuli_textView2.setTextColor(getResources().getColor(
				R.color.login_button));
		my_fuli_textView1.setTextColor(getResources().getColor(R.color.black));

		tiyanjinFragment = new TiyanjinFragment(type);
		ft.replace(R.id.my_fuli_linearlayout, tiyanjinFragment);
		ft.commit();
	}

	/**
	 * 当前网络有无的判断方法
	 */
	@Override
	public void onNetChange() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Offline means mobile is absent or not connected and wifi is not connected. For example,
		// mobile connected with wifi off takes the else branch and hides the indicator.
		if ((gprs == null || !gprs.isConnected()) && !wifi.isConnected()) {
			headerView.setNetworkVisible(View.VISIBLE);
			headerView.setNetworkClickLinstener();// 设置网络监听
		} else {
			headerView.setNetworkVisible(View.GONE);
		}
	}

}
