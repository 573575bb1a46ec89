/*
 * Lets a logged-in user bind a VIP invitation code to their account. A tap on the submit button
 * reads the trimmed code and checks connectivity and emptiness on the UI thread. A worker thread
 * then sends the code, with the login user's mobile number, through UserDateBaseOperation and
 * posts a result code to the handler. The handler shows a toast and closes the screen on success;
 * the server's error text reaches it through the static Constants.unknown_err_string, which the
 * worker writes before sending. onNetChange toggles the header's offline indicator.
 */
package com.fentavo.activity.my.account;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fentavo.activity.R;
import com.fentavo.config.Constants;
import com.fentavo.config.FinishActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.BindVIPInvitationCodeParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.NetWorkReceiver;
import com.fentavo.utils.NetworkConnectedHelper;
import com.fentavo.utils.ToastUtil;

public class BindVIPInvitationCodeActivity extends Activity implements
 NetWorkReceiver.netEventHandler {
	private HeadView headerView;
	private EditText my_account_activecode_inputcode;
	private Button my_account_activecode_button;
	private String unknown_err_string;
	/**
	 * Reused buffer that getLocationOnScreen fills with the input's x and y, so the empty-code
	 * toast can be placed near the field.
	 */
	private int[] location = new int[2];

	/**
	 * Shared by the header back button and the submit button; the action is chosen by view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.custom_header_back:
				BindVIPInvitationCodeActivity.this.finish();
				break;
			case R.id.my_account_activecode_button:
				activeCode();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Created on the UI thread, so messages posted by the worker thread are handled here, where
	 * views may be touched.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.parse_error: // JSON解析异常
				Toast.makeText(BindVIPInvitationCodeActivity.this,
						R.string.parse_err, Toast.LENGTH_SHORT).show(); // 提示JSON解析异常
				break;
			// The text comes from the static field that the worker filled just before sending this
			// message.
			case Constants.unknown_err:
				Toast.makeText(BindVIPInvitationCodeActivity.this,
						Constants.unknown_err_string, Toast.LENGTH_SHORT).show(); // 提示异常信息
				break;
			case Constants.parse_succ:
				Toast.makeText(BindVIPInvitationCodeActivity.this,
						R.string.parse_succ, Toast.LENGTH_SHORT).show(); // 提示绑定成功
				BindVIPInvitationCodeActivity.this.finish();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_account_activecode);
		FinishActivity.getInstance().addActivity(this);

		findAllViewById();
		setHeaderValue();
		setButtonListener();
		initData();
		// 获得网络状态
		NetWorkReceiver.getInstance();
		// 添加Activity的方式广播事件扩展
		NetWorkReceiver.setAvtivityNetChangeListeners(this);

	}

	private void findAllViewById() {
		headerView = (HeadView) findViewById(R.id.my_account_activecode_header);
		my_account_activecode_inputcode = (EditText) findViewById(R.id.my_account_activecode_inputcode);
		my_account_activecode_button = (Button) findViewById(R.id.my_account_activecode_button);

	}

	private void setHeaderValue() {
		headerView.setTitleValue(getResources().getString(
				R.string.my_account_activecode_code));
		headerView.setLeftBtnClickLinstener(listener);
		headerView.setRightValue("");
	}

	private void setButtonListener() {
		my_account_activecode_button.setOnClickListener(listener);
	}

	/**
	 * Connectivity is checked first, then empty input, and a request starts only when both pass,
	 * so an offline tap never reaches the server. Because of trim, a code made only of spaces
	 * counts as empty.
	 */
	private void activeCode() {
		final String inputcode = my_account_activecode_inputcode.getText()
				.toString().trim();

		if (!NetworkConnectedHelper.isNetworkConnected(this)) { // 判断网络
			Toast.makeText(this, R.string.network_unavailable,
					Toast.LENGTH_SHORT).show(); // 网络不可用
		} else if ("".equals(inputcode)) {
			my_account_activecode_inputcode.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.my_account_activecode_null, location, my_account_activecode_inputcode,10);
			my_account_activecode_inputcode.requestFocus();
			my_account_activecode_inputcode.setFocusableInTouchMode(true);

		}  else {

			// 发送请求
			new Thread(new Runnable() {
				public void run() {
					// 发送绑定信息请求
					UserDateBaseOperation userOperation = UserDateBaseOperation
							.getInstance();

					BindVIPInvitationCodeParam params = new BindVIPInvitationCodeParam();
					params.setMobile(GlobalVariables.loginUser.getMobile());
					params.setVipinvitationCode(inputcode);
					
					BaseInfo baseInfo = userOperation.bindVIPInvitationCode(params);

					Message msg = new Message();

					// A null result is reported as a parse error, code 0 means the code was bound,
					// and any other code reports the server's message.
					if (baseInfo == null) {
						msg.what = Constants.parse_error; // 解析异常
					} else if (baseInfo.getCode() == 0) {
						msg.what = Constants.parse_succ; // 邀请码绑定成功
					} else {
						msg.what = Constants.unknown_err; // 绑定异常
						// Written before sendMessage so the handler shows the message for this
						// request.
						Constants.unknown_err_string = baseInfo.getErrMsg();
					}

					handler.sendMessage(msg); // 发送消息，提示绑定结果
				}
			}).start();
		}

	}

	private void initData() {
		my_account_activecode_inputcode.setText("");
		
	}

	@Override
	public void onNetChange() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 检查网络连接
		NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The indicator shows only when mobile is absent or disconnected and wifi is disconnected
		// too.
		if ((gprs == null || !gprs.isConnected()) && !wifi.isConnected()) {
			headerView.setNetworkVisible(View.VISIBLE);
			headerView.setNetworkClickLinstener();
		} else {
			headerView.setNetworkVisible(View.GONE);
		}
	}
}
