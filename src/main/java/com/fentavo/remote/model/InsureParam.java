/*
 * Serializable parameter without fields; every instance is interchangeable with any other.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class InsureParam implements Serializable{

    private static final long serialVersionUID = -4679042868719406366L;
	
}
