/*
 * Serializable holder for one reply's text and entry date; ComplaintFeedback keeps these in an
 * array.
 */
package com.fentavo.info;

import java.io.Serializable;

public class FeedBack implements Serializable {
	private static final long serialVersionUID = 2798766378537010699L;
	private String feedback_content;
	/**
	 * A String, so no date parsing or validation happens here.
	 */
	private String entry_date;

	public String getFeedback_content() {
		return feedback_content;
	}

	public void setFeedback_content(String feedback_content) {
		this.feedback_content = feedback_content;
	}

	public String getEntry_date() {
		return entry_date;
	}

	public void setEntry_date(String entry_date) {
		this.entry_date = entry_date;
	}

}
