package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "personalAccount" action (UserDateBaseOperation.userAccount).
 */
public class PersonalAccountParam implements Serializable {

	private static final long serialVersionUID = 2053916026264701982L;

	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
