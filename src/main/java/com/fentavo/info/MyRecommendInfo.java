package com.fentavo.info;

/**
 * One invited friend in the invitation lists: the two amounts, the friend's nick name, the reward
 * state (the reply's redmoneyId) and the row type.
 */
public class MyRecommendInfo {
	private String money1;
	private String money2;
	private String friend;
	private String stats;
	private int type;

	public String getMoney1() {
		return money1;
	}

	public void setMoney1(String money1) {
		this.money1 = money1;
	}

	public String getMoney2() {
		return money2;
	}

	public void setMoney2(String money2) {
		this.money2 = money2;
	}

	public String getFriend() {
		return friend;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public String getStats() {
		return stats;
	}

	public void setStats(String stats) {
		this.stats = stats;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
