package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "loanFundraising", "loanPayment" and "loanCompleted" actions: one page of the investments of mobile.
 */
public class LoanFundraisingParam implements Serializable {

	private static final long serialVersionUID = -3582963055023465716L;

	private int currentPage;
	private int pageSize;
	private String israteincrease;
	private String mobile;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getIsrateincrease() {
		return israteincrease;
	}

	public void setIsrateincrease(String israteincrease) {
		this.israteincrease = israteincrease;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
