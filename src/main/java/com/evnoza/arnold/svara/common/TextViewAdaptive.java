/*
 * Text view that picks its font size from its box area and an expected character count, so longer
 * text gets smaller letters.
 */
package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Color;
import com.evnoza.arnold.framework.Font;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;

public class TextViewAdaptive extends TextViewSizeless {
	
	public TextViewAdaptive(
			CanvasGraphics graphics,
			final String text,
			Font font,
			Color color,
			float xLeft,
			float yTop,
			float width,
			float height
		) {
		
		super(
				graphics,
				text,
				font,
				color,
				xLeft,
				yTop,
				width,
				height
			);
		
		if (text != null) {
			maxTextLength = text.length();
			clampMaxTextLength();
		} else {
			maxTextLength = 1;
		}
	}
	
	public void setMaxTextLength(int maxTextLength) {
		this.maxTextLength = maxTextLength;
		clampMaxTextLength();
	}
	
	/**
	 * Keeps the count at least 1 so getTextSize never divides by zero.
	 */
	public final void clampMaxTextLength() {
		if (maxTextLength <= 0)
			maxTextLength = 1;
	}
	
	@Override
	public float getTextSize() {
		final float area = width_ * height_;

		// The size is 0.7 times the side of the square each character would get: a 200 by 100 box
		// with maxTextLength 50 gives sqrt(400)=20, so 14.
		return 0.7f * (float)Math.sqrt(area / maxTextLength);
	}
	
	public int maxTextLength;
}
