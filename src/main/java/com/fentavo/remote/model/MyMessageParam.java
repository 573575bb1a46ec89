/*
 * Serializable parameter with no fields, carrying no data beyond its type.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class MyMessageParam implements Serializable{

	private static final long serialVersionUID = -3247031346948338980L;
	
}
