/*
 * Supplies the framework's Painting objects on Android: each request becomes a new
 * BitmapCanvasLayer built from the given width, height and pixel format.
 */
package com.evnoza.arnold.framework.impl;

import com.evnoza.arnold.framework.Painting;
import com.evnoza.arnold.framework.PicsFactory;
import com.evnoza.arnold.framework.Pixmap;

public class AndroidPicsFactory extends PicsFactory
{

	@Override
	public Painting creatingPainting(float width, float height,	Pixmap.Format format)
	{
		return new BitmapCanvasLayer(width, height, format);
	}
	
}
