/*
 * Serializable parameter with no fields, so every instance holds the same state.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class BankcardLimitParam implements Serializable{
	
	private static final long serialVersionUID = 4274043411439811979L;
	
}
