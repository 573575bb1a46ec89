/*
 * Serializable holder of fifteen String fields describing one policy, including the holder's
 * identity, bank account and address details. It performs no validation, formatting or masking:
 * values are stored and returned exactly as set, and unset fields are null.
 */
package com.fentavo.info;

import java.io.Serializable;

public class PolicyInfo implements Serializable {
	/**
	 * Constant id so deserialization of older stored instances keeps working after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = -691174960674908048L;
	private String syr;
	/**
	 * Default serialization writes this and bankAccno in full along with the rest of the object.
	 */
	private String idcard;
	private String yqnhsy;
	private String bankAccno;
	private String insuyear;
	private String productName;
	private String contro;
	/**
	 * Dates here are Strings, so no parsing happens, and ordering effectiveDate against expireDate
	 * as text compares characters, not dates.
	 */
	private String effectiveDate;
	/**
	 * Text, not a number; callers must parse it before any arithmetic.
	 */
	private String totalPremium;
	private String policyer;
	private String productStatus;
	private String expireDate;
	private String agencyPolicyRef;
	private String address;
	/**
	 * The accessors below are declared in a different order from the fields; each getter and
	 * setter touches only its own field.
	 */
	private String agencyCode;

	public String getAgencyPolicyRef() {
		return agencyPolicyRef;
	}

	public void setAgencyPolicyRef(String agencyPolicyRef) {
		this.agencyPolicyRef = agencyPolicyRef;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getYqnhsy() {
		return yqnhsy;
	}

	public void setYqnhsy(String yqnhsy) {
		this.yqnhsy = yqnhsy;
	}

	public String getInsuyear() {
		return insuyear;
	}

	public void setInsuyear(String insuyear) {
		this.insuyear = insuyear;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}

	public String getPolicyer() {
		return policyer;
	}

	public void setPolicyer(String policyer) {
		this.policyer = policyer;
	}

	public String getTotalPremium() {
		return totalPremium;
	}

	public void setTotalPremium(String totalPremium) {
		this.totalPremium = totalPremium;
	}

	public String getContro() {
		return contro;
	}

	public void setContro(String contro) {
		this.contro = contro;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getBankAccno() {
		return bankAccno;
	}

	public void setBankAccno(String bankAccno) {
		this.bankAccno = bankAccno;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSyr() {
		return syr;
	}

	public void setSyr(String syr) {
		this.syr = syr;
	}

	public String getAgencyCode() {
		return agencyCode;
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}
}
