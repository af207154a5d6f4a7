/*
 * Opens input or output byte streams for a path string, and each call may throw IOException; a
 * second pair carries the SD suffix.
 */
package com.evnoza.arnold.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {

	InputStream readFile (String src) throws IOException;
	
	OutputStream writeFile (String src) throws IOException;

	InputStream readFileSD (String src) throws IOException;
	
	OutputStream writeFileSD (String src) throws IOException;
}
