/*
 * Lists four loan product entries from string resources in a ListView. Tapping position 0, 1 or 2
 * opens XiaoDaiBaoActivity with an int extra "type" equal to that position. The header's back
 * button finishes the screen. Registering with NetWorkReceiver lets onNetChange toggle the
 * header's offline indicator. A Handler turns the Constants result codes into toasts and finishes
 * the screen on parse_succ.
 */
package com.fentavo.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.fentavo.activity.R;
import com.fentavo.activity.my.licai.XiaoDaiBaoActivity;
import com.fentavo.config.Constants;
import com.fentavo.config.FinishActivity;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.utils.NetWorkReceiver;
import com.fentavo.utils.NetWorkReceiver.netEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的理财 Activity
 * 
 */
public class MyLicaiActivity extends Activity implements netEventHandler {
	private HeadView headerView;
	private ListView my_licai_list;
	private int[] location = new int[2]; // 当前结果点击编辑框的位置信息
	/** 表示信息异常时， 显示该异常信息 */
	private String unknown_err_string;

	/**
	 * 初始化我的理财的Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不显示标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_licai);
		FinishActivity.getInstance().addActivity(this); // 销毁时关闭
		findAllViewById(); // 查找控件
		setHeaderValue(); // 设置页面头
		setButtonListener(); // 给按钮增加监听事件
		// Runs after findAllViewById because it uses my_licai_list.
		initDate();
		NetWorkReceiver.getInstance();
		NetWorkReceiver.setAvtivityNetChangeListeners(this); // 增加网络监听
	}

	/**
	 * findViewById
	 */
	private void findAllViewById() {
		headerView = (HeadView) findViewById(R.id.my_licai_header);
		my_licai_list = (ListView) findViewById(R.id.my_licai_list);
	}

	/**
	 * 设置头中的内容
	 */
	private void setHeaderValue() {
		headerView.setTitleValue(getResources().getString(R.string.my_licai1));// 设置标题
		headerView.setLeftBtnClickLinstener(listener);// 返回键的点击事件
		headerView.setRightValue("");
	}

	private void setButtonListener() {
	}

	private OnClickListener listener = new OnClickListener() {

		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.custom_header_back:// 左上角返回键
				finish();
				break;
			}
		}
	};

	/**
	 * 初始化数据
	 */
	private void initDate() {
		// The platform's simple_expandable_list_item_1 layout shows each string as a single line,
		// in the order getData returns them.
		my_licai_list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_expandable_list_item_1, getData()));

		my_licai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				// Positions map straight to the "type" extra (0 to 0, 1 to 1, 2 to 2). Position 3,
				// the fourth entry from getData, has no case, so tapping it does nothing.
				switch (position) {
				case 0:
					intent = new Intent(MyLicaiActivity.this,
							XiaoDaiBaoActivity.class);
					intent.putExtra("type", 0);
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(MyLicaiActivity.this,
							XiaoDaiBaoActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(MyLicaiActivity.this,
							XiaoDaiBaoActivity.class);
					intent.putExtra("type", 2);
					startActivity(intent);
					break;
				}
			}

		});
	}

	/**
	 * 生成操作理财数据
	 * 
	 * @return 操作数据
	 */
	private List<String> getData() {
		// The order of these adds sets the list positions that the item click switch depends on.
		List<String> data = new ArrayList<String>();
		data.add(this.getResources().getString(R.string.licai_main_smallloan));
		data.add(this.getResources().getString(R.string.licai_main_thickenloan));
		data.add(this.getResources().getString(R.string.licai_main_merchant));
		data.add(this.getResources()
				.getString(R.string.licai_main_currentloan));
		return data;
	}

	/**
	 * 当前网络有无的判断方法
	 */
	@Override
	public void onNetChange() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Shows the offline indicator only when mobile is absent or disconnected and wifi is also
		// disconnected. Otherwise it is hidden.
		if ((gprs == null || !gprs.isConnected()) && !wifi.isConnected()) {
			headerView.setNetworkVisible(View.VISIBLE);
			headerView.setNetworkClickLinstener();// 设置网络监听
		} else {
			headerView.setNetworkVisible(View.GONE);
		}
	}

	/**
	 * 多线程和handler的结合
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.parse_error:
				Toast.makeText(MyLicaiActivity.this, R.string.parse_err,
						Toast.LENGTH_SHORT).show();
				break;
			case Constants.unknown_err:
				Toast.makeText(MyLicaiActivity.this, unknown_err_string,
						Toast.LENGTH_SHORT).show();
				break;
			// Unlike the two error cases, success also closes the screen after the toast.
			case Constants.parse_succ:
				Toast.makeText(MyLicaiActivity.this, R.string.parse_succ,
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}
	};
}
