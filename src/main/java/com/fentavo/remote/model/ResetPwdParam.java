package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "resetPwd" action: a new login password for mobileNum, checked by the SMS verifyCode.
 */
public class ResetPwdParam implements Serializable {

	private static final long serialVersionUID = 749482529152857292L;

	private String mobileNum;
	private String verifyCode;
	private String password;
	private String repeatPassword;

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRepeatPassword() {
		return repeatPassword;
	}

	public void setRepeatPassword(String repeatPassword) {
		this.repeatPassword = repeatPassword;
	}
}
