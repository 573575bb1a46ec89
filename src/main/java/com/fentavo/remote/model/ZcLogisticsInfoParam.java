/*
 * Holds a logistics company number and a courier tracking number as Strings; both start null and
 * the setters store them unchecked, so any leading zeros are kept.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class ZcLogisticsInfoParam implements Serializable{
	
	private static final long serialVersionUID = 1069390935770264641L;
	
	/**
	 * {"companyNo" : "物流公司编号","courierNo" : "物流单号"}
	 */
	private String companyNo;
	private String courierNo;
	public String getCompanyNo() {
		return companyNo;
	}
	public void setCompanyNo(String companyNo) {
		this.companyNo = companyNo;
	}
	public String getCourierNo() {
		return courierNo;
	}
	public void setCourierNo(String courierNo) {
		this.courierNo = courierNo;
	}
	
}
