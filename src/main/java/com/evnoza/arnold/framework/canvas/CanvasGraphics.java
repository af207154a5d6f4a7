/*
 * Adds only the choice of layer to Painting; the valid range of layerIndex is not fixed here.
 */
package com.evnoza.arnold.framework.canvas;

import com.evnoza.arnold.framework.Painting;

/**
 * The screen as several same-sized layers; every drawing and query goes to the layer that
 * setLayer chose.
 */
public interface CanvasGraphics extends Painting {

	void setLayer(int layerIndex);
}
