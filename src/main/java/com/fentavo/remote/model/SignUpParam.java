package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "signUp" action: the daily sign-in of nickName.
 */
public class SignUpParam implements Serializable {

	private static final long serialVersionUID = 1395869605590202526L;

	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
