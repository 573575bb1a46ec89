package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "loanDetail" action.
 */
public class LoanDetailParam implements Serializable {

	private static final long serialVersionUID = 2999123686710634085L;

	private String loanId;
	private String loanType;

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public String getLoanType() {
		return loanType;
	}

	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}
}
