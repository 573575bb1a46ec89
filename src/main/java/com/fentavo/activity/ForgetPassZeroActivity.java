/*
 * Checks the phone number and an on-screen image code before password recovery continues. The
 * image comes from the Code singleton and is redrawn when tapped. On submit, the start hook runs
 * check(), which requires a valid phone number and a typed code matching Code's current one. The
 * end hook then sends "mobileVerify" with first step "1". A successful reply opens
 * ForgetPassActivity with the trimmed number as the "mobilephone" extra and leaves this screen on
 * the back stack.
 */
package com.fentavo.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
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
import com.fentavo.remote.model.MobileVerifyParam;
import com.fentavo.utils.Code;
import com.fentavo.utils.RegularUtils;
import com.fentavo.utils.ToastUtil;

import java.io.Serializable;

/**
 * 功能：忘记密码 -- 手机号验证
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ForgetPassZeroActivity extends CustomLodingActivity {
	
	private HeadView headerGView;
	private ListenerT listener;
	private EditText mobileView;
	private EditText validatecodeView ;	//图形验证码
	private ImageView forgetpass_zero_validatecodeimage ;
	private Button nextButton ; 	//点击提交按钮
	private TextView forgetpass_zero_login ; 	//返回登录链接
	private TextView forgetpass_register ; 	//新用户注册链接
	
	private String verifyCode ; // 手机短信验证码
	private int wait_yzm_time_logo = 0;	//按钮60秒计时
	
	@Override
	public View getContentViewChild(View convertView) {
		return this.getLayoutInflater().inflate(R.layout.forgetpass_zero, (ViewGroup) convertView, true);
	}

	@Override
	public void setHeaderValue(HeadView pView) {
		// The shared header is hidden in favour of the layout's own. The listener created here
		// serves the back button, the image and the two links, while submit gets listenerne from
		// setButtonListener.
		pView.setVisibility(View.GONE);
		headerGView = (HeadView) findViewById(R.id.forgetpass_zero_header);
		headerGView.setTitleValue("找回密码");
		listener = new ListenerT(this);
		headerGView.setLeftBtnClickLinstener(listener);
		headerGView.setRightVisible();
		headerGView.setBackgroundColor(0);
		headerGView.setBottmViewColor(0);
	}

	@Override
	public void setChildFindAllViewById() {
		mobileView = (EditText)findViewById(R.id.forgetpass_zero_mobile);
		validatecodeView = (EditText)findViewById(R.id.forgetpass_zero_validatecode);
		forgetpass_zero_validatecodeimage = (ImageView)findViewById(R.id.forgetpass_zero_validatecodeimage);
		nextButton =  (Button)findViewById(R.id.forgetpass_zero_submit);	
		forgetpass_zero_login = (TextView)findViewById(R.id.forgetpass_zero_login);
		forgetpass_register = (TextView)findViewById(R.id.forgetpass_zero_register);
	}

	@Override
	public void initDataForChild() {
		// The first image code is drawn when data is initialised, so Code holds a code before the
		// user can submit.
		forgetpass_zero_validatecodeimage.setImageBitmap(Code.getInstance().createBitmap());
	}

	@Override
	protected void setButtonListener() {
		EditText[] eT = {mobileView, validatecodeView};
		listenerne = new ListenerT(this);
		listenerne.callValue(eT,new int[]{R.string.register_inputphone_null, R.string.validateCode_null});
		nextButton.setOnClickListener(listenerne);
		forgetpass_zero_validatecodeimage.setOnClickListener(listener);
		forgetpass_zero_login.setOnClickListener(listener);
		forgetpass_register.setOnClickListener(listener);
	}
	
	private ListenerT listenerne ;
	private ListenerT listenerva ;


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
	 * Checks the phone number, then that a code was typed, then that the code matches. It shows
	 * one message for the first failure and returns false, and only the last passing test returns
	 * true. Both sides are lowercased, so a typed "ab3d" matches an image code "AB3D". The
	 * comparison uses whatever code Code holds at submit time.
	 */
	private boolean check() {
		String mobile = mobileView.getText().toString().trim();
			if (!RegularUtils.mobilePhoneValidate(mobile)) {
				mobileView.getLocationOnScreen(Constants.location);
				ToastUtil.toastAtPosition(this, "手机号不合法",Constants.location, mobileView, 10);
				mobileView.requestFocus();
				mobileView.setFocusableInTouchMode(true);
			} else {
				String validateCode = validatecodeView.getText().toString().trim();
				if ("" .equals(validateCode)) {
					validatecodeView.getLocationOnScreen(Constants.location);
					ToastUtil.toastAtPosition(this,R.string.validateCode_null,Constants.location, validatecodeView,10);
					validatecodeView.requestFocus();
					validatecodeView.setFocusableInTouchMode(true);
				} else {
					String realCode = Code.getInstance().getCode().toLowerCase();
            		if (!validateCode.toLowerCase().equals(realCode)) {
            			Toast.makeText(this, "验证码错误！",Toast.LENGTH_SHORT).show();
					} else {
						return true;
					}
				}
			}
		return false;
	}
	
	private class HandlerT extends HandlerHelper {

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
			Intent intent = new Intent(ForgetPassZeroActivity.this,ForgetPassActivity.class);
			intent.putExtra("mobilephone", mobileView.getText().toString().trim());
			startActivity(intent);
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
			switch (pView.getId()) {
			case R.id.custom_header_back:
				ForgetPassZeroActivity.this.finish();
				break;
			case R.id.forgetpass_zero_validatecodeimage:
				// Tapping the image redraws it with a fresh bitmap from Code.
				forgetpass_zero_validatecodeimage.setImageBitmap(Code.getInstance().createBitmap());
				break;
			case R.id.forgetpass_zero_submit: {
				return check();
			}
			case R.id.forgetpass_zero_register: {
				Intent intent = new Intent(ForgetPassZeroActivity.this, RegisterZeroActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.forgetpass_zero_login: {
				Intent intent = new Intent(ForgetPassZeroActivity.this, LoginActivity.class);
				startActivity(intent);
				break;
			}
			}
			return false;
		}

		@Override
		public void doProcessOnclickEnd(View pView) {
			// The request carries the phone number and first step "1". The success handler reads
			// the number from mobileView again to pass it to the next screen.
			MobileVerifyParam mobileVerifyParam = new MobileVerifyParam();
			mobileVerifyParam.setMobileNum(mobileView.getText().toString());
			mobileVerifyParam.setFirstStep("1");
			// Each submit builds a new HandlerT tied to listenerne, the submit button's listener.
			HandlerT handlerT = new HandlerT(ForgetPassZeroActivity.this,listenerne);
			handlerT.remoteData(mobileVerifyParam,"mobileVerify");
		}
	}
}
