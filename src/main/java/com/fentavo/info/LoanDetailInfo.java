/*
 * Serializable holder of nine String fields describing one loan's details, exposed only through
 * getters and setters with no derived values.
 */
package com.fentavo.info;

import java.io.Serializable;

public class LoanDetailInfo implements Serializable {
	/**
	 * Kept constant so compatible class changes do not break deserialization of stored instances.
	 */
	private static final long serialVersionUID = 3650679653885481317L;
	/**
	 * Stored as text; nothing here ties it to the other amount fields or checks that they add up.
	 */
	private String totalmoney;
	private String protectName;
	private String nhll;
	private String qtje;
	private String ktje;
	private String yqsy;
	/**
	 * Held as text, so it is not checked for being numeric or positive.
	 */
	private String day;
	private String hkfs;
	private String bzfs;

	public String getProtectName() {
		return protectName;
	}

	public void setProtectName(String protectName) {
		this.protectName = protectName;
	}

	public String getNhll() {
		return nhll;
	}

	public void setNhll(String nhll) {
		this.nhll = nhll;
	}

	public String getQtje() {
		return qtje;
	}

	public void setQtje(String qtje) {
		this.qtje = qtje;
	}

	public String getKtje() {
		return ktje;
	}

	public void setKtje(String ktje) {
		this.ktje = ktje;
	}

	public String getYqsy() {
		return yqsy;
	}

	public void setYqsy(String yqsy) {
		this.yqsy = yqsy;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}

	public String getHkfs() {
		return hkfs;
	}

	public void setHkfs(String hkfs) {
		this.hkfs = hkfs;
	}

	public String getBzfs() {
		return bzfs;
	}

	public void setBzfs(String bzfs) {
		this.bzfs = bzfs;
	}

}
