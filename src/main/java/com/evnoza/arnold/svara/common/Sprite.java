/*
 * Draws one whole pixmap scaled to fill the view's rectangle, stretching its full source size into
 * width_ by height_; hide restores the background captured by View.
 */
package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;

public class Sprite extends View {

	public Sprite(final Pixmap pixmap, CanvasGraphics graphics, float xLeft, float yTop, float width, float height) {
		super(graphics, xLeft, yTop, width, height);
		
		this.pixmap = pixmap;
	}
	
	@Override
	public void show() {
		graphics_.drawPixmap(pixmap, 0.0f, 0.0f, pixmap.getWidth(), pixmap.getHeight(), xLeft_, yTop_, width_, height_);
	}
	
	public final Pixmap pixmap;
}
