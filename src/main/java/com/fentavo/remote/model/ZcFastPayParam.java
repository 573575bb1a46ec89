/*
 * Pairs a pay id with a verification code, both Strings starting null; it matches
 * FastPayRechargPaidParam field for field, with no checks in either.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class ZcFastPayParam implements Serializable{
	
	private static final long serialVersionUID = 601606943255040648L;
	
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
