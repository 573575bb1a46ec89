package com.fentavo.info;

/**
 * A bank of the "bindingBankCardInfo" reply: id is its bank_code; shown by its name in a spinner.
 */
public class BankInfo {
	private String id;
	private String name;

	public BankInfo(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
