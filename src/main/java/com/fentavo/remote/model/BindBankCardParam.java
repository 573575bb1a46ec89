package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of UserDateBaseOperation.bindBankCard: binds a card with its bank and reserved mobile.
 */
public class BindBankCardParam implements Serializable {

	private static final long serialVersionUID = 2897019354774810385L;

	private String bankCardNo;
	private String bankCode;
	private String bankId;
	private String bankName;
	private String mobile;
	private long userId;

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
