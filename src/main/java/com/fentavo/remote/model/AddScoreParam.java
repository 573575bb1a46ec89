package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "addScore" action: awards the points of business bizId to userId.
 */
public class AddScoreParam implements Serializable {

	private static final long serialVersionUID = 2191575365069103949L;

	private long userId;
	private String bizId;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}
}
