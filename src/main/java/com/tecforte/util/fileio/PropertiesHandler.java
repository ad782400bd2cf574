/*
 * Loads a properties file once, at construction, and answers key lookups from the loaded table.
 */
package com.tecforte.util.fileio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a properties file, relative to the working folder.
 */
public class PropertiesHandler {

	private Properties properties = new Properties();

	public PropertiesHandler(String fileName) throws IOException {
		// Try-with-resources closes the stream even if loading fails, and a missing file throws
		// FileNotFoundException.
		try (InputStream in = new FileInputStream(fileName)) {
			properties.load(in);
		}
	}

	/**
	 * A key that the file does not define gives null.
	 */
	public String getValue(String key) {
		return properties.getProperty(key);
	}
}
