/*
 * Collects the seven text fields of an insurance application: contact, area, address, count,
 * product name and bank details. Every field is a String that starts null, and each setter stores
 * its argument as given, so no field is checked for format or range here.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class InsureApplyParam implements Serializable{

    private static final long serialVersionUID = -5958154008224356639L;

    /**
     * 手机号
     */
	private String mobile;
    /**
     * 常住区域
     */
	private String residentArea;
    /**
     * 投资人地址
     */
	private String address;
    /**
     * 购买份数
     */
	private String purchaseCount;
    /**
     * 保险产品名称
     */
	private String productName;
    /**
     * 银行账号
     */
	private String bankAccno;
    /**
     * 银行编号
     */
	private String bankCode;
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getResidentArea() {
		return residentArea;
	}
	public void setResidentArea(String residentArea) {
		this.residentArea = residentArea;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPurchaseCount() {
		return purchaseCount;
	}
	/**
	 * The count is stored as text, so "3" and "03" are kept as different values.
	 */
	public void setPurchaseCount(String purchaseCount) {
		this.purchaseCount = purchaseCount;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getBankAccno() {
		return bankAccno;
	}
	/**
	 * Kept as text, so leading zeros in an account number survive.
	 */
	public void setBankAccno(String bankAccno) {
		this.bankAccno = bankAccno;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	
}
