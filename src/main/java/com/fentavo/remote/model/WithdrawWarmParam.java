/*
 * Serializable parameter with no fields, so it holds no values at all.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class WithdrawWarmParam implements Serializable{

	private static final long serialVersionUID = -5656425491446695623L;
	/**
	 *{
	    "withdrawWarm":[提现公告]
	}
	* */
	
}
