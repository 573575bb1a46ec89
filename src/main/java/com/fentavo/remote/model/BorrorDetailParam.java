/*
 * Serializable parameter with a picture String and a credit limit String; the limit is stored as
 * text, so no numeric parsing or range check happens here.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class BorrorDetailParam implements Serializable{
	
	private static final long serialVersionUID = -3609208116344565597L;

	/**
	 * Picture : [上传图片]
	 */
	private String picture;

	/**
	 * 信用额度-小写
	 */
	private String small;
	
	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	
	public String getSmall() {
		return small;
	}
	public void setSmall(String small) {
		this.small = small;
	}
	
}
