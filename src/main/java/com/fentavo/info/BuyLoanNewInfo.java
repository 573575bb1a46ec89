/*
 * Serializable bean of ten String fields with getters and setters and no behaviour; values pass
 * through unchanged, and null and empty strings are accepted alike.
 */
package com.fentavo.info;

import java.io.Serializable;

public class BuyLoanNewInfo implements Serializable {
	/**
	 * Explicit version id keeps the serialized form readable across compatible class changes.
	 */
	private static final long serialVersionUID = 853432961510223178L;
	private String tbje;
	private String loanId;
	private String hkfs;
	private String cpmc;
	private String nhsy;
	private String jysj;
	private String zfje;
	private String tzqx;
	private String yjdq;
	private String yqsy;

	public String getTbje() {
		return tbje;
	}

	/**
	 * Setters store the reference as given, with no trimming, parsing or null check.
	 */
	public void setTbje(String tbje) {
		this.tbje = tbje;
	}

	/**
	 * loanId is the only identifier field, and nothing here requires it to be set before the
	 * object is used.
	 */
	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public String getHkfs() {
		return hkfs;
	}

	public void setHkfs(String hkfs) {
		this.hkfs = hkfs;
	}

	public String getCpmc() {
		return cpmc;
	}

	public void setCpmc(String cpmc) {
		this.cpmc = cpmc;
	}

	public String getNhsy() {
		return nhsy;
	}

	public void setNhsy(String nhsy) {
		this.nhsy = nhsy;
	}

	public String getTzqx() {
		return tzqx;
	}

	public void setTzqx(String tzqx) {
		this.tzqx = tzqx;
	}

	public String getZfje() {
		return zfje;
	}

	public void setZfje(String zfje) {
		this.zfje = zfje;
	}

	public String getJysj() {
		return jysj;
	}

	public void setJysj(String jysj) {
		this.jysj = jysj;
	}

	public String getYjdq() {
		return yjdq;
	}

	public void setYjdq(String yjdq) {
		this.yjdq = yjdq;
	}

	public String getYqsy() {
		return yqsy;
	}

	public void setYqsy(String yqsy) {
		this.yqsy = yqsy;
	}
}
