package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "messagePage" action: one page of the messages of nickName of one type.
 */
public class MessagePageParam implements Serializable {

	private static final long serialVersionUID = -397166456149109409L;

	private String nickName;
	private int currentPage;
	private int type;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
