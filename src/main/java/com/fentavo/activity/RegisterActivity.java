/*
 * Runs the sign-up screen: it validates the form, asks the server to send a verification code to
 * the entered phone, and submits the registration. Both network calls run on plain background
 * threads that report back by posting Message codes to one Handler on the UI thread. The handler
 * shows results and drives the code-button countdown. For every code except the countdown tick, it
 * also re-enables the register button and closes the progress dialog. A delayed PROGRESS_DIALOG
 * message unlocks the screen when no reply arrives.
 */
package com.fentavo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.config.Constants;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.RegisterParam;
import com.fentavo.remote.model.SendVerifyCodeParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.NetworkConnectedHelper;
import com.fentavo.utils.ProgressDialogUtil;
import com.fentavo.utils.ToastUtil;

public class RegisterActivity extends Activity{
	
	private HeadView headerView;
	private EditText register_inputname;
	private EditText  register_inputpass;
	private EditText  register_verifypass;
	private EditText  register_inputinvitecode;
	private EditText  register_inputphone;
	private EditText  register_inputmessagecode;
	private Button  register_validate;
	private CheckBox register_earnagree;
	private Button  register_button;
	private TextView register_serviceagree;
	private TextView register_ysxy;
	/**
	 * Reused buffer for getLocationOnScreen, so each field's error toast is placed near that
	 * field.
	 */
	private int[] location = new int[2];
	private ProgressDialog prgDialog = null;
	
	/**
	 * Server error text written by a worker thread just before it posts Constants.unknown_err,
	 * which the handler then shows.
	 */
	private String unknown_err_string;
	
	/**
	 * Seconds left in the resend countdown. The countdown thread sets it and the handler
	 * decrements it, unlocking the button once it drops below 0.
	 */
	private int wait_yzm_time_logo = 0;
	
