/*
 * Collects the inputs of one investment order: category, loan code and id, coupon id, pay
 * password, mobile and three amounts, all as Strings with plain accessors. No check runs here, so
 * the object holds whatever combination the caller sets.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class UserInvestParam implements Serializable{

    private static final long serialVersionUID = 2207180339933191320L;
    /** 1：新手标；2：散标；3担保标
     * catagory:[种类]
     * loanCode:[标的编码]
     * rmId:[优惠券编号]
     * payPassword:[支付密码]
     * mobile:[手机号码]
     * investAmount:[总投资金额]
     * balanceInvestAmount:[余额投资金额]
     * huoqibaoInvestAmount:[活期宝投资金额]
     * loanId:[标号]
     * */
    
    private String catagory;
    private String loanCode;
    private String rmId;
    /**
     * Being a non-transient field, the pay password is written out along with everything else
     * whenever the object is serialized.
     */
    private String payPassword;
    private String mobile;
    /**
     * Nothing ties the three amounts together: an investAmount of 100 with balanceInvestAmount 60
     * and huoqibaoInvestAmount 30 is accepted as set.
     */
    private String investAmount;
    private String balanceInvestAmount;
    private String huoqibaoInvestAmount;
    private String loanId;
    
	public String getCatagory() {
		return catagory;
	}
	/**
	 * Any text is stored; values outside the 1, 2, 3 categories listed above are not rejected.
	 */
	public void setCatagory(String catagory) {
		this.catagory = catagory;
	}
	public String getLoanCode() {
		return loanCode;
	}
	public void setLoanCode(String loanCode) {
		this.loanCode = loanCode;
	}
	public String getRmId() {
		return rmId;
	}
	public void setRmId(String rmId) {
		this.rmId = rmId;
	}
	public String getPayPassword() {
		return payPassword;
	}
	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getInvestAmount() {
		return investAmount;
	}
	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}
	public String getBalanceInvestAmount() {
		return balanceInvestAmount;
	}
	public void setBalanceInvestAmount(String balanceInvestAmount) {
		this.balanceInvestAmount = balanceInvestAmount;
	}
	public String getHuoqibaoInvestAmount() {
		return huoqibaoInvestAmount;
	}
	public void setHuoqibaoInvestAmount(String huoqibaoInvestAmount) {
		this.huoqibaoInvestAmount = huoqibaoInvestAmount;
	}
	public String getLoanId() {
		return loanId;
	}
	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}
	
}
