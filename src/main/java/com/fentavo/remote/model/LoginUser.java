package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * 登录用户, 由登录应答的 "user" 对象填充(字段名即 JSON 键)。
 */
public class LoginUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private long userId;
	private String nickName;
	private String mobile;
	private String realName = "";
	private String idCardNo;
	private double cash;
	private String jpush;

	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getIdCardNo() {
		return idCardNo;
	}
	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
	public double getCash() {
		return cash;
	}
	public void setCash(double cash) {
		this.cash = cash;
	}
	public String getJpush() {
		return jpush;
	}
	public void setJpush(String jpush) {
		this.jpush = jpush;
	}
}
