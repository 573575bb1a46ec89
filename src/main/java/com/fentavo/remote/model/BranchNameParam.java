package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "branchName" action: branches of bankCode in cityCode whose name contains brabankName.
 */
public class BranchNameParam implements Serializable {

	private static final long serialVersionUID = -2310006635629486879L;

	private String cardNo;
	private String cityCode;
	private String bankCode;
	private String brabankName;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBrabankName() {
		return brabankName;
	}

	public void setBrabankName(String brabankName) {
		this.brabankName = brabankName;
	}
}
