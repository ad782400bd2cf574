package com.symelin.webserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.net.BindException;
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
		// The test passes only if nothing is listening on 59366, the console's port, after start.
		try {
			new Socket("127.0.0.1", 59366).close();
			fail("the console started past the evaluation check");
		} catch (ConnectException e) {
		} finally {
			// This is in finally so the server is stopped even when the assertion fails.
			server.stopServer();
		}
	}

	@Test
	public void serviceHandsBackExitCodes() throws Exception {
		WebServerServiceWrapper wrapper = new WebServerServiceWrapper();
		// A normal start gives null, and stop hands its exit code straight back.
		assertNull(wrapper.start(new String[0]));
		assertEquals(3, wrapper.stop(3));
		// A start that throws, as when the port is taken, is a failed start for the wrapper.
		Field server = WebServerServiceWrapper.class.getDeclaredField("server");
		server.setAccessible(true);
		// The field name "server" must match the wrapper's private field, or getDeclaredField
		// throws.
		server.set(wrapper, new WebServer() {
			public synchronized void startServer() throws Exception {
				throw new BindException("Address already in use");
			}
		});
		assertEquals(Integer.valueOf(1), wrapper.start(new String[0]));
	}
}
