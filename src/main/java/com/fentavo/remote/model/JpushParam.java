package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "jpush" action: the push switches of userId, ids joined by "_".
 */
public class JpushParam implements Serializable {

	private static final long serialVersionUID = 3916039171927987664L;

	private long userId;
	private String jpush;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getJpush() {
		return jpush;
	}

	public void setJpush(String jpush) {
		this.jpush = jpush;
	}
}
