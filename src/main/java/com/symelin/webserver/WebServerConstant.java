package com.symelin.webserver;

/**
 * The database address that WebServer.loadProperties uses when web.properties can't be read.
 */
public class WebServerConstant {
	
	public static String DATABASE_HOST = "localhost";
	public static String DATABASE_PORT = "59365";	
}
