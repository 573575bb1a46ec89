package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "chongzhi" action: a top-up of amount for userId.
 */
public class PrePaidParam implements Serializable {

	private static final long serialVersionUID = 3529400919144716879L;

	private String amount;
	private String userId;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
