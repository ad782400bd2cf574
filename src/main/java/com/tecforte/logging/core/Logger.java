/*
 * Wraps a java.util.logging logger named after a class and maps debug, warn and error onto its
 * FINE, WARNING and SEVERE levels.
 */
package com.tecforte.logging.core;

import java.util.logging.Level;

/**
 * The console's logger; hands on to java.util.logging.
 */
public class Logger {

	private java.util.logging.Logger logger;

	private Logger(java.util.logging.Logger logger) {
		this.logger = logger;
	}

	public static Logger getLogger(Class<?> clazz) {
		return new Logger(java.util.logging.Logger.getLogger(clazz.getName()));
	}

	/**
	 * FINE is below the default INFO threshold, so these messages stay hidden unless a lower level
	 * is configured.
	 */
	public void debug(String message) {
		logger.fine(message);
	}

	public void warn(String message) {
		logger.warning(message);
	}

	public void error(String message, Throwable t) {
		logger.log(Level.SEVERE, message, t);
	}
}
