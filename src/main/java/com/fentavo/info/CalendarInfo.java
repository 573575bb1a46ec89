package com.fentavo.info;

/**
 * Month (1-12, spelt "mouth") and year of a day that has repayments in the revenue calendar.
 */
public class CalendarInfo {
	private int mouth;
	private int year;

	public int getMouth() {
		return mouth;
	}

	public void setMouth(int mouth) {
		this.mouth = mouth;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
