/*
 * Mutable serializable holder for one purchase record: twelve fields set and read only through
 * paired accessors, with no logic linking them. Every amount-like field is kept as a String
 * exactly as given, so any parsing or formatting happens in the caller.
 */
package com.fentavo.info;

import java.io.Serializable;

public class BuyLoanInfo implements Serializable {
	/**
	 * Fixed so that instances serialized earlier still deserialize after compatible changes such
	 * as added fields; changing it makes old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -4272230809560341856L;
	private String jkje;
	private String jkzq;
	private String hkfs;
	private String yqnhsy;
	private String syje;
	private String tbje;
	private String zjztz;
	private String hqbzhtz;
	private String sjtzje;
	private String qtje;
	private String loanId;
	/**
	 * Primitive, so an unset instance reports 0 rather than null; no range of allowed values is
	 * checked here.
	 */
	private int type;

	public String getJkje() {
		return jkje;
	}

	public void setJkje(String jkje) {
		this.jkje = jkje;
	}

	public String getJkzq() {
		return jkzq;
	}

	public void setJkzq(String jkzq) {
		this.jkzq = jkzq;
	}

	public String getHkfs() {
		return hkfs;
	}

	public void setHkfs(String hkfs) {
		this.hkfs = hkfs;
	}

	public String getYqnhsy() {
		return yqnhsy;
	}

	public void setYqnhsy(String yqnhsy) {
		this.yqnhsy = yqnhsy;
	}

	public String getSyje() {
		return syje;
	}

	public void setSyje(String syje) {
		this.syje = syje;
	}

	public String getTbje() {
		return tbje;
	}

	public void setTbje(String tbje) {
		this.tbje = tbje;
	}

	public String getZjztz() {
		return zjztz;
	}

	public void setZjztz(String zjztz) {
		this.zjztz = zjztz;
	}

	public String getHqbzhtz() {
		return hqbzhtz;
	}

	public void setHqbzhtz(String hqbzhtz) {
		this.hqbzhtz = hqbzhtz;
	}

	public String getSjtzje() {
		return sjtzje;
	}

	public void setSjtzje(String sjtzje) {
		this.sjtzje = sjtzje;
	}

	public String getQtje() {
		return qtje;
	}

	public void setQtje(String qtje) {
		this.qtje = qtje;
	}

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
