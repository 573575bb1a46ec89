/*
 * The stand-in server's actions for top up, withdraw, revenue, fund flow and my investments (part of the stand-in for the platform's server).
 */
package com.fentavo.server;

final class MoneyActions {

	private MoneyActions() {
	}

	static void register(StandInServer server) {
	}
}
