/*
 * Serializable holder for a purchase amount as BigDecimal plus a boxed Double and three text
 * fields.
 */
package com.fentavo.info;

import java.io.Serializable;
import java.math.BigDecimal;

public class CurrentBuyInfo implements Serializable {
	private static final long serialVersionUID = -3952414670004815647L;
	/**
	 * BigDecimal keeps exact decimal digits, so 0.10 stays 0.10 rather than a binary
	 * approximation.
	 */
	private BigDecimal currentMoney;
	private String read;
	/**
	 * Boxed, so it may be null, and unboxing it to double in that state throws
	 * NullPointerException.
	 */
	private Double lxjs;
	private String zhu1;
	private String zhu2;

	public String getZhu1() {
		return zhu1;
	}

	public void setZhu1(String zhu1) {
		this.zhu1 = zhu1;
	}

	public String getZhu2() {
		return zhu2;
	}

	public void setZhu2(String zhu2) {
		this.zhu2 = zhu2;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public Double getLxjs() {
		return lxjs;
	}

	public void setLxjs(Double lxjs) {
		this.lxjs = lxjs;
	}

	public BigDecimal getCurrentMoney() {
		return currentMoney;
	}

	public void setCurrentMoney(BigDecimal currentMoney) {
		this.currentMoney = currentMoney;
	}

}
