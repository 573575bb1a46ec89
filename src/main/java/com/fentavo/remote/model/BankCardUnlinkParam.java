package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "bankCardUnlink" action: unbinds card id of userId.
 */
public class BankCardUnlinkParam implements Serializable {

	private static final long serialVersionUID = 1001016421294103094L;

	private String id;
	private long userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
