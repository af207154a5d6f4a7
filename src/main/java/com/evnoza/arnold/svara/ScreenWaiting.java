/*
 * Shows a waiting animation until a caller-supplied Condition holds, then switches to the given
 * next screen. The Waiter is created in resume and stepped in update, and dispose runs the
 * caller's Finalizator.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.framework.canvas.CanvasScreen;
import com.evnoza.arnold.svara.common.Waiter;

/**
 * Task Waiting Screen.
 * 
 */
public class ScreenWaiting extends ScreenBase {

	public interface Condition {
		boolean isSatisfy();
	}

	public interface Finalizator {
		void onFinalize();
	}

	public final Condition condition;
	public final Finalizator finalizator;
	public final CanvasScreen nextScreen;

	/**
	 * Null until the first resume; update and present use it without a check, so resume must run
	 * before them.
	 */
	public Waiter waiter;

	public ScreenWaiting(CanvasGame canvasGame, Condition condition, Finalizator finalizator, CanvasScreen nextScreen) { 
		super(canvasGame);		
		this.condition = condition;
		this.finalizator = finalizator;
		this.nextScreen = nextScreen;
		this.waiter = null;
	}

	@Override
	public void start() {
	}

	@Override
	public void dispose() {
		// Runs on every dispose, whether or not the condition was met.
		finalizator.onFinalize();
	}

	@Override
	public void resume() {
		super.resume();
		CanvasGraphics canvasGraphics = getCanvasGame().getCanvasGraphics();
		canvasGraphics.setLayer(0);
		// Created only once, so a later resume keeps the same animation.
		if (waiter == null) waiter = new Waiter(canvasGraphics, Colors.TEXT, Colors.BACKGROUND);	
	}

	@Override
	public void update(float deltaTime) {
		CanvasGame canvasGame = getCanvasGame();
		// Touch events are fetched and discarded; nothing on this screen reacts to input.
		canvasGame.getTouchscreen().getTouchEvents();
		waiter.update(deltaTime);
		// Polled every frame after the animation step; the switch happens on the first frame it
		// returns true.
		if (condition.isSatisfy()) canvasGame.setScreen(nextScreen);
	}

	@Override
	public void pause() {
	}

    @Override
    public void stop() {
    }

    @Override
	public void present(float deltaTime) {
    	CanvasGraphics canvasGraphics = getCanvasGame().getCanvasGraphics();
    	canvasGraphics.fill(Colors.BACKGROUND);  
    	waiter.present();
	}
}
