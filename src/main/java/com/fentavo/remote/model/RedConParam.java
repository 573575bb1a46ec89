/*
 * Wraps a single referral id String; changing the fixed serialVersionUID would stop earlier
 * serialized instances from deserializing.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class RedConParam implements Serializable{

	private static final long serialVersionUID = 1L;
	  /*
	   * 
	    * {
	    * 	redCon:"推荐ID"
	    * }
	    */
	private String redCon;
	public String getRedCon() {
		return redCon;
	}
	public void setRedCon(String redCon) {
		this.redCon = redCon;
	}
}
