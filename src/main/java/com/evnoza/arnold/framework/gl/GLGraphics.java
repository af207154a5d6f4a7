/*
 * Adds only the view's width and height to the three interfaces it joins.
 */
package com.evnoza.arnold.framework.gl;

/**
 * One object serving as the OpenGL for drawing, the OpenGLUtils for texture upload and the
 * OpenGLOutput for matrices, with the size of the view drawn into.
 */
public interface GLGraphics extends OpenGL, OpenGLOutput, OpenGLUtils {

	int getWidth();

	int getHeight();
}
