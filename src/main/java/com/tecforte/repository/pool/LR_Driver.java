package com.tecforte.repository.pool;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Registers the JDBC driver of the console's DataSource, and deregisters drivers at stop.
 */
public class LR_Driver {

	public LR_Driver(int poolSize, String dbHost, String dbPort) throws SQLException {
		DriverManager.registerDriver(new com.mysql.jdbc.Driver());
	}

	/**
	 * This removes every driver DriverManager shows this caller, not only the MySQL one registered
	 * here.
	 */
	public static void deRegisterDrivers() throws SQLException {
		Enumeration<Driver> drivers = DriverManager.getDrivers();
		while (drivers.hasMoreElements()) {
			DriverManager.deregisterDriver(drivers.nextElement());
		}
	}
}
