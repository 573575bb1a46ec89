/*
 * Serializable request parameter holding one read id as a String, null until setReadId is called.
 */
package com.fentavo.remote;

import java.io.Serializable;

public class MessageDelParam implements Serializable{
	
	private static final long serialVersionUID = -7904117262414745889L;
	/**
	 * readId : [编号]
	 */
	private String readId;
	public String getReadId() {
		return readId;
	}
	public void setReadId(String readId) {
		this.readId = readId;
	}
	
	
}
