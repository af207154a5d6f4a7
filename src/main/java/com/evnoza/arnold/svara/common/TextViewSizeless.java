/*
 * Base for text views that leave the font size to subclasses through getTextSize. Each show builds
 * a fresh TextPlacing from the current text and box, so the text is laid out anew on every draw.
 * It is always centred horizontally and either top or centre aligned vertically. show only draws
 * over the canvas; clearing the previous text is left to hide from View.
 */
package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Color;
import com.evnoza.arnold.framework.Font;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;

public abstract class TextViewSizeless extends View {

	public TextViewSizeless(
			CanvasGraphics graphics,
			final String text,
			Font font,
			Color color,
			float xLeft,
			float yTop,
			float width,
			float height
		) {
		
		this(graphics, text, font, color, xLeft, yTop, width, height, false);
	}

	public TextViewSizeless(
			CanvasGraphics graphics,
			final String text,
			Font font,
			Color color,
			float xLeft,
			float yTop,
			float width,
			float height,
			boolean topAligned
		) {
		
		super(graphics, xLeft, yTop, width, height);

		text_ = text;
		this.font = font;
		this.color = color;
		this.topAligned = topAligned;
	}

	public void setText(final String text) {
		text_ = text;
	}

	@Override
	public void show() {
		// A null text draws nothing, not even a cleared background.
		if (text_ == null)
			return;
		
		TextPlacing.Parameters textParameters = new TextPlacing.Parameters();
		
		textParameters.xLeft = xLeft_;
		textParameters.yTop = yTop_;
		textParameters.width = width_;
		textParameters.height = height_;
		textParameters.textSize = getTextSize();
		textParameters.horizontalAlign = TextPlacing.Parameters.HorizontalAlign.Center;

		if (topAligned)
			textParameters.verticalAlign = TextPlacing.Parameters.VerticalAlign.Top;
		else
			textParameters.verticalAlign = TextPlacing.Parameters.VerticalAlign.Center;

		TextPlacing textPlacing = new TextPlacing(text_, font, color, graphics_, textParameters);
		
		textPlacing.drawText();
	}
	
	public abstract float getTextSize();
	
	public String text_;
	public Font font;
	public Color color;
	public boolean topAligned;
}
