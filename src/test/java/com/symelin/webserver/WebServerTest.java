package com.symelin.webserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class WebServerTest {

	@Test
	public void startEndsAtEvaluationCheck() throws Exception {
		WebServer server = new WebServer();
		// Something answers on the default database port, so only the evaluation check stops the start.
		try (ServerSocket database = new ServerSocket(59365)) {
			server.startServer();
		}
		try {
			new Socket("127.0.0.1", 59366).close();
			fail("the console started past the evaluation check");
		} catch (ConnectException e) {
		} finally {
			server.stopServer();
		}
	}

	@Test
	public void serviceStopHandsBackExitCode() {
		WebServerServiceWrapper wrapper = new WebServerServiceWrapper();
		assertNull(wrapper.start(new String[0]));
		assertEquals(3, wrapper.stop(3));
	}
}
