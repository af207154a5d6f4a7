package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.canvas.CanvasGraphics;

public class ScreenSideFactor {
	
	/**
	 * Calculates the scale factor
	 * which doesn't depend from density due to it is based on the height value 1000 <=> 1x.
	 */
	public static float calcScreenSideFactor(CanvasGraphics canvasGraphics) {
		final float h = canvasGraphics.getHeight();
		// Rounds to the nearest whole multiple of 1000. Heights 1400 and 1500 give 1 and 2;
		// heights under 500 round to 0 and are clamped to 1.
		final float calculated = Math.round(h / 1000f);
		return (calculated < 1f) ? 1f : calculated;
	}
}
