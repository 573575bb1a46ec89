/*
 * Serializable parameter type with no fields; only its type carries meaning.
 */
package com.fentavo.remote.model;

import java.io.Serializable;

public class BankCardMobileParam implements Serializable{
	
	private static final long serialVersionUID = -4060712036512785567L;

}
