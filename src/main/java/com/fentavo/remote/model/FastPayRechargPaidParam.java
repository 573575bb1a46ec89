/*
 * Pairs a pay id with a verification code; its fields and accessors match ZcFastPayParam one for
 * one, and neither value is checked here.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class FastPayRechargPaidParam implements Serializable{
	
	private static final long serialVersionUID = 816251383303694528L;
	/**
	 * {"payId":"[鉴权ID]","verifyCode":"[片验证码"}
	 */
	private String payId;
	private String verifyCode;
	public String getPayId() {
		return payId;
	}
	public void setPayId(String payId) {
		this.payId = payId;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	
	
}
