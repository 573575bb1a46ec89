package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "loginUser" action (UserDateBaseOperation.login).
 */
public class LoginUserParam implements Serializable {

	private static final long serialVersionUID = 532362323211357547L;

	private String nickName;
	private String passwd;
	private String imei;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
