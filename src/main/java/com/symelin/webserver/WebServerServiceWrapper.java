/*
 * Runs WebServer as a service: main hands a listener to WrapperManager, which calls start, stop
 * and controlEvent. start reuses one WebServer and maps an exception to exit code 1. stop shuts
 * the server down and drops it, so a later start builds a new one. Ctrl-C asks the wrapper to stop
 * with code 0.
 */
package com.symelin.webserver;

import org.tanukisoftware.wrapper.WrapperListener;
import org.tanukisoftware.wrapper.WrapperManager;

public class WebServerServiceWrapper implements WrapperListener {

	private WebServer server = null;

	/**
	 * Returns null when the start succeeded, else the exit code 1 for the wrapper.
	 */
	public Integer start(String[] args) {
		try {
			if (server == null) {
				server = new WebServer();
			}
			server.startServer();
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
		return null;
	}

	public int stop(int exitCode) {
		if (server != null) {
			server.stopServer();
			server = null;
		}
		System.gc();
		return exitCode;
	}

	public void controlEvent(int event) {
		if (event == WrapperManager.WRAPPER_CTRL_C_EVENT) {
			WrapperManager.stop(0);
		}
	}

	public static void main(String[] args) {
		WrapperManager.start(new WebServerServiceWrapper(), args);
	}
}
