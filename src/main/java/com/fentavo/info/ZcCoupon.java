/*
 * Serializable coupon record with six String fields and three DateInfo timestamps, read and
 * written through accessors.
 */
package com.fentavo.info;

import com.fentavo.remote.model.DateInfo;

import java.io.Serializable;

public class ZcCoupon implements Serializable {

	private static final long serialVersionUID = 7563396564402422864L;

	/**
	 * String fields start as empty strings, so a fresh instance returns empty text rather than
	 * null; passing null to a setter still stores null.
	 */
	private String id = "";
	private String full = "";
	private String couponType = "";
	private String isUse = "";
	private String userId = "";
	private String mortgage = "";
	/**
	 * DateInfo fields have no initial value and stay null until set; serializing an instance with
	 * one of them set only succeeds if DateInfo is serializable.
	 */
	private DateInfo createTime;
	private DateInfo endTime;
	private DateInfo startTime;

	public DateInfo getStartTime() {
		return startTime;
	}

	public void setStartTime(DateInfo startTime) {
		this.startTime = startTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFull() {
		return full;
	}

	public void setFull(String full) {
		this.full = full;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getIsUse() {
		return isUse;
	}

	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMortgage() {
		return mortgage;
	}

	public void setMortgage(String mortgage) {
		this.mortgage = mortgage;
	}

	public DateInfo getCreateTime() {
		return createTime;
	}

	public void setCreateTime(DateInfo createTime) {
		this.createTime = createTime;
	}

	public DateInfo getEndTime() {
		return endTime;
	}

	/**
	 * No check keeps endTime after startTime.
	 */
	public void setEndTime(DateInfo endTime) {
		this.endTime = endTime;
	}

}
