package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "noticeList" action: one page of notices, from 1.
 */
public class NoticeListParam implements Serializable {

	private static final long serialVersionUID = 3295382278269955448L;

	private int currentPage;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
}
