/*
 * Serializable holder of seven String fields for one detail record, each read and written through
 * a getter and setter with no further logic.
 */
package com.fentavo.info;

import java.io.Serializable;

public class MylicaiDetail implements Serializable {
	/**
	 * Fixed id so stored or transferred instances stay readable after compatible changes.
	 */
	private static final long serialVersionUID = -8885960421341297364L;
	private String name;
	private String xmzt;
	private String dqrq;
	private String lcqx;
	private String yqnhsy;
	/**
	 * Amounts and dates here are all text, so sorting or summing them needs parsing first.
	 */
	private String tzje;
	private String zsy;

	public String getZsy() {
		return zsy;
	}

	public void setZsy(String zsy) {
		this.zsy = zsy;
	}

	public String getTzje() {
		return tzje;
	}

	public void setTzje(String tzje) {
		this.tzje = tzje;
	}

	public String getYqnhsy() {
		return yqnhsy;
	}

	public void setYqnhsy(String yqnhsy) {
		this.yqnhsy = yqnhsy;
	}

	public String getLcqx() {
		return lcqx;
	}

	public void setLcqx(String lcqx) {
		this.lcqx = lcqx;
	}

	public String getDqrq() {
		return dqrq;
	}

	public void setDqrq(String dqrq) {
		this.dqrq = dqrq;
	}

	public String getXmzt() {
		return xmzt;
	}

	public void setXmzt(String xmzt) {
		this.xmzt = xmzt;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
