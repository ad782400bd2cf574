/*
 * Checks that PropertiesHandler reads a key from a temporary file, gives null for an absent key
 * and throws FileNotFoundException for a missing file.
 */
package com.tecforte.util.fileio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;

public class PropertiesHandlerTest {

	@Test
	public void readsValues() throws Exception {
		// A temp file keeps the test apart from the working folder, and deleteOnExit removes it
		// when the JVM ends.
		File file = File.createTempFile("web", ".properties");
		file.deleteOnExit();
		Files.write(file.toPath(), "db_host=dbserver\n".getBytes());
		PropertiesHandler props = new PropertiesHandler(file.getPath());
		assertEquals("dbserver", props.getValue("db_host"));
		assertNull(props.getValue("db_port"));
	}

	@Test(expected = FileNotFoundException.class)
	public void missingFileThrows() throws Exception {
		// This relative name resolves against the working folder, where the test expects no such
		// file.
		new PropertiesHandler("no-such.properties");
	}
}
