/*
 * Serializable holder for one complaint: its text fields plus an array of FeedBack replies, with
 * no logic beyond storing and returning values.
 */
package com.fentavo.info;

import java.io.Serializable;

public class ComplaintFeedback implements Serializable {
	private static final long serialVersionUID = 5357432067605217178L;
	private String content;
	private String rowmun;
	private String complaining_id;
	private String titile;
	private String imageurl;

	/**
	 * Serialized together with the complaint, which works because FeedBack is itself Serializable;
	 * it stays null until a setter runs.
	 */
	private FeedBack[] feedbackList;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRowmun() {
		return rowmun;
	}

	public void setRowmun(String rowmun) {
		this.rowmun = rowmun;
	}

	public String getComplaining_id() {
		return complaining_id;
	}

	public void setComplaining_id(String complaining_id) {
		this.complaining_id = complaining_id;
	}

	public String getTitile() {
		return titile;
	}

	public void setTitile(String titile) {
		this.titile = titile;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public FeedBack[] getFeedbackList() {
		return feedbackList;
	}

	/**
	 * Stores the array reference itself, so later changes to the caller's array show through
	 * getFeedbackList.
	 */
	public void setFeedbackList(FeedBack[] feedbackList) {
		this.feedbackList = feedbackList;
	}

}
