/*
 * Lets the user set a new password using the phone number and code passed in as the "mobilephone"
 * and "validatecode" intent extras. The submit listener's start hook runs check(), which requires
 * a valid password typed the same in both fields. Its end hook sends a "resetPwd" request through
 * a HandlerT, and a successful reply shows a toast, opens the login screen and finishes this
 * activity.
 */
package com.fentavo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fentavo.config.Constants;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.ResetPwdParam;
import com.fentavo.utils.ToastUtil;

import java.io.Serializable;

/**
 * 功能：忘记密码 -- 第二步
 *
 */
public class ForgetPassSecondActivity extends CustomLodingActivity {
	
	private String mobilephone;
	private String validatecode;

	private EditText passView;				//新密码
	private EditText verifypassView;		//确认密码
	private Button submitView;				//提交

	@Override
	public View getContentViewChild(View pView) {
		return getLayoutInflater().inflate(R.layout.forgetpass_next, (ViewGroup) pView, true);
	}

	@Override
	public void setHeaderValue(HeadView pView) {
		pView.setTitleValue(getResources().getString(R.string.forgetpass_pass));
		pView.setRightVisible();
		// This first listener has no fields to check and stays attached to the header buttons,
		// even after setButtonListener replaces the listener field with a new instance.
		listener = new ListenerT(this);
		listener.callValue(null, null);
		pView.setLeftBtnClickLinstener(listener);
		pView.setRightBtnClickLinstener(listener);
	}

	@Override
	public void setChildFindAllViewById() {
		passView = (EditText) findViewById(R.id.forgetpass_next_pass);
		verifypassView = (EditText) findViewById(R.id.forgetpass_next_verifypass);
		submitView = (Button) findViewById(R.id.forgetpass_next_submit);
	}

	@Override
	public void initDataForChild() {
		mobilephone = this.getIntent().getStringExtra("mobilephone");
		validatecode = this.getIntent().getStringExtra("validatecode");
	}

	@Override
	protected void setButtonListener() {
		EditText[] eT = { passView, verifypassView };
		// Reassigning listener here means the submit button and the HandlerT built later both use
		// this instance, which is paired with the two password fields and their empty-field
		// message resources by index.
		listener = new ListenerT(this);
		listener.callValue(eT,new int[] { R.string.register_inputpass_null, R.string.register_verifypass_null });
		submitView.setOnClickListener(listener);
	}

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
	public void joinWaitTime(Thread pThread) {
	}

	private ListenerT listener;

	private class ListenerT extends ListenerHelper {

		public ListenerT(Context pContext) {
			super(pContext);
		}

		@Override
		public boolean doProcessOnclickStart(View pView) {
			switch (pView.getId()) {
			case R.id.custom_header_back:
				ForgetPassSecondActivity.this.finish();
				break;
			case R.id.forgetpass_next_submit: {
				return check();
			}
			}
			return false;
		}

		@Override
		public void doProcessOnclickEnd(View pView) {
			// The repeat password is also taken from passView, because check() has already
			// required verifypassView to match it.
			ResetPwdParam resetPwdParam = new ResetPwdParam();
			resetPwdParam.setMobileNum(mobilephone);
			resetPwdParam.setVerifyCode(validatecode);
			resetPwdParam.setPassword(passView.getText().toString().trim());
			resetPwdParam.setRepeatPassword(passView.getText().toString().trim());
			// The handler is built on the first submit and reused for every later one.
			if (handler == null){
				handler = new HandlerT(ForgetPassSecondActivity.this, listener);
			}
			handler.remoteData(resetPwdParam,"resetPwd");
		}
	}

	private HandlerT handler;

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
			Toast.makeText(getApplicationContext(), R.string.submit_success, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(ForgetPassSecondActivity.this, LoginActivity.class);
			startActivity(intent);
			ForgetPassSecondActivity.this.finish();
		}

		@Override
		public void joinWaitTime(Thread pThread) {
		}
	}

	/**
	 * Validates in order and stops at the first failure. It first checks the pattern of 6 to 16
	 * letters and digits, not all of one kind, so "pass12" passes and "password" fails. It then
	 * checks that the two trimmed fields are equal. Both failures place the toast at passView's
	 * screen position, stored in the shared Constants.location array, and move focus to passView.
	 */
	private boolean check() {
		String pass = passView.getText().toString().trim();
		String verifypass = verifypassView.getText().toString().trim();

		// 6-16位字母和数字组合，不能全为数字或全为字母
		if (!pass.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
			passView.getLocationOnScreen(Constants.location);
			ToastUtil.toastAtPosition(this, getResources().getString(R.string.my_account_editloginpass_makeuppass),
					Constants.location, passView, 10);
			passView.requestFocus();
			passView.setFocusableInTouchMode(true);
			return false;
		}
		if (!verifypass.equals(pass)) {
			passView.getLocationOnScreen(Constants.location);
			ToastUtil.toastAtPosition(this, R.string.new_verify_pass_err, Constants.location, passView, 10);
			passView.requestFocus();
			passView.setFocusableInTouchMode(true);
			return false;
		}
		return true;
	}
	
}
