/*
 * Guards a panel's lifecycle with the resumed flag: resume runs resuming once, present and update
 * run only while resumed, and dispose runs disposing once and returns to the unresumed state.
 * Subclasses supply the four hooks.
 */
package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.canvas.CanvasGame;

import java.util.List;

public abstract class Panel
{
	public void dispose()
	{
		if (!resumed) {
			return;
		}
		resumed = false;

		disposing();
	}

	public CanvasGame getCanvasGame()
	{
		return canvasGame;
	}

	public void present()
	{
		if (!resumed) {
			return;
		}

		presenting();
	}

	public void resume()
	{
		if (resumed) {
			return;
		}

		resuming();
		// The flag is set after the hook, so a failing resuming leaves the panel unresumed and
		// lets resume run again.
		resumed = true;
	}

	// Returns false while the panel is not resumed.
	public boolean update(List<Touchscreen.TouchEvent> touches)
	{
		if (!resumed) {
			return false;
		}

		return updating(touches);
	}

	public Panel(CanvasGame canvasGame)
	{
		this.canvasGame = canvasGame;
		resumed = false;
	}

	public abstract void disposing();

	public abstract void presenting();

	public abstract void resuming();

	public abstract boolean updating(List<Touchscreen.TouchEvent> touches);

	public final CanvasGame canvasGame;
	public boolean resumed;
}
