/*
 * First registration step. It shows a captcha image, checks the typed mobile number, captcha and
 * optional tuijianren, and then asks the server for a "sendVerifyCode" with isRegisterFirst set to
 * 1. On success it opens RegisterOneActivity, passing the trimmed mobile and tuijianren as extras.
 * Two ListenerT instances split the work. The one built in setHeaderValue handles back, captcha
 * refresh, login and forgot-password navigation. listenerne handles submit and is handed to
 * HandlerT, which closes its dialog and releases its focus after a successful request.
 */
package com.fentavo.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.config.Constants;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.SendVerifyCodeParam;
import com.fentavo.utils.Code;
import com.fentavo.utils.RegularUtils;
import com.fentavo.utils.ToastUtil;

import java.io.Serializable;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RegisterZeroActivity extends CustomLodingActivity{
	private HeadView headerGView;
	private EditText mobileView,validatecodeView,register_zero_tuijianren;
	private ImageView register_zero_validatecodeimage;
	private Button nextButton;
	private TextView register_zero_login,register_zero_forgetpass;
	
	private int wait_yzm_time_logo=0;
	
	private String verifyCode;
	private ListenerT listener,listenerne,listenerva;
	private RegisterZeroActivity.HandlerT handlervalidate;

	@Override
	public View getContentViewChild(View view) {
		view=getLayoutInflater().inflate(R.layout.register_zero, (ViewGroup)view,true);
		return view;
	}

	@Override
	public void setHeaderValue(HeadView headerView) {
		headerView.setVisibility(View.GONE);
		headerGView = (HeadView) findViewById(R.id.register_zero_header);
		headerGView.setTitleValue("注册");
		listener = new ListenerT(this);
		headerGView.setLeftBtnClickLinstener(listener);
		headerGView.setRightVisible();
		headerGView.setBackgroundColor(Color.TRANSPARENT);
		headerGView.setBottmViewColor(Color.TRANSPARENT);
	}

	@Override
	public void setChildFindAllViewById() {
		mobileView = (EditText) findViewById(R.id.register_zero_mobile);
		validatecodeView = (EditText) findViewById(R.id.register_zero_validatecode);
		register_zero_validatecodeimage = (ImageView) findViewById(R.id.register_zero_validatecodeimage);
		nextButton = (Button) findViewById(R.id.register_zero_submit);
		register_zero_login=(TextView)findViewById(R.id.register_zero_login);
		register_zero_forgetpass=(TextView)findViewById(R.id.register_zero_forgetpass);
		register_zero_tuijianren=(EditText)findViewById(R.id.register_zero_tuijianren);
		}

	@Override
	public Serializable getSerializable() {
		return null;
	}

	@Override
	public void doProcessForResultData(String resultStr) {
		
	}

	@Override
	public String getActionName() {
		return null;
	}

	@Override
	public void initDataForChild() {
		register_zero_validatecodeimage.setImageBitmap(Code.getInstance().createBitmap());
	}

	@Override
	public void joinWaitTime(Thread thread) {
	}

	@Override
	protected void setButtonListener() {
		// The fields and the message ids are paired by position: mobileView with
		// register_inputphone_null, and validatecodeView with validateCode_null.
		EditText[] ems={mobileView,validatecodeView};
		listenerne = new ListenerT(this);
		listenerne.callValue(ems,new int[]{R.string.register_inputphone_null,R.string.validateCode_null});
		nextButton.setOnClickListener(listenerne);
		
		register_zero_validatecodeimage.setOnClickListener(listener);
		register_zero_login.setOnClickListener(listener);
		register_zero_forgetpass.setOnClickListener(listener);
	}

	private class ListenerT extends ListenerHelper {

		public ListenerT(Context context) {
			super(context);
		}

		@Override
		public boolean doProcessOnclickStart(View v) {
			boolean returnBoolean=false;
			Intent intent;
			switch (v.getId()) {
			case R.id.custom_header_back:
				finish();
				break;
			case R.id.register_zero_validatecodeimage:
				// Tapping the image replaces it with a fresh createBitmap() result, which check()
				// later compares against through getCode().
				register_zero_validatecodeimage.setImageBitmap(Code.getInstance().createBitmap());
				break;
			case R.id.register_zero_submit:
				returnBoolean = check();
				break;
			case R.id.register_zero_forgetpass:
				intent=new Intent(RegisterZeroActivity.this,ForgetPassZeroActivity.class);
				startActivity(intent);
				break;
			case R.id.register_zero_login:
				intent=new Intent(RegisterZeroActivity.this, LoginActivity.class);
				startActivity(intent);
				break;
			}
			return returnBoolean;
		}

		@Override
		public void doProcessOnclickEnd(View v) {
			// Builds the request from the untrimmed mobile text, while the success path passes the
			// trimmed text to the next screen.
			SendVerifyCodeParam sendVerifyCodeParam = new SendVerifyCodeParam();
			sendVerifyCodeParam.setMobile(mobileView.getText().toString());
			sendVerifyCodeParam.setIsRegisterFirst(1);
			handlervalidate = new HandlerT(RegisterZeroActivity.this,listenerne);
			handlervalidate.remoteData(sendVerifyCodeParam, "sendVerifyCode");
		}
	}

	private class HandlerT extends HandlerHelper {

		private HandlerT(Context context, ListenerT listenerT) {
			super(context, listenerT);
		}

		@Override
		public void doProcessForBaseInfoSuccess(String resultStr) {
			Intent intent=new Intent(RegisterZeroActivity.this,RegisterOneActivity.class);
			intent.putExtra("mobilephone",mobileView.getText().toString().trim());
			intent.putExtra("tuijianren",register_zero_tuijianren.getText().toString().trim());
			startActivity(intent);
			// Passes the same listenerne given to the constructor, so the submit listener's dialog
			// and focus are released only after navigation starts.
			listenerne.closeProcessForDialogAndListenerFocus();
		}
		@Override
		public void doProcessForBaseInfoNUll() {
			
		}

		@Override
		public void doProcessForBaseInfoErr() {
			
		}

		@Override
		public void joinWaitTime(Thread thread) {
			
		}
		
	}
	
	/**
	 * Runs the checks in order and stops at the first failure, showing that field's message and
	 * returning false. Positioned toasts reuse the shared Constants.location array, which
	 * getLocationOnScreen fills just before each call.
	 */
	private boolean check() {
		String mobile = mobileView.getText().toString().trim();
		if (!RegularUtils.mobilePhoneValidate(mobile)) {
			mobileView.getLocationOnScreen(Constants.location);
			ToastUtil.toastAtPosition(this, "手机号不合法", Constants.location, mobileView, 40);
			mobileView.requestFocus();
			mobileView.setFocusableInTouchMode(true);
			return false;
		}
		
		String validateCode = validatecodeView.getText().toString().trim();
		if ("".equals(validateCode)) {
			validatecodeView.getLocationOnScreen(Constants.location);
			ToastUtil.toastAtPosition(this,R.string.validateCode_null,Constants.location, validatecodeView,40);
			validatecodeView.requestFocus();
			validatecodeView.setFocusableInTouchMode(true);
			return false;
		}
		
		// Both sides are lowercased, so a typed "aB3x" matches a code of "Ab3X". The typed code
		// has already been trimmed, while the generated one is not.
		String trueCode = Code.getInstance().getCode().toLowerCase();
		String uerValidateCode = validateCode.toLowerCase();
		if (!uerValidateCode.equals(trueCode)) {
			Toast.makeText(this, "验证码错误！",Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// This is an exact, case-sensitive match of the trimmed texts, as they go to the next step.
		String tuijianren = register_zero_tuijianren.getText().toString().trim();
		if(tuijianren.equals(mobile)){
			Toast.makeText(this,"推荐人不可以是注册用户！",Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
