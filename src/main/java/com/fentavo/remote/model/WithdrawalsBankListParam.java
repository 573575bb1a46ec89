/*
 * Field-less serializable parameter; all instances hold identical, empty state.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class WithdrawalsBankListParam implements Serializable{

	private static final long serialVersionUID = -5856258655350086467L;
	
}
