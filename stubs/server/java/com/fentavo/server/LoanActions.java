/*
 * The stand-in server's actions for loan lists, loan detail, records and buying into a loan (part of the stand-in for the platform's server).
 */
package com.fentavo.server;

final class LoanActions {

	private LoanActions() {
	}

	static void register(StandInServer server) {
	}
}
