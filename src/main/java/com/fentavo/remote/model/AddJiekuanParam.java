package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "myBorrowAdd" action: a new borrowing request (amount, name, phone, sex, use).
 */
public class AddJiekuanParam implements Serializable {

	private static final long serialVersionUID = 2132119618617863593L;

	private String money;
	private String name;
	private String phone;
	private String sex;
	private String use;
	private long userId;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
