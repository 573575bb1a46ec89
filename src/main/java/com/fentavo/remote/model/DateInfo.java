package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * A date as the server writes it: an object whose "time" is epoch milliseconds.
 */
public class DateInfo implements Serializable {

	private static final long serialVersionUID = -6635119467301358721L;

	private long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
