package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "loanRedMoney" action: the red packets nickName may use on loanId.
 */
public class PacketParam implements Serializable {

	private static final long serialVersionUID = -3599562927633413722L;

	private String nickName;
	private String loanId;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}
}
