/*
 * Gives access to file, asset, image-factory and preset services.
 */
package com.evnoza.arnold.framework;

public interface GameApp {
	
	FileIO getFileIO();
	
	AssetsLoader getAssetsLoader();
	
	PicsFactory getPicsFactory();

	Presettings getPresettings();

}
