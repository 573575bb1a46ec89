package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * The account settings of PersonalAccount ("userAccountSetting"): the verified real name and id card
 * number, empty until the real-name check has passed.
 */
public class UserAccountSetting implements Serializable {

	private static final long serialVersionUID = 2715004384569014466L;

	private String realName;
	private String idCard;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
}
