/*
 * Hit test for touch events with inclusive edges, so xLeft 10 and width 20 accept x from 10 to 29.
 */
package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Touchscreen;

public class Util {
	
	static public boolean inBounds(Touchscreen.TouchEvent event, float xLeft, float yTop, float width, float height) {
		return xLeft <= event.x && event.x <= xLeft + width - 1.0f &&
				yTop <= event.y && event.y <= yTop + height - 1.0f;
	}
}
