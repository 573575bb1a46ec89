package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "signUpRecord" action: the sign-in record of nickName.
 */
public class SignUpRecordParam implements Serializable {

	private static final long serialVersionUID = -766515332762847090L;

	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
