/*
 * Declares per-axis acceleration readings plus start and stop lifecycle calls.
 */
package com.evnoza.arnold.framework;

public interface Accelerometer {
	
	float getX();
	
	float getY();
	
	float getZ();
	
	void start();
	
	void stop();
}
