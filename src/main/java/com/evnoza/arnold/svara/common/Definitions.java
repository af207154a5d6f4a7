package com.evnoza.arnold.svara.common;

/**
 * Holds constants shared by the classes of this package.
 */
public class Definitions
{
	// Maximum aspect ratio (width/height) that any screen can have.
	public static final float MAX_ASPECT_RATIO = 1.78f;
}
