/*
 * Serializable value with an id and two money strings, filled through its only constructor and
 * adjustable afterwards via setters.
 */
package com.fentavo.info;

import java.io.Serializable;

public class HongbaoInfo implements Serializable {
	private static final long serialVersionUID = 4218248516097617552L;
	private String id;
	private String money;
	private String moneyDeci;

	public HongbaoInfo(String id, String money, String moneyDeci) {
		this.id = id;
		this.money = money;
		this.moneyDeci = moneyDeci;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMoneyDeci() {
		return moneyDeci;
	}

	public void setMoneyDeci(String moneyDeci) {
		this.moneyDeci = moneyDeci;
	}

	/**
	 * Returns moneyDeci alone, e.g. new HongbaoInfo("1", "5", "5.00") yields 5.00; it returns null
	 * when moneyDeci is null.
	 */
	@Override
	public String toString() {
		return moneyDeci;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
