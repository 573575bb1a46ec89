package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of UserDateBaseOperation.userRealName: the real-name check of userId.
 */
public class UserRealNameParam implements Serializable {

	private static final long serialVersionUID = -4290883552867764663L;

	private String realName;
	private String idCardNo;
	private long userId;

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

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
