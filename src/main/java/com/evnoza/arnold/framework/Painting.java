package com.evnoza.arnold.framework;

/**
 * A Pixmap that can be drawn into; coordinates are floats and colours use the same packed ARGB int
 * as Color.
 */
public interface Painting extends Pixmap {
	
	void drawPixel (float x, float y, Color color);
	
	void drawPixel (float x, float y, int bytesARGB);// цвет передается вторым аргументом в виде ARGB

	void drawLine (float startX, float startY, float endX, float endY, Color color);
	
	void drawRect (float x, float y, float width, float height, Color color);
	
	void drawCircle (float x, float y, float radius, Color color);
	
	void fill (Color color);
	
	void clear ();
	
	void setPixel(float x, float y, Color color);
	
	void setPixel(float x, float y, int bytesARGB);
	
	void drawText (String s, float x, float y, Font font, float sizeInPixels, Color color);
	
	XY getTextBounds (String s, Font font, float fontSize);
	
	void drawPixmap (Pixmap pixmap, float x, float y);//для рисования изображения 
	
	/**
	 * Unlike drawPixmap, the covered area takes the source pixels as they are, alpha included.
	 */
	void setPixmap (Pixmap src, float x, float y);//для копирования и заменя части изображения в Painting сторонним изображением
	
	void drawPixmap (Pixmap pixmap, float x, float y, float srcX, float srcY, float srcWidth, float srcHeight);
	
	/**
	 * Draws the source rectangle scaled onto the destination rectangle.
	 */
	void drawPixmap (Pixmap pixmap, float srcX, float srcY, float srcWidth, float srcHeight, float dstX, float dstY, float dstWidth, float dstHeight);

}
