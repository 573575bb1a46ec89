package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "investRedMoney" action: the red packets of nickName.
 */
public class InvestRedMoneyParam implements Serializable {

	private static final long serialVersionUID = 2778097497237765369L;

	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
