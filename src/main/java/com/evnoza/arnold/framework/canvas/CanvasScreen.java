/*
 * Subclasses supply every Screen method; the game reference is final, set once by the constructor,
 * and getCanvasGame returns that same object.
 */
package com.evnoza.arnold.framework.canvas;

import com.evnoza.arnold.framework.Screen;

/**
 * A Screen of a canvas game; it keeps the game that it was made for.
 */
public abstract class CanvasScreen implements Screen {

	public final CanvasGame canvasGame;

	public CanvasScreen(CanvasGame game) {
		this.canvasGame = game;
	}

	public CanvasGame getCanvasGame() {
		return canvasGame;
	}
}
