/*
 * Serializable parameter without fields; any instance carries no request data.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class IndexPageBannerParam implements Serializable{

	private static final long serialVersionUID = -784240949023853663L;
	
}
