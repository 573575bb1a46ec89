package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "registerNewUser" action.
 */
public class RegisterParam implements Serializable {

	private static final long serialVersionUID = -1296713223219570675L;

	private String invitedCode;
	private String mobile;
	private String nickName;
	private String passwd;
	private String verifyCode;

	public String getInvitedCode() {
		return invitedCode;
	}

	public void setInvitedCode(String invitedCode) {
		this.invitedCode = invitedCode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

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

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
