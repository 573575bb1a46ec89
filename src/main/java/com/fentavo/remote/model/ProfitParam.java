/*
 * Holds a nickname plus loan and investment ids; the ids are ints that start at 0, so an unset id
 * reads as 0 rather than null, unlike the String ids in EarningListParam.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class ProfitParam implements Serializable{
	
	private static final long serialVersionUID = -2910234016650979893L;
	/**
	 * nickName :[用户昵称]
	 * loanId :[借款编号]
	 * loanInvestorId :[投资编号]
	 */
	private String nickName;
	private int loanId;
	private int loanInvestorId;
	public String getNickName() {
		return nickName;
	}
	public int getLoanId() {
		return loanId;
	}
	public void setLoanId(int loanId) {
		this.loanId = loanId;
	}
	public int getLoanInvestorId() {
		return loanInvestorId;
	}
	public void setLoanInvestorId(int loanInvestorId) {
		this.loanInvestorId = loanInvestorId;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	
}
