package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "catchRedMoney" and "useTiyanjin" actions: red packet or trial fund id of nickName.
 */
public class UseRedParam implements Serializable {

	private static final long serialVersionUID = -4411110354591131516L;

	private String id;
	private String nickName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
