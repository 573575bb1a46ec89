package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "loanInvestorRecord" action: the investors of one loan.
 */
public class LoanInvestorRecordParam implements Serializable {

	private static final long serialVersionUID = 156160018289834356L;

	private String loanId;

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}
}
