/*
 * Holds an investment id and a loan id, both as Strings, unlike the int ids in ProfitParam; values
 * pass through the setters unchanged and read back null until set.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class EarningListParam implements Serializable{
	
	private static final long serialVersionUID = 906016059678885382L;
	private String loanInvestorId;
	private String loanId;
	/**
	 * [投资编号]
	 * @return String
	 */
	public String getLoanInvestorId() {
		return loanInvestorId;
	}
	/**
	 * [投资编号]
	 * @param loanInvestorId
	 */
	public void setLoanInvestorId(String loanInvestorId) {
		this.loanInvestorId = loanInvestorId;
	}
	/**
	 * 获取loanId
	 */
	public String getLoanId() {
		return loanId;
	}
	/**
	 * 设置loanId
	 */
	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

}
