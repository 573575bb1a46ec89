/*
 * Runs the last step of password recovery for the number in the "mobilephone" intent extra: the
 * user requests an SMS code, types it with a new password, and submits a reset. Each click goes to
 * a ListenerT, whose start hook either navigates or returns a check result, and whose end hook
 * sends a request through a new HandlerT. The HandlerT flag tells the shared success callback
 * which request answered: 1 stores the code and starts the countdown, and 2 opens login and closes
 * this screen. The countdown thread and the UI handler share wait_yzm_time_logo.
 */
package com.fentavo.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavo.config.Constants;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.MobileVerifyParam;
import com.fentavo.remote.model.ResetPwdParam;
import com.fentavo.utils.ToastUtil;

import java.io.Serializable;

import net.sf.json.JSONObject;

/**
 * 功能：忘记密码 -- 最终提交
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ForgetPassActivity extends CustomLodingActivity {

	private HeadView headerGView;
	private ListenerT listener;
	private EditText forgetpass_password;	//密码
	private EditText validatecodeView ;	//短信验证码
	private Button validateButton ; 	//点击获取短信验证码按钮
	private Button nextButton ; 	//点击提交按钮
	private TextView forgetpass_login ; 	//返回登录链接
	private TextView forgetpass_register ; 	//新用户注册链接
	
	private String mobilephone ; // 手机号码
	private String verifyCode ; // 手机短信验证码
	/**
	 * Seconds left in the resend countdown. The worker thread writes it, the UI handler shows and
	 * decrements it, and the SMS button's start hook returns true only while it is zero or below.
	 */
	private int wait_yzm_time_logo = 0;	//按钮60秒计时
	
	@Override
	public View getContentViewChild(View convertView) {
		return this.getLayoutInflater().inflate(R.layout.forgetpass, (ViewGroup) convertView, true);
	}

	@Override
	public void setHeaderValue(HeadView pView) {
		// The shared header is hidden in favour of the layout's own. The listener created here is
		// reused by setButtonListener for the SMS, login and register views, so it must exist
		// before that method runs.
		pView.setVisibility(View.GONE);
		headerGView = (HeadView) findViewById(R.id.forgetpass_header);
		headerGView.setTitleValue("找回密码");
		listener = new ListenerT(this);
		listener.callValue(null, null);
		headerGView.setLeftBtnClickLinstener(listener);
		headerGView.setRightVisible();
		headerGView.setBackgroundColor(0);
		headerGView.setBottmViewColor(0);
	}

	@Override
	public void setChildFindAllViewById() {
		forgetpass_password = (EditText)findViewById(R.id.forgetpass_password);
		validatecodeView = (EditText)findViewById(R.id.forgetpass_validatecode);
		validateButton = (Button)findViewById(R.id.forgetpass_validatebutton);
		nextButton =  (Button)findViewById(R.id.forgetpass_submit);	
		forgetpass_login = (TextView)findViewById(R.id.forgetpass_login);
		forgetpass_register = (TextView)findViewById(R.id.forgetpass_register);
		
	}

	@Override
	public void initDataForChild() {
		mobilephone = this.getIntent().getStringExtra("mobilephone");
	}

	@Override
	protected void setButtonListener() {
		validateButton.setOnClickListener(listener);
		EditText[] eT = {forgetpass_password, validatecodeView};
		listenerne = new ListenerT(this);
		listenerne.callValue(eT,new int[]{R.string.register_inputpass_null, R.string.register_inputmessagecode_null});
		nextButton.setOnClickListener(listenerne);
		forgetpass_login.setOnClickListener(listener);
		forgetpass_register.setOnClickListener(listener);
	}
	
	private ListenerT listenerne ;
	private ListenerT listenerva ;
	private HandlerT handlersubmit;
	private HandlerT handlervalidate;


	@Override
	public String getActionName() {
		return null;
	}

	@Override
	public void doProcessForResultData(String pResultStr) {
		
	}

	@Override
	public Serializable getSerializable() {
		return null;
	}
	
	@Override
	public void joinWaitTime(Thread remote) {
		
	}

	/**
	 * Returns true only when the trimmed password is 6 to 16 letters and digits with at least one
	 * of each: "abc123" passes, while "123456", "abcdef" and "ab12" fail. On failure the field's
	 * screen position goes into the shared Constants.location array to place the toast, and the
	 * field takes focus.
	 */
	private boolean check() {
		// 6-16位字母和数字组合，不能全为数字或全为字母
		if(!forgetpass_password.getText().toString().trim().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")){
			forgetpass_password.getLocationOnScreen(Constants.location);
			ToastUtil.toastAtPosition(this, this.getResources().getString(R.string.my_account_editloginpass_makeuppass),
					Constants.location, forgetpass_password, 10);
			forgetpass_password.requestFocus();
			forgetpass_password.setFocusableInTouchMode(true);
			return false;
		}else{
			return true;
		}
	}

	// 每秒刷新一次获取验证码按钮的倒计时
	private Handler handlerValidate = new Handler(){
		// Runs on the main thread once per tick. The first tick greys and disables the button, and
		// each tick shows the value and decrements it. Once the value drops below zero, the button
		// is re-enabled as 重新获取, which also lets the start hook's <= 0 test pass again.
		public void handleMessage(android.os.Message msg) {
			if(validateButton.isFocusable()){
				validateButton.setFocusable(false);
				validateButton.setEnabled(false);
				validateButton.setBackground(getResources().getDrawable(R.color.main_cut_off_rule));
			}
			validateButton.setText(wait_yzm_time_logo + "秒");
			validateButton.setTextColor(getResources().getColor(R.color.white));
			wait_yzm_time_logo--;
			if(wait_yzm_time_logo < 0){
				validateButton.setText("重新获取");
				validateButton.setTextColor(getResources().getColor(R.color.white));
				validateButton.setBackground(getResources().getDrawable(R.color.forestgreen));
				validateButton.setFocusable(true);
				validateButton.setEnabled(true);
			}
		}
	};
	
	/**
	 * The thread counts i from Constants.GET_YZM_WAIT_TIME down to 0, sleeping a second before
	 * each message. With a value of N, the button reads N秒 after one second, 1秒 after N seconds,
	 * and 重新获取 after N+1 seconds, because the 0 tick decrements the value to -1. The fixed "60秒"
	 * label covers the first second, before any tick arrives.
	 */
	private void updateYZM() {
		validateButton.setBackground(getResources().getDrawable(R.color.main_cut_off_rule));
		validateButton.setText("60秒");
		new Thread(new Runnable(){
			@Override
			public void run() {
				for(int i= Constants.GET_YZM_WAIT_TIME; i>=0; i--){
					wait_yzm_time_logo = i;
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handlerValidate.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	private class HandlerT extends HandlerHelper {

		private int flag;

		private HandlerT(Context pContext, ListenerT pListener) {
			super(pContext, pListener);
		}

		@Override
		public void doProcessForBaseInfoNUll() {
		}

		@Override
		public void doProcessForBaseInfoErr() {
		}

		@Override
		public void doProcessForBaseInfoSuccess(String pResultStr) {
			System.out.println("flag="+flag);
			// Flag 1 is the SMS request and flag 2 is the reset. The caller sets it right after
			// construction and before remoteData, so this switch takes the right branch.
			switch (flag) {
			case 1: {
				JSONObject resultJson = JSONObject.fromObject(pResultStr);
				verifyCode = resultJson.get("verifyCode").toString().trim();
				updateYZM();
				validatecodeView.setFocusable(true);;
				validatecodeView.setEnabled(true);
				break;
			}
			case 2: {
				Intent intent = new Intent(ForgetPassActivity.this, LoginActivity.class);
				startActivity(intent);
				// Finishing here keeps the completed form out of the back stack once login opens.
				ForgetPassActivity.this.finish();
				break;
			}
			}
		}

		@Override
		public void joinWaitTime(Thread pThread) {
		}
	}

	private class ListenerT extends ListenerHelper {

		public ListenerT(Context pContext) {
			super(pContext);
		}

		@Override
		public boolean doProcessOnclickStart(View pView) {
			// Back, register and login act here directly and return false. Submit and the SMS
			// button instead return check() and the countdown test.
			switch (pView.getId()) {
			case R.id.custom_header_back:
				ForgetPassActivity.this.finish();
				break;
			case R.id.forgetpass_submit: {
				return check();
			}
			case R.id.forgetpass_validatebutton:{
				return wait_yzm_time_logo <= 0; // not while a countdown runs
			}
			case R.id.forgetpass_register: {
				Intent intent = new Intent(ForgetPassActivity.this, RegisterZeroActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.forgetpass_login: {
				Intent intent = new Intent(ForgetPassActivity.this, LoginActivity.class);
				startActivity(intent);
				break;
			}
			}
			return false;
		}

		@Override
		public void doProcessOnclickEnd(View pView) {
			// Submit sends "resetPwd" with the single password field as both password and repeat.
			// The SMS button sends "mobileVerify" with first step "0" through handlervalidate,
			// which is tied to listener rather than listenerne.
			switch (pView.getId()) {
			case R.id.forgetpass_submit: {
				ResetPwdParam resetPwdParam = new ResetPwdParam();
				resetPwdParam.setMobileNum(mobilephone);
				resetPwdParam.setVerifyCode(validatecodeView.getText().toString().trim());
				resetPwdParam.setPassword(forgetpass_password.getText().toString().trim());
				resetPwdParam.setRepeatPassword(forgetpass_password.getText().toString().trim());
				HandlerT handler = new HandlerT(ForgetPassActivity.this, listenerne);
				handler.flag = 2;
				handler.remoteData(resetPwdParam,"resetPwd");
				break;
			}
			case R.id.forgetpass_validatebutton: {
				MobileVerifyParam mobileVerifyParam = new MobileVerifyParam();
				mobileVerifyParam.setMobileNum(mobilephone);
				mobileVerifyParam.setFirstStep("0");
				handlervalidate = new HandlerT(ForgetPassActivity.this, listener);
				handlervalidate.flag = 1;
				handlervalidate.remoteData(mobileVerifyParam,"mobileVerify");
				break;
			}
		}
		}
	}
}
