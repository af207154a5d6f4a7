/*
 * Public createPainting only delegates to the abstract creatingPainting that subclasses must
 * implement.
 */
package com.evnoza.arnold.framework;

public abstract class PicsFactory {
	
	public abstract Painting creatingPainting(float width, float height, Pixmap.Format format);
	
	public Painting createPainting(float width, float height, Pixmap.Format format) {
		return creatingPainting(width, height, format);
	}

}
