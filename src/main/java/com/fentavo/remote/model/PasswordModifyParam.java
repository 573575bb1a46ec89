package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of UserDateBaseOperation.passwordModify: changes the login password of nickName.
 */
public class PasswordModifyParam implements Serializable {

	private static final long serialVersionUID = -4053905846805269462L;

	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	private String nickName;

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
