/*
 * Rectangular drawable area that snapshots the canvas beneath it when created. Subclasses draw in
 * show, and hide pastes the snapshot back to erase them. copyBackground frees the old snapshot and
 * takes a new one after the canvas underneath changes, and dispose frees it for good.
 */
package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;

public abstract class View {
	
	public View(CanvasGraphics graphics, float xLeft, float yTop, float width, float height) {
		graphics_ = graphics;
		xLeft_ = xLeft;
		yTop_ = yTop;
		width_ = width;
		height_ = height;
		
		background = graphics_.copyArea(xLeft_, yTop_, width_, height_);
	}
	
	abstract public void show();
	
	public void copyBackground() {
		background.dispose();
		
		background = graphics_.copyArea(xLeft_, yTop_, width_, height_);
	}
	
	public void dispose() {
		background.dispose();
	}
	
	public void hide() {
		graphics_.setPixmap(background, xLeft_, yTop_);
	}
	
	public Pixmap background;
	public final CanvasGraphics graphics_;
	public final float xLeft_;
	public final float yTop_;
	public final float width_;
	public final float height_;
}
