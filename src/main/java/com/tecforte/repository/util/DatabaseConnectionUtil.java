package com.tecforte.repository.util;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Tells whether the database accepts connections on its host and port.
 */
public class DatabaseConnectionUtil {

	private String host;
	private String port;

	public DatabaseConnectionUtil(String host, String port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Any failure gives false rather than throwing: a null host, a non-numeric port, or no answer
	 * within 3000 ms.
	 */
	public boolean checkConnection() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, Integer.parseInt(port)), 3000);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
