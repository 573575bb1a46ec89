/*
 * Second registration step: shows the reward text for the new account, logs the user in through
 * the base activity's request and lets them submit a real name and ID card number. The login
 * request comes from getSerializable and getActionName. Its reply in doProcessForResultData fills
 * GlobalVariables.loginUser, saves the account and credentials, then fetches the personal account
 * through HandlerT. Submitting calls certification(), which validates the fields and runs the
 * real-name request on a worker thread that reports back through handler. That handler re-enables
 * the button on errors and moves to RealNameNextActivity on success. certification relies on
 * loginUser already being set by the login reply.
 */
package com.fentavo.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.my.account.RealNameNextActivity;
import com.fentavo.common.AccountAuthenticatorManage;
import com.fentavo.config.Constants;
import com.fentavo.config.CooperativeConfigure;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.LoginUser;
import com.fentavo.remote.model.LoginUserParam;
import com.fentavo.remote.model.PersonalAccount;
import com.fentavo.remote.model.PersonalAccountParam;
import com.fentavo.remote.model.UserRealNameParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.JPushUtils;
import com.fentavo.utils.JSONHelper;
import com.fentavo.utils.NetworkConnectedHelper;
import com.fentavo.utils.ProgressDialogUtil;
import com.fentavo.utils.ToastUtil;

import java.io.Serializable;

import net.sf.json.JSONObject;

