/*
 * Mutable float x and y pair, also returned as text bounds.
 */
package com.evnoza.arnold.framework;

public class XY {
	
	public float x;
	
	public float y;
	
	public XY () {
		x = 0;
		y = 0;
	}
	
	public XY (float x, float y) {
		this.x = x;
		this.y = y;
	}

}
