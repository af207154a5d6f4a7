/*
 * Game contract that tracks the current Screen, switches it with setScreen, and exposes input,
 * display and app services.
 */
package com.evnoza.arnold.framework;

public interface BlindGame {
	
	Screen getStartScreen();
	
	Screen getCurrentScreen();
	
	void setScreen (Screen screen); // основной метод: смена текущего экрана
	
	GameApp getGameApp();

	Accelerometer getAccelerometer();
	
	Keyboard getKeyboard();
	
	Touchscreen getTouchscreen();

	CustomDisplay getCustomDisplay();
}
