/*
 * Holds a step flag and a mobile number for code verification; firstStep is a String, so the step
 * is set as the text "0" or "1" rather than as a number.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class MobileVerifyParam implements Serializable{

	private static final long serialVersionUID = -595251987401420220L;
	/**
	 * firstStep:0表示请求发送 1表示验证短信码
	 * mobileNum:手机号
	 */
	
	private String firstStep;
	
	private String mobileNum;

	public String getFirstStep() {
		return firstStep;
	}

	public void setFirstStep(String firstStep) {
		this.firstStep = firstStep;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}
	
}
