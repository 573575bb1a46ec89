/*
 * Serializable holder for an amount as a boxed Double and three text fields, set and read through
 * accessors.
 */
package com.fentavo.info;

import java.io.Serializable;

public class CurrentCancelInfo implements Serializable {
	private static final long serialVersionUID = -3952414670004815647L;
	/**
	 * A Double stores some decimals only approximately, e.g. 0.1; it is null until set.
	 */
	private Double money;
	private String read;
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

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}
}
