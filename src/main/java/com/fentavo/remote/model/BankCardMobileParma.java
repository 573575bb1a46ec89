/*
 * Field-less serializable parameter, declared separately from the similarly named
 * BankCardMobileParam.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class BankCardMobileParma implements Serializable{
	
	    private static final long serialVersionUID = -8355845684139034881L;
		
}
