/*
 * Collects a password and an SMS verification code for a mobile number passed in by the previous
 * screen, then submits a new-user registration. Clicks go through ListenerT. Its start step
 * validates input or navigates, and its end step builds a SendVerifyCodeParam or RegisterParam and
 * hands it to a HandlerT whose flag says which reply it is waiting for. A code reply (flag 1)
 * starts a background countdown that ticks the resend button through handlerValidate, and the
 * click guard reads the same wait_yzm_time_logo counter. A registration reply (flag 2) forwards
 * the phone number, password and reward amount to RegisterTwoActivity and closes this screen.
 */
package com.fentavo.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavo.config.Constants;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.RegisterParam;
import com.fentavo.remote.model.SendVerifyCodeParam;
import com.fentavo.utils.ToastUtil;

import java.io.Serializable;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RegisterOneActivity extends CustomLodingActivity {
	
	/**
	 * Both come from the launching intent in initDataForChild. mobilephone becomes both the mobile
	 * and the nickname of the new account, and tuijianren is sent as the invited code.
	 */
	private String mobilephone;
	private String tuijianren;
	
	private TextView register_one_login;
	private TextView register_one_forget;
	
	private TextView register_one_fwxy;
	
	private EditText register_one_password;
	
	private EditText validatecodeView;
	private Button validateButton;
	private Button nextButton;
	private CheckBox register_one_checkbox;
	
	/**
	 * listener serves the header back button, the code button and the three text links. listenerne
	 * serves only the submit button and is given the field and message arrays.
	 */
	private ListenerT listener;
	private ListenerT listenerne;
	
	private HeadView headerGView;
	/**
	 * Set by check() and later put into the intent for the next screen, so it holds the trimmed
	 * password that passed validation.
	 */
	private String pass;
	/**
	 * Seconds left in the resend countdown. The countdown thread and the UI handler both write it,
	 * and the click guard reads it; zero or less lets a new code be requested.
	 */
	private int wait_yzm_time_logo = 0;
	
	@Override
	public View getContentViewChild(View parentview) {
		return getLayoutInflater().inflate(R.layout.register_one,
				(ViewGroup) parentview, true);
	}
	
	@Override
	public void setHeaderValue(HeadView header) {
		header.setVisibility(View.GONE);
		headerGView = (HeadView) findViewById(R.id.register_one_header);
		headerGView.setTitleValue("注册");
		
		// Created here because the header needs it. It is passed no field or message arrays,
		// unlike listenerne, and setButtonListener reuses this same instance for four more views.
		listener = new ListenerT(this);
		listener.callValue(null, null);
		headerGView.setLeftBtnClickLinstener(listener);
		headerGView.setRightVisible();
		
		headerGView.setBackgroundColor(Color.TRANSPARENT);
		headerGView.setBottmViewColor(Color.TRANSPARENT);
	}
	
	@Override
	public void setChildFindAllViewById() {
		register_one_password = (EditText) findViewById(R.id.register_one_password);
		
		validatecodeView = (EditText) findViewById(R.id.register_one_validatecode);
		validateButton = (Button) findViewById(R.id.register_one_validatebutton);
		nextButton = (Button) findViewById(R.id.register_one_submit);
		register_one_login = (TextView) findViewById(R.id.register_one_login);
		register_one_forget = (TextView) findViewById(R.id.register_one_forget);
		register_one_fwxy = (TextView) findViewById(R.id.register_one_fwxy);
		register_one_checkbox = (CheckBox) findViewById(R.id.register_one_checkbox);
	}
	
	@Override
	public void initDataForChild() {
		this.mobilephone = getIntent().getStringExtra("mobilephone");
		this.tuijianren = getIntent().getStringExtra("tuijianren");
	}
	
	@Override
	public void joinWaitTime(Thread waitTime) {
	}
	
	@Override
	public Serializable getSerializable() {
		return null;
	}
	
	@Override
	public String getActionName() {
		return null;
	}
	
	@Override
	public void doProcessForResultData(String result) {
	}
	
	@Override
	protected void setButtonListener() {
		validateButton.setOnClickListener(listener);
		
		// The two arrays are parallel: the password field pairs with the empty-password message
		// and the code field with the empty-code message.
		EditText[] editTextArray = new EditText[] {
				register_one_password, validatecodeView };
		listenerne = new ListenerT(this);
		int[] tops = new int[] { R.string.register_inputpass_null,
				R.string.register_inputmessagecode_null };
		listenerne.callValue(editTextArray, tops);
		nextButton.setOnClickListener(listenerne);
		
		register_one_login.setOnClickListener(listener);
		register_one_forget.setOnClickListener(listener);
		register_one_fwxy.setOnClickListener(listener);
	}
	
	/**
	 * Runs from the submit click's start step. The password must be 6 to 16 letters or digits and
	 * neither all digits nor all letters, so abc123 passes while 123456 and abcdef fail. Then the
	 * agreement box must be ticked. On the first failure it toasts next to the offending view,
	 * focuses it and returns false. pass is assigned even when validation fails.
	 */
	private boolean check() {
		pass = register_one_password.getText().toString().trim();
		if (!pass.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
			// Constants.location is a shared array that receives the view's screen position, so
			// the toast can be placed beside the field.
			register_one_password.getLocationOnScreen(Constants.location);
			ToastUtil.toastAtPosition(this, getResources().getString(R.string.my_account_editloginpass_makeuppass),
					Constants.location, register_one_password, 10);
			register_one_password.requestFocus();
			register_one_password.setFocusableInTouchMode(true);
			return false;
		}
		if (!register_one_checkbox.isChecked()) {
			register_one_checkbox.getLocationOnScreen(Constants.location);
			ToastUtil.toastAtPosition(this, R.string.register_earnagree_null,
					Constants.location, register_one_checkbox, 10);
			register_one_checkbox.requestFocus();
			register_one_checkbox.setFocusableInTouchMode(true);
			return false;
		}
		return true;
	}
	
	private class ListenerT extends ListenerHelper {
		
		public ListenerT(Context context) {
			super(context);
		}
		
		@Override
		public boolean doProcessOnclickStart(View v) {
			switch (v.getId()) {
				case R.id.register_one_fwxy:
					Intent intent = new Intent(RegisterOneActivity.this,
							HtmlActivity.class);
					intent.putExtra("type", "registerfwxy");
					intent.putExtra("htmlStr", "https://www.finance-app.example:443/common/serviceRegister");
					startActivity(intent);
					break;
				
				case R.id.custom_header_back:
					finish();
				break;
				case R.id.register_one_validatebutton:
					return wait_yzm_time_logo <= 0; // not while a countdown runs
				
				case R.id.register_one_login:
					Intent loginIntent = new Intent(RegisterOneActivity.this,
							LoginActivity.class);
					startActivity(loginIntent);
				break;
				
				case R.id.register_one_forget:
					Intent forgetIntent = new Intent(RegisterOneActivity.this,
							ForgetPassZeroActivity.class);
					startActivity(forgetIntent);
				break;
				case R.id.register_one_submit:
					return check();
				default:
				break;
			}
			return false;
		}
		
		@Override
		public void doProcessOnclickEnd(View v) {
			switch (v.getId()) {
				case R.id.register_one_validatebutton:
					// The code request's handler is kept in the handlervalidate field with flag 1,
					// so its success reply starts the countdown.
					SendVerifyCodeParam vParam = new SendVerifyCodeParam();
					vParam.setMobile(mobilephone);
					handlervalidate = new HandlerT(RegisterOneActivity.this, listener);
					handlervalidate.flag = 1;
					handlervalidate.remoteData(vParam, "sendVerifyCode");
				break;
				case R.id.register_one_submit:
					// The phone number is sent as both mobile and nickname. Password and code are
					// trimmed, matching the trim used in check().
					RegisterParam registerParam = new RegisterParam();
					registerParam.setInvitedCode(tuijianren);
					registerParam.setMobile(mobilephone);
					registerParam.setNickName(mobilephone);
					registerParam.setPasswd(register_one_password.getText()
							.toString().trim());
					registerParam.setVerifyCode(validatecodeView.getText()
							.toString().trim());
					// Flag 2 routes the reply to the registration-success branch; this handler is
					// bound to listenerne.
					HandlerT handler = new HandlerT(RegisterOneActivity.this, listenerne);
					handler.flag = 2;
					handler.remoteData(registerParam, "registerNewUser");
				break;
				
				default:
				break;
			}
		}
		
	}
	
	private HandlerT handlervalidate;
	private class HandlerT extends HandlerHelper {
		
		private HandlerT(Context context, ListenerT listener) {
			super(context, listener);
		}
		
		/**
		 * 1 marks a verification-code request and 2 a registration. It is set right after
		 * construction and before remoteData; any other value does nothing on success.
		 */
		private int flag;
		
		@Override
		public void doProcessForBaseInfoSuccess(String result) {
			switch (flag) {
				case 1:
					updateYZM();
					validatecodeView.setFocusable(true);
					validatecodeView.setEnabled(true);
				break;
				case 2:
					// 注册成功
					JSONObject json = JSONObject.fromObject(result);
					// The success reply must contain an isredMoney array, and only its first
					// element's amount is used. An empty array leaves amount as an empty string,
					// which RegisterTwoActivity shows as its default reward text.
					JSONArray array = json.getJSONArray("isredMoney");
					String amount = "";
					if (array.size() > 0) {
						amount = array.getJSONObject(0).getString("amount");
					}
					
					Intent intent = new Intent(RegisterOneActivity.this,
							RegisterTwoActivity.class);
					Constants.isSaveUsername = mobilephone;
					intent.putExtra("username", mobilephone);
					intent.putExtra("password", pass);
					intent.putExtra("amount", amount);
					startActivity(intent);
					finish();
				break;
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
	 * Shows 60秒 at once. A thread then counts i from Constants.GET_YZM_WAIT_TIME down to 0,
	 * storing i, sleeping one second and posting a tick each time. With a wait time of 60 that
	 * makes 61 ticks, the last showing 0秒 before the button resets.
	 */
	private void updateYZM() {
		validateButton.setBackground(getResources().getDrawable(R.color.main_cut_off_rule));
		validateButton.setText("60秒");
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = Constants.GET_YZM_WAIT_TIME; i >= 0; i--) {
					wait_yzm_time_logo = i;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The thread only posts a message; all view changes happen on the main thread
					// in handlerValidate.
					handlerValidate.sendEmptyMessage(1);
				}
			}
		}).start();
	}
	
	private Handler handlerValidate = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Disables the button on the first tick only, because it stays unfocusable until the
			// countdown ends.
			if (validateButton.isFocusable()) {
				validateButton.setFocusable(false);
				validateButton.setEnabled(false);
				validateButton.setBackground(getResources().getDrawable(R.color.main_cut_off_rule));
			}
			validateButton.setText(wait_yzm_time_logo + "秒");
			validateButton.setTextColor(getResources().getColor(R.color.white));
			// Decrements after display. When the thread's final tick stores 0, this brings the
			// counter to -1, which triggers the reset below and lets the click guard allow a new
			// request.
			wait_yzm_time_logo--;
			if (wait_yzm_time_logo < 0) {
				validateButton.setText("重新获取");
				validateButton.setTextColor(getResources().getColor(R.color.white));
				validateButton.setBackground(getResources().getDrawable(R.color.forestgreen));
				validateButton.setFocusable(true);
				validateButton.setEnabled(true);
			}
		}
	};
	
}
