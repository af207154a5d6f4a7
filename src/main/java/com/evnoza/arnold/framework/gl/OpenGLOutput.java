/*
 * Declares reads of the current MVP, model-view and projection matrices into caller arrays.
 */
package com.evnoza.arnold.framework.gl;

public interface OpenGLOutput
{
	void getMatrixModelViewProjection(float[] mat);
	void getMatrixModelView(float[] mat);
	void getMatrixProjection(float[] mat);
}
