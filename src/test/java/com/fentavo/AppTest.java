package com.fentavo;

import com.fentavo.server.StandInServer;

import org.junit.After;
import org.junit.Before;

/** A test of the app: a fresh start of it against its own stand-in server (AppHost.startServer). */
public abstract class AppTest {

	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = AppHost.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
