/*
 * Carries one share-source String, null until setSponsoredFrom is called, with no checks on its
 * value.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class ShareParam implements Serializable{

    private static final long serialVersionUID = 3337803783930507537L;
    /**
     * sponsoredFrom :[分享来源]
     */
    private String sponsoredFrom;
    
	public String getSponsoredFrom() {
		return sponsoredFrom;
	}

	public void setSponsoredFrom(String sponsoredFrom) {
		this.sponsoredFrom = sponsoredFrom;
	}
    
}
