package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "myTiyanjin" action: the trial funds of nickName.
 */
public class MyTiyanjinParam implements Serializable {

	private static final long serialVersionUID = -1824729776967747111L;

	private String nickName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
