package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "myBorrowList" action: one page of the borrowing requests of userId.
 */
public class MyBorrowParam implements Serializable {

	private static final long serialVersionUID = -591782469024494851L;

	private String userId;
	private int currentPage;
	private int pageSize;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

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
}
