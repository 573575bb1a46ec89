package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * The bound bank card of PersonalAccount ("bankcard"); province and city codes are area ids as text.
 */
public class BankCard implements Serializable {

	private static final long serialVersionUID = -4921664391742813107L;

	private String cardNo;
	private String accountBankName;
	/** Never null: the bank spinner is matched against it with equals. */
	private String bankCode = "";
	private String provinceCode;
	private String cityCode;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getAccountBankName() {
		return accountBankName;
	}

	public void setAccountBankName(String accountBankName) {
		this.accountBankName = accountBankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
