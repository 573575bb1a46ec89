/*
 * Holds a nickname and a redemption amount for a redeem request; the amount is a String, so a
 * value like "100.50" is kept exactly as given, unparsed.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class HuoQiBaoDoApplyRedeemParam implements Serializable{

    private static final long serialVersionUID = -3224195104231892807L;

    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 赎回金额
     */
    private String ransomMoney;
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getRansomMoney() {
		return ransomMoney;
	}
	public void setRansomMoney(String ransomMoney) {
		this.ransomMoney = ransomMoney;
	}
}
