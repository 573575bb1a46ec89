/*
 * Carries a mobile number and a VIP invitation code as two independent Strings; both start null
 * and the setters store values without any format check.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class BindVIPInvitationCodeParam implements Serializable{
	private static final long serialVersionUID = -7399562072557723387L;
	private String mobile;
	private String vipinvitationCode;
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getVipinvitationCode() {
		return vipinvitationCode;
	}
	public void setVipinvitationCode(String vipinvitationCode) {
		this.vipinvitationCode = vipinvitationCode;
	}
	
}
