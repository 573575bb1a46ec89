package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of the "qryAreaCode" action: the areas under pid (0 gives the provinces).
 */
public class QryAreaCodeParam implements Serializable {

	private static final long serialVersionUID = -3509439390356926495L;

	private int pid;
	private String type;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
