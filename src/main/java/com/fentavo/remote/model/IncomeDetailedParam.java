package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "incomeDetailed" action: one page of fund flow of mobile between startTime and endTime (yyyy-MM-dd), all as text.
 */
public class IncomeDetailedParam implements Serializable {

	private static final long serialVersionUID = 919655947664834616L;

	private String currentPage;
	private String pageSize;
	private String startTime;
	private String endTime;
	private String mobile;
	private String type;

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
