package com.symelin.webserver;

/**
 * These values match the fallbacks in WebServer.loadProperties, which uses literal copies and not
 * these fields.
 */
public class WebServerConstant {
	
	public static String DATABASE_HOST = "localhost";
	public static String DATABASE_PORT = "59365";	
}
