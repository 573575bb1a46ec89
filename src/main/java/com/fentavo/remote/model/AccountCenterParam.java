package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "accountCenter" action: the account overview of nickName.
 */
public class AccountCenterParam implements Serializable {

	private static final long serialVersionUID = 1615659596466767352L;

	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
