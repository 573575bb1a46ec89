package com.fentavo.remote.model;

import java.io.Serializable;

/**
 * Request of UserDateBaseOperation.home: notices and products of the home page.
 */
public class HomeParam implements Serializable {

	private static final long serialVersionUID = -4550336923211468106L;

	private String imei;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
