/*
 * The stand-in server's actions for settings, certification, bank cards, messages, welfare and services (part of the stand-in for the platform's server).
 */
package com.fentavo.server;

final class MyActions {

	private MyActions() {
	}

	static void register(StandInServer server) {
	}
}
