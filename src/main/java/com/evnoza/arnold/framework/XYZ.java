package com.evnoza.arnold.framework;

/**
 * Mutable float triple; the no-argument constructor starts it at (0, 0, 0).
 */
public class XYZ {

	public float x;

	public float y;

	public float z;

	public XYZ () {
		x = (float) 0;
		y = (float) 0;
		z = (float) 0;
	}

}
