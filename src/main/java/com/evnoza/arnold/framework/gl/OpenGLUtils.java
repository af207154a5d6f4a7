/*
 * Declares uploading a Pixmap as a 2D texture image at a mipmap level.
 */
package com.evnoza.arnold.framework.gl;

import com.evnoza.arnold.framework.Pixmap;

public interface OpenGLUtils
{
	void texImage2D(int width, Pixmap pixmap, int level);
}
