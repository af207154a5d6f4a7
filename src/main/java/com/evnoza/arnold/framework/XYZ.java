/*
 * Plain public fields with no checks or copying; callers read and write them directly.
 */
package com.evnoza.arnold.framework;

/**
 * Mutable float triple; the no-argument constructor starts it at (0, 0, 0).
 */
public class XYZ {

	public float x;

	public float y;

	public float z;

	public XYZ () {
		x = 0;
		y = 0;
		z = 0;
	}

}
