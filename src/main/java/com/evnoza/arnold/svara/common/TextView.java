/*
 * Text view whose font size is a fixed value given by the caller rather than derived from its box.
 * The first constructor centres text vertically, and the second lets the caller choose top
 * alignment. setTextSize takes effect on the next show, because the size is read at each draw.
 */
package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Color;
import com.evnoza.arnold.framework.Font;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;

public class TextView extends TextViewSizeless {
	
	public TextView(
			CanvasGraphics graphics,
			final String text,
			Font font,
			Color color,
			float xLeft, float yTop,
			float width, float height,
			float textSize
		) {
		
		super(graphics, text, font, color, xLeft, yTop, width, height, false);
		
		this.textSize = textSize;
	}
	
	public TextView(
			CanvasGraphics graphics,
			final String text,
			Font font,
			Color color,
			float xLeft, float yTop,
			float width, float height,
			boolean topAligned,
			float textSize
		) {
		
		super(graphics, text, font, color, xLeft, yTop, width, height, topAligned);
		
		this.textSize = textSize;
	}
	
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
	
	@Override
	public float getTextSize() {
		return textSize;
	}
	
	public float textSize;
}
