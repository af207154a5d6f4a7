package com.evnoza.arnold.framework;

/**
 * Physical pixel density per axis in dots per inch, for sizing things in real units.
 */
public interface CustomDisplay {
	// методы интерфейса предназначены для определения физических параметров дисплея

	float getXDPI();
	
	float getYDPI();
}
