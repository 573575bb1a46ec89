/*
 * Serializable holder for one insurance purchase: a start date, payment and bank card details, the
 * two party names, policy terms, price and copy count, and location. The fields are independent
 * and no value is computed from another.
 */
package com.fentavo.info;

import java.io.Serializable;
import java.util.Date;

public class WorryFirstInfo implements Serializable {
	private static final long serialVersionUID = -1109210616725509719L;
	/**
	 * java.util.Date is mutable and stored by reference, so a caller changing the Date it passed
	 * in or got back also changes this object.
	 */
	private Date fromDate;
	private String wayPayDues;
	private String bankcode;
	private String bankcardNo;
	private String policyer;
	private String bpolicyer;
	private String policyDeadline;
	private String policyName;
	private String policyMoney;
	/**
	 * Kept as a String while buyCopies is an int, so any total such as price times copies must be
	 * computed by the caller after parsing, e.g. "100" and 3 giving 300.
	 */
	private String price;
	/**
	 * Defaults to 0 when never set; nothing rejects zero or negative counts.
	 */
	private int buyCopies;
	private String residentArea;
	/**
	 * String fields stay null until set; no defaults are supplied.
	 */
	private String address;

	public String getBankcode() {
		return bankcode;
	}

	public void setBankcode(String bankcode) {
		this.bankcode = bankcode;
	}

	public String getBankcardNo() {
		return bankcardNo;
	}

	public void setBankcardNo(String bankcardNo) {
		this.bankcardNo = bankcardNo;
	}

	public String getPolicyer() {
		return policyer;
	}

	public void setPolicyer(String policyer) {
		this.policyer = policyer;
	}

	public String getBpolicyer() {
		return bpolicyer;
	}

	public void setBpolicyer(String bpolicyer) {
		this.bpolicyer = bpolicyer;
	}

	public String getPolicyDeadline() {
		return policyDeadline;
	}

	public void setPolicyDeadline(String policyDeadline) {
		this.policyDeadline = policyDeadline;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getPolicyMoney() {
		return policyMoney;
	}

	public void setPolicyMoney(String policyMoney) {
		this.policyMoney = policyMoney;
	}

	public String getWayPayDues() {
		return wayPayDues;
	}

	public void setWayPayDues(String wayPayDues) {
		this.wayPayDues = wayPayDues;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getBuyCopies() {
		return buyCopies;
	}

	public void setBuyCopies(int buyCopies) {
		this.buyCopies = buyCopies;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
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

}
