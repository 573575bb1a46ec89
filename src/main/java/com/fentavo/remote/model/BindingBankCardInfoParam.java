package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "bindingBankCardInfo" action: the banks a card can be bound with.
 */
public class BindingBankCardInfoParam implements Serializable {

	private static final long serialVersionUID = -3058788307337272479L;

	private long userId;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
