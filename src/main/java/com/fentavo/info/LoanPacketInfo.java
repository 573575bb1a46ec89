package com.fentavo.info;

/**
 * A red packet usable on a loan ("loanRedMoney" reply): id, amount, rate and expiry time as text.
 * The values start as "" because the packet list shows them with toString().
 */
public class LoanPacketInfo {
	private String id = "";
	private String money = "";
	private String rate = "";
	private String time = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