import org.json.JSONException;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RegisterTwoActivity extends CustomLodingActivity {
	
	/**
	 * All three arrive from RegisterOneActivity's intent. username is the mobile number and
	 * password is the one validated on that screen.
	 */
	private String username;
	private String password;
	private String amount;
	
	private TextView register_two_login;
	private TextView register_two_register;
	private TextView tv_reward;
	private Button nextButton;
	
	private EditText register_id_number;
	private EditText register_name;
	
	private ListenerT listener;
	private HeadView headerGView;
	
	/**
	 * The real-name progress dialog, kept in a field so handler can close it; the personal-account
	 * request uses its own local dialog.
	 */
	private ProgressDialog prgDialog = null;
	
	@Override
	public View getContentViewChild(View parentview) {
		return getLayoutInflater().inflate(
				R.layout.register_two, (ViewGroup) parentview, true);
	}
	
	@Override
	public void setHeaderValue(HeadView header) {
		header.setVisibility(View.GONE);
		headerGView = (HeadView) findViewById(R.id.register_two_header);
		headerGView.setTitleValue("注册");
		
		listener = new ListenerT(this);
		headerGView.setLeftBtnClickLinstener(listener);
		headerGView.setRightVisible();
		headerGView.setBackgroundColor(Color.TRANSPARENT);
		headerGView.setBottmViewColor(Color.TRANSPARENT);
		
	}
	
	@Override
	public void setChildFindAllViewById() {
		nextButton = (Button) findViewById(R.id.register_two_submit);
		register_two_login = (TextView) findViewById(R.id.register_two_login);
		register_two_register = (TextView) findViewById(R.id.register_two_register);
		tv_reward = (TextView) findViewById(R.id.tv_reward);
		register_id_number = (EditText) findViewById(R.id.register_id_number);
		register_name = (EditText) findViewById(R.id.register_name);
	}
	
	/**
	 * tv_reward must already be bound by setChildFindAllViewById. An empty amount shows the
	 * default reward resource; otherwise the amount is inserted into the friend-referral reward
	 * sentence.
	 */
	@Override
	public void initDataForChild() {
		username = getIntent().getStringExtra("username");
		password = getIntent().getStringExtra("password");
		amount = getIntent().getStringExtra("amount");
		if (amount.equals("")) {
			tv_reward.setText(R.string.register_send_money);
		} else {
			tv_reward.setText("8888元体验金,5元红包," + amount + "元好友推荐红包已放入您账户");
		}
	}
	
	@Override
	public void joinWaitTime(Thread waitTime) {
	}
	
	/**
	 * Builds the login request from the intent's username and password plus the device id from
	 * TelephonyManager, which needs the phone-state permission. getActionName names its remote
	 * action.
	 */
	@Override
	public Serializable getSerializable() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imeiStr = tm.getDeviceId();
		LoginUserParam loginParam = new LoginUserParam();
		loginParam.setNickName(username);
		loginParam.setPasswd(password);
		loginParam.setImei(imeiStr);
		return loginParam;
	}
	
	@Override
	public String getActionName() {
		return "loginUser";
	}
	
	/**
	 * Reads the object under the user key into GlobalVariables.loginUser and tags the push service
	 * with its nickname. On a JSONException it only toasts and returns, so no account is saved and
	 * no personal account is fetched.
	 */
	@Override
	public void doProcessForResultData(String jsonStr) {
		JSONObject json;
		try {
			json = JSONObject.fromObject(jsonStr);
			json = json.getJSONObject("user");
			GlobalVariables.loginUser = JSONHelper.parseObject(json.toString(), LoginUser.class);
			// 登录极光推送
			JPushUtils.setTag(GlobalVariables.loginUser.getNickName());
		} catch (JSONException e1) {
			e1.printStackTrace();
			Toast.makeText(this, R.string.parse_err, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 账户以及帐号保存
		accountManageAndSet();
		
		// 获取用户信息
		PersonalAccountParam accountParam = new PersonalAccountParam();
		// Runs after accountManageAndSet and uses the nickname just parsed. The dialog-based
		// HandlerT constructor ties the dialog shown here to this request.
		accountParam.setNickName(GlobalVariables.loginUser.getNickName());
		ProgressDialog dialog = new ProgressDialog(this);
		ProgressDialogUtil.showProgressDialog(dialog, RegisterTwoActivity.this, R.string.login_pro_message);
		HandlerT accountHandler = new HandlerT(this, dialog);
		accountHandler.remoteData(accountParam, "personalAccount");
		
	}
	
	@Override
	protected void setButtonListener() {
		register_two_login.setOnClickListener(listener);
		register_two_register.setOnClickListener(listener);
		nextButton.setOnClickListener(listener);
	}
	
	private class ListenerT extends ListenerHelper {
		
		public ListenerT(Context context) {
			super(context);
		}
		
		/**
		 * Every case returns false, and the submit button does its work here through
		 * certification(). register_two_register and register_two_login both open MainActivity and
		 * close this screen.
		 */
		@Override
		public boolean doProcessOnclickStart(View v) {
			switch (v.getId()) {
				case R.id.custom_header_back:
					finish();
				break;
				case R.id.register_two_submit:
					certification();
				break;
				
				case R.id.register_two_register:
					Intent bIntent = new Intent(RegisterTwoActivity.this, MainActivity.class);
					startActivity(bIntent);
					finish();
				break;
				
				case R.id.register_two_login:
					Intent aIntent = new Intent(RegisterTwoActivity.this,
							MainActivity.class);
					startActivity(aIntent);
					finish();
				break;
				
				default:
				break;
			}
			return false;
		}
		
		@Override
		public void doProcessOnclickEnd(View v) {
			
		}
		
	}
	
	/**
	 * Adds a system account for username only when GlobalVariables.accountExist is false after
	 * isExist(this). It then caches username, password and the id card number from loginUser, so
	 * it must run after loginUser has been parsed.
	 */
	private void accountManageAndSet() {
		AccountAuthenticatorManage account = new AccountAuthenticatorManage();
		account.isExist(this);
		if (!GlobalVariables.accountExist) {
			account.addAccount(this, username);
		}
		// 保存到缓存
		CooperativeConfigure.getInstance(this).setPrivateUserUsernamepassword(username, password, GlobalVariables.loginUser.getIdCardNo());
	}
	
	/**
	 * Handles the personal-account request. A successful reply is parsed into
	 * GlobalVariables.personAccount; a parse failure is only printed, leaving the previous value
	 * in place.
	 */
	private class HandlerT extends HandlerHelper {
		
		private HandlerT(Context context, ListenerT listener) {
			super(context, listener);
		}
		
		public HandlerT(Context context, ProgressDialog dialog) {
			super(context, dialog);
		}
		
		@Override
		public void doProcessForBaseInfoSuccess(String jsonStr) {
			try {
				GlobalVariables.personAccount = JSONHelper.parseObject(jsonStr, PersonalAccount.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		@Override
		public void doProcessForBaseInfoNUll() {
			
		}
		
		@Override
		public void doProcessForBaseInfoErr() {
			
		}
		
		@Override
		public void joinWaitTime(Thread waitTime) {
		}
		
	}
	
	/**
	 * Reused by each positioned toast in certification to hold the view's screen coordinates.
	 */
	private int[] location = new int[2];
	/**
	 * The certification worker thread writes this before sending unknown_err, so the handler shows
	 * the server's message.
	 */
	public static String unknown_err_string = "";
	
	/**
	 * Receives results from the certification thread and the delayed PROGRESS_DIALOG message.
	 * Every message closes prgDialog after the switch, so the timeout message, which matches no
	 * case, only closes the dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Both error cases give the button back so the user can retry.
				case Constants.parse_error:
					nextButton.setFocusable(true);
					nextButton.setEnabled(true);
					Toast.makeText(RegisterTwoActivity.this,
							R.string.parse_err, Toast.LENGTH_SHORT).show();
				break;
				case Constants.unknown_err:
					nextButton.setFocusable(true);
					nextButton.setEnabled(true);
					Toast.makeText(RegisterTwoActivity.this,
							unknown_err_string, Toast.LENGTH_SHORT).show();
				break;
				case Constants.parse_succ:
					Toast.makeText(RegisterTwoActivity.this,
							R.string.my_account_rz_succ, Toast.LENGTH_SHORT)
							.show();
					// On success the button is hidden and disabled, so the request cannot be sent
					// again before this screen finishes.
					nextButton.setVisibility(View.GONE);
					nextButton.setFocusable(false);
					nextButton.setEnabled(false);
					Intent intent = new Intent(RegisterTwoActivity.this,
							RealNameNextActivity.class);
					startActivity(intent);
					finish();
				break;
			}
			ProgressDialogUtil.closeProdressDialog(prgDialog);
		};
	};
	
	/**
	 * 实名认证
	 */
	private void certification() {
		// Checks run in order: network, empty name, empty ID number, then ID format. The first
		// failure shows a message and stops. The fields are not trimmed, so a name made only of
		// spaces passes the empty check.
		final String name = register_name.getText().toString();
		final String idcard = register_id_number.getText().toString();
		
		if (!NetworkConnectedHelper.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_unavailable,
			        Toast.LENGTH_SHORT).show();
		} else if ("".equals(name)) {
			register_name.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.name_null, location,
			        register_name, 0);
			register_name.requestFocus();
			register_name.setFocusableInTouchMode(true);
		} else if ("".equals(idcard)) {
			register_id_number.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.idcard_null, location,
			        register_id_number, 0);
			register_id_number.requestFocus();
			register_id_number.setFocusableInTouchMode(true);
		} else if (!idcard
		        .matches("^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$")) {
			// Reached when the number fits neither accepted form. One form is 15 digits: a leading
			// 1-9, seven digits, two-digit month and day, then three digits. The other is 18
			// digits: a leading 1-9, five digits, a year starting 1-9, month and day, then four
			// digits or three digits and X.
			register_id_number.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.idcard_geshi_null,
			        location, register_id_number, 0);
			register_id_number.requestFocus();
			register_id_number.setFocusableInTouchMode(true);
		} else {
			
			// The button is disabled before the request starts and is re-enabled only by the error
			// cases in handler.
			nextButton.setFocusable(false);
			nextButton.setEnabled(false);
			prgDialog = new ProgressDialog(this);
			ProgressDialogUtil.showProgressDialog(
			        prgDialog, RegisterTwoActivity.this,
			        R.string.login_pro_message);
			// Clears any earlier timeout, so only this request's delayed message closes the dialog
			// after Constants.WAIT_TIME.
			handler.removeMessages(Constants.PROGRESS_DIALOG);
			handler.sendEmptyMessageDelayed(Constants.PROGRESS_DIALOG, Constants.WAIT_TIME);
			new Thread(new Runnable() {
				@Override
				public void run() {
					UserDateBaseOperation userDobj = UserDateBaseOperation
					        .getInstance();
					UserRealNameParam param = new UserRealNameParam();
					param.setRealName(name);
					param.setIdCardNo(idcard);
					// Uses the user id from the login reply, so this thread depends on loginUser
					// having been set.
					param.setUserId(GlobalVariables.loginUser.getUserId());
					BaseInfo base = userDobj.userRealName(param);
					Message msg = new Message();
					// Code 0 means success; any other code sends unknown_err with the server's
					// error message.
					if (base.getCode() == 0) {
						msg.what = Constants.parse_succ;
					} else {
						msg.what = Constants.unknown_err;
						unknown_err_string = base.getErrMsg();
					}
					handler.sendMessage(msg);
				};
			}).start();
		}
	}
	
}
