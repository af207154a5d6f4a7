/*
 * Image contract with float sizes and coordinates. Pixels can be read as a Color or as packed ARGB
 * ints. Copy and scale calls return new Pixmaps, and each image reports a storage Format.
 */
package com.evnoza.arnold.framework;

public interface Pixmap {
	
	public Pixmap copyArea (float x, float y, float width, float height);
	
	public Pixmap getScaledCopy (float scaleRatio);// factory method
	
	public Pixmap.Format getFormat();

	public int[] getPixelsBytesARGB();
	
	public Color getPixelColor(float x, float y);
	
	public int getPixelColorBytesARGB(float x, float y);
	
	public float getHeight();
	
	public float getWidth();

	public void dispose();
	
	public void resize(float newWidth, float newHeight);

	/**
	 * Pixel layouts; Presettings picks RGB565 and ARGB4444 as canvas defaults.
	 */
	public enum Format {// type-safe
		ARGB8888,
		ARGB4444,
		RGB565
	}
}
