/*
 * Plain holder with three int fields and four String fields; unlike the other holders in this
 * package it is not Serializable.
 */
package com.fentavo.info;

public class MyRewardInfo {
	private int lealnum;
	private String title;
	private int investType;
	private String tjrjl;
	/**
	 * The int fields default to 0 when unset, and no check keeps tzebegin at or below tzeend.
	 */
	private int tzebegin;
	private int tzeend;
	/**
	 * Text, so any numeric meaning is left to the caller.
	 */
	private String tjrfd;

	public String getTjrfd() {
		return tjrfd;
	}

	public void setTjrfd(String tjrfd) {
		this.tjrfd = tjrfd;
	}

	public int getTzebegin() {
		return tzebegin;
	}

	public void setTzebegin(int tzebegin) {
		this.tzebegin = tzebegin;
	}

	public int getTzeend() {
		return tzeend;
	}

	public void setTzeend(int tzeend) {
		this.tzeend = tzeend;
	}

	public String getTjrjl() {
		return tjrjl;
	}

	public void setTjrjl(String tjrjl) {
		this.tjrjl = tjrjl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLealnum() {
		return lealnum;
	}

	public void setLealnum(int lealnum) {
		this.lealnum = lealnum;
	}

	public int getInvestType() {
		return investType;
	}

	public void setInvestType(int investType) {
		this.investType = investType;
	}

}