	/**
	 * Message codes for handler; wait_yzm_time also sets the countdown length, 5 * 12 = 60
	 * seconds.
	 */
	private final int wait_yzm_time = 5;
	private final int PROGRESS_DIALOG = 6;
	private final int register_succ = 7;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		
		findAllViewById();
		setHeaderValue();
		setButtonListener();
	}

	private void findAllViewById() {
		headerView = (HeadView)findViewById(R.id.register_header);
		register_inputname = (EditText)findViewById(R.id.register_inputname);
		register_inputpass = (EditText)findViewById(R.id.register_inputpass);
		register_verifypass = (EditText)findViewById(R.id.register_verifypass);
		register_inputinvitecode = (EditText)findViewById(R.id.register_inputinvitecode);
		register_inputphone = (EditText)findViewById(R.id.register_inputphone);
		register_inputmessagecode = (EditText)findViewById(R.id.register_inputmessagecode);
		register_validate = (Button)findViewById(R.id.register_validate);
		register_earnagree = (CheckBox)findViewById(R.id.register_earnagree);
		register_button = (Button)findViewById(R.id.register_button);
		register_serviceagree = (TextView)findViewById(R.id.register_serviceagree);
		register_ysxy = (TextView)findViewById(R.id.register_ysxy);
	}

	private void setHeaderValue(){
		headerView.setTitleValue(getResources().getString(R.string.register));
		headerView.setLeftBtnClickLinstener(listener);
		
		headerView.setRightValue(getResources().getString(R.string.register_existAccount));
		headerView.setRightBtnClickLinstener(listener);
	}
	
	private void setButtonListener() {
		register_validate.setOnClickListener(listener);
		register_button.setOnClickListener(listener);
		register_ysxy.setOnClickListener(listener);
		register_serviceagree.setOnClickListener(listener);
	}
	
	/**
	 * Both header buttons close the screen; the other ids map the code button, the two agreement
	 * links and the register button to their actions.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.custom_header_back:
				finish();
				break;
			case R.id.custom_header_right:
				finish();
				break;
			case R.id.register_validate:
				validate();
				break;
			case R.id.register_serviceagree:
				fwxy();
				break;
			case R.id.register_ysxy:
				ysxy();
				break;
			case R.id.register_button:
				register();
				break;
			default:
				break;
			}
		}
	};
	
	//隐私协议
	private void ysxy(){
		// Opens HtmlActivity with a type key and the page address in the extras; fwxy below does
		// the same with a different key and page.
		Intent intent = new Intent(RegisterActivity.this, HtmlActivity.class);
		intent.putExtra("type", "loan_jkht");
		intent.putExtra("htmlStr", "https://www.lending-app.example/common/privacy");
		startActivity(intent);
	}
	
	//服务协议
	private void fwxy(){
		Intent intent = new Intent(RegisterActivity.this, HtmlActivity.class);
		intent.putExtra("type", "registerfwxy");
		intent.putExtra("htmlStr", "https://www.lending-app.example/common/serviceRegister");
		startActivity(intent);
	}
	
	
	private void register(){
		// All inputs are trimmed, so a field holding only spaces counts as empty. The invite code
		// is sent as entered and never checked.
		final String name = register_inputname.getText().toString().trim();
		final String pass = register_inputpass.getText().toString().trim();
		final String veripass = register_verifypass.getText().toString().trim();
		final String invitecode = register_inputinvitecode.getText().toString().trim();
		final String phone = register_inputphone.getText().toString().trim();
		final String messcode = register_inputmessagecode.getText().toString().trim();
		
		// Checks run in form order and stop at the first failure, showing a toast beside that
		// field and focusing it.
		if(!NetworkConnectedHelper.isNetworkConnected(RegisterActivity.this)){
			Toast.makeText(RegisterActivity.this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
			return;
		}
		if("".equals(name)) {
			register_inputname.getLocationOnScreen(this.location);
			ToastUtil.toastAtPosition(RegisterActivity.this, R.string.register_inputname_null,location, register_inputname, 10);
			register_inputname.requestFocus();
	        register_inputname.setFocusableInTouchMode(true);
			return;
		}
		// Name must start with a letter, underscore or a character in U+4E00 to U+9FA5, followed
		// by 2 to 17 of those or digits, so 3 to 18 characters. 'ab' and '1abc' fail, while '_ab'
		// and 'tom2' pass.
		if(!name.matches("^[a-zA-Z_\u4e00-\u9fa5]{1}[0-9a-zA-Z_\u4e00-\u9fa5]{2,17}$")){
			register_inputname.getLocationOnScreen(this.location);
			ToastUtil.toastAtPosition(RegisterActivity.this, R.string.register_inputname_regular,location, register_inputname, 10);
			register_inputname.requestFocus();
	        register_inputname.setFocusableInTouchMode(true);
			return;
		}
		if("".equals(pass)) {
			register_inputpass.getLocationOnScreen(this.location);
			ToastUtil.toastAtPosition(RegisterActivity.this, R.string.register_inputpass_null,location, register_inputpass, 10);
			register_inputpass.requestFocus();
	        register_inputpass.setFocusableInTouchMode(true);
			return;
		}
		// 6 to 16 ASCII letters or digits, not all digits and not all letters: '123456' and
		// 'abcdef' fail, 'abc123' passes.
		if(!pass.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")){
			register_inputpass.getLocationOnScreen(this.location);
			ToastUtil.toastAtPosition(RegisterActivity.this, R.string.find_password_pass_jiandan,location, register_inputpass, 10);
			register_inputpass.requestFocus();
	        register_inputpass.setFocusableInTouchMode(true);
			return;
		}
		if("".equals(veripass)) {
			register_verifypass.getLocationOnScreen(this.location);
			ToastUtil.toastAtPosition(RegisterActivity.this, R.string.register_verifypass_null,location, register_verifypass, 10);
			register_verifypass.requestFocus();
	        register_verifypass.setFocusableInTouchMode(true);
			return;
		}
		if(!pass.equals(veripass)){
			register_verifypass.getLocationOnScreen(this.location);
			ToastUtil.toastAtPosition(RegisterActivity.this, R.string.register_liangciverifypass_null,location, register_verifypass, 10);
			register_verifypass.requestFocus();
	        register_verifypass.setFocusableInTouchMode(true);
			return;
		}
		// The phone number is only checked for being empty.
		if("".equals(phone)) {
			register_inputphone.getLocationOnScreen(this.location);
			ToastUtil.toastAtPosition(RegisterActivity.this, R.string.register_inputphone_null,location, register_inputphone, 10);
			register_inputphone.requestFocus();
	        register_inputphone.setFocusableInTouchMode(true);
			return;
		}
		if("".equals(messcode)) {
			register_inputmessagecode.getLocationOnScreen(this.location);
			ToastUtil.toastAtPosition(RegisterActivity.this, R.string.register_inputmessagecode_null,location, register_inputmessagecode, 10);
			register_inputmessagecode.requestFocus();
	        register_inputmessagecode.setFocusableInTouchMode(true);
			return;
		}
		if(!register_earnagree.isChecked()) {
			register_earnagree.getLocationOnScreen(this.location);
			ToastUtil.toastAtPosition(RegisterActivity.this, R.string.register_earnagree_null,location, register_earnagree, 10);
			register_earnagree.requestFocus();
	        register_earnagree.setFocusableInTouchMode(true);
			return;
		}
		// Disabling the button blocks a second submission; only a handler message other than the
		// countdown tick turns it back on.
		register_button.setFocusable(false);
		register_button.setEnabled(false);
		prgDialog = new ProgressDialog(RegisterActivity.this);
		ProgressDialogUtil.showProgressDialog(prgDialog, RegisterActivity.this, R.string.login_pro_message);
		new Thread(new Runnable() {
			public void run() {
				try {
					UserDateBaseOperation userOperation = UserDateBaseOperation.getInstance();
					RegisterParam params = new RegisterParam();
					params.setInvitedCode(invitecode);
					params.setMobile(phone);
					params.setNickName(name);
					params.setPasswd(pass);
					params.setVerifyCode(messcode);
					BaseInfo baseInfo = userOperation.registerNewUser(params);
					Message msg = new Message();
					// A code of 0 means success; any other code carries the server's error text to
					// the handler.
					if (baseInfo.getCode()==0) {
						msg.what = register_succ;
					}else {
						msg.what = Constants.unknown_err;
						unknown_err_string = baseInfo.getErrMsg();
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		// Removing any earlier pending timeout keeps one queued per attempt. After
		// Constants.WAIT_TIME it reaches the handler's default case, which unlocks the button and
		// closes the dialog.
		handler.removeMessages(PROGRESS_DIALOG);
		handler.sendEmptyMessageDelayed(PROGRESS_DIALOG, Constants.WAIT_TIME);
	}
	
	private void validate(){
		if(!NetworkConnectedHelper.isNetworkConnected(RegisterActivity.this)){
			Toast.makeText(RegisterActivity.this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
			return;
		}
		// The phone is read on this worker thread and sent with no local format check; success
		// posts Constants.parse_succ, which starts the countdown.
		new Thread(new Runnable() {
			public void run() {
				UserDateBaseOperation userDateBaseOperation = UserDateBaseOperation.getInstance();
				SendVerifyCodeParam params = new SendVerifyCodeParam();
				params.setMobile(register_inputphone.getText().toString().trim());
				BaseInfo baseInfo = userDateBaseOperation.sendVerifyCode(params);
				Message msg = new Message();
				if (baseInfo.getCode()==0) {
					msg.what = Constants.parse_succ;
				}else {
					msg.what = Constants.unknown_err;
					unknown_err_string = baseInfo.getErrMsg();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	private void updateYZM(){
		register_validate.setText("60\u79d2\u540e\u91cd\u65b0\u83b7\u53d6");
		// The code button stays disabled for the whole countdown.
		register_validate.setFocusable(false);
		register_validate.setEnabled(false);
		new Thread(new Runnable() {
			public void run() {
				// Counts from 60 down to 0 and posts one tick per second, 61 ticks in all, each
				// shown from wait_yzm_time_logo.
				for (int i = wait_yzm_time*12; i >= 0; i--) {
					wait_yzm_time_logo = i;
					try {Thread.sleep(1000);} catch (InterruptedException e) { e.printStackTrace(); }
					Message msg = new Message();
					msg.what = wait_yzm_time;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.parse_error://数据解析错误信息
				Toast.makeText(RegisterActivity.this, R.string.parse_err, Toast.LENGTH_SHORT).show();
				break;
			case Constants.unknown_err:
				Toast.makeText(RegisterActivity.this, unknown_err_string, Toast.LENGTH_SHORT).show();
				break;
			case Constants.parse_succ:
				Toast.makeText(RegisterActivity.this, R.string.parse_succ, Toast.LENGTH_SHORT).show();
				updateYZM();
				break;
			// Trace of the last tick: the thread sets 0, and the handler shows 0 and then
			// decrements to -1, so it restores the label and re-enables the button. Earlier ticks
			// leave the count at i - 1, which is never below 0.
			case wait_yzm_time:
				register_validate.setText(String.valueOf(wait_yzm_time_logo)+"\u79d2\u540e\u91cd\u65b0\u83b7\u53d6");
				register_validate.setTextColor(getResources().getColor(R.color.white));
				wait_yzm_time_logo--;
				if(wait_yzm_time_logo<0){
					register_validate.setText("\u91cd\u65b0\u83b7\u53d6");
					register_validate.setTextColor(getResources().getColor(R.color.white));
					register_validate.setFocusable(true);
					register_validate.setEnabled(true);
				}
				return; // 倒计时不动注册按钮和进度框
			// The trimmed name is kept in Constants.isSaveUsername before LoginActivity starts and
			// this screen closes.
			case register_succ:
				Toast.makeText(RegisterActivity.this, R.string.register_success, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
				Constants.isSaveUsername = register_inputname.getText().toString().trim();
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
			// Reached by every case except the countdown tick, including the PROGRESS_DIALOG
			// timeout and the verification-code replies.
			register_button.setFocusable(true);
			register_button.setEnabled(true);
			ProgressDialogUtil.closeProdressDialog(prgDialog);
		};
	};
}
