/*
 * Tests the socket reachability check against a short-lived local listener, and tests driver
 * registration and removal through DriverManager.
 */
package com.tecforte.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tecforte.repository.pool.LR_Driver;
import com.tecforte.repository.util.DatabaseConnectionUtil;

import java.net.ServerSocket;
import java.sql.DriverManager;

import org.junit.Test;

public class RepositoryTest {

	@Test
	public void connectionCheck() throws Exception {
		String port;
		// Port 0 makes the system pick a free port, so the check meets a real listener.
		try (ServerSocket listener = new ServerSocket(0)) {
			port = String.valueOf(listener.getLocalPort());
			assertTrue(new DatabaseConnectionUtil("127.0.0.1", port).checkConnection());
		}
		// Once the listener has closed, the same port refuses connections and the check gives
		// false.
		assertFalse(new DatabaseConnectionUtil("127.0.0.1", port).checkConnection());
		// A null or non-numeric port fails inside the check and comes back as false instead of
		// throwing.
		assertFalse(new DatabaseConnectionUtil(null, null).checkConnection());
		assertFalse(new DatabaseConnectionUtil("127.0.0.1", "port").checkConnection());
	}

	@Test
	public void driversRegisteredThenDeregistered() throws Exception {
		new LR_Driver(3, "127.0.0.1", "59365");
		// getDriver finds a registered driver that accepts this mysql URL without opening a
		// connection.
		assertTrue(DriverManager.getDriver("jdbc:mysql://127.0.0.1:59365/logradardb") != null);
		LR_Driver.deRegisterDrivers();
		assertFalse(DriverManager.getDrivers().hasMoreElements());
	}
}
