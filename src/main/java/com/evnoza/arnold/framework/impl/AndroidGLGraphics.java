/*
 * Holds the view and GL10 shared by both GL graphics versions and reports the view's size,
 * answering 0 once release has cleared the view.
 */
package com.evnoza.arnold.framework.impl;

import android.opengl.GLSurfaceView;
import android.view.View;

import com.evnoza.arnold.framework.gl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * class AndroidGLGraphics, base of the OpenGL graphics for versions 1.x and 2.x
 */
public abstract class AndroidGLGraphics implements GLGraphics
{
	public GLSurfaceView GLView;

	public GL10 gl10_;

	public AndroidGLGraphics( GLSurfaceView GLView_, GL10 GL10__ )
	{
		GLView = GLView_;
		gl10_ = GL10__;
	}

	@Override
	public int getHeight()
	{
		// Reads the field once so the null check and the call see the same view.
		View view = GLView;
		if ( view != null )
			return view.getHeight();

		return 0;
	}

	@Override
	public int getWidth()
	{
		View view = GLView;
		if ( view != null )
			return view.getWidth();

		return 0;
	}

	public void release()
	{
		GLView = null;
		gl10_ = null;
	}
}
