/*
 * CanvasScreen keeps one of these, so screens reach the layered surface through getCanvasGraphics.
 */
package com.evnoza.arnold.framework.canvas;

import com.evnoza.arnold.framework.BlindGame;

/**
 * A game drawn into layered bitmaps: BlindGame plus the layered drawing surface.
 */
public interface CanvasGame extends BlindGame {

	CanvasGraphics getCanvasGraphics();
}
