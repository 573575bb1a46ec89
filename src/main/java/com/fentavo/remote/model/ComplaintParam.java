package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "complaint" action: a complaint text from mobile.
 */
public class ComplaintParam implements Serializable {

	private static final long serialVersionUID = -867520687136257068L;

	private String content;
	private String title;
	private String mobile;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
