/*
 * Animated waiting indicator: eleven dots on a circle centred in the canvas, each shrinking and
 * blending from one colour to another as its own phase advances. update moves a shared phase
 * through 0 to 1. present offsets each dot's phase by i/11, so the size and colour gradient
 * appears to rotate. updateLayout derives the centre and radii from the canvas size and must be
 * called again if that size changes.
 */
package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Color;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;

public class Waiter {
	
	public Waiter(CanvasGraphics graphics, Color colorfrom, Color colorto) {
		this.graphics = graphics;
		fromColor = colorfrom;
		toColor = colorto;
		phase = 0.0f;
		updateLayout();
	}
	
	public final void updateLayout() {
		final float width = graphics.getWidth();
		final float height = graphics.getHeight();
		
		centerX = width / 2;
		centerY = height / 2;
		
		final float dim = Math.min(width, height);
		
		largeRadius = 0.022999998f * dim;
		smallRadius = 0.5f * largeRadius;
		orbitRadius = 0.100999996f * dim;
		
		// PI/5.5 equals 2*PI/11, so the eleven dots spread evenly around the full circle.
		angleStep = Math.PI / 5.5f;
	}
	
	public void update(float dtime) {
		// One full cycle takes 1.66 units of dtime, and the loop wraps even large steps back into
		// 0 to 1.
		phase += dtime / 1.66f;
		
		while (phase >= 1.0f)
			phase -= 1.0f;
	}
	
	public void present() {
		final int numDots = 11;
		
		for (int i = 0; i < numDots; ++i) {
			final double angle = i * angleStep;
			
			final float x = centerX + (float)(orbitRadius * Math.sin(angle));
			final float y = centerY + (float)(orbitRadius * Math.cos(angle));
			
			float curDotPhase = (float)i / numDots + phase;
			
			while (curDotPhase >= 1.0f)
				curDotPhase -= 1.0f;
			
			// dots shrink and fade towards the target colour as their phase grows
			final float r = curDotPhase * smallRadius + (1.0f - curDotPhase) * largeRadius;
			
			// Alpha stays that of fromColor; only red, green and blue blend.
			final int a = fromColor.getAlpha();
			final int red = (int)(curDotPhase * toColor.getRed() + (1.0f - curDotPhase) * fromColor.getRed());
			final int green = (int)(curDotPhase * toColor.getGreen() + (1.0f - curDotPhase) * fromColor.getGreen());
			final int blue = (int)(curDotPhase * toColor.getBlue() + (1.0f - curDotPhase) * fromColor.getBlue());
			
			Color color = new Color(a, red, green, blue);
			
			graphics.drawCircle(x, y, r, color);
		}
	}
	
	public Color fromColor;
	public Color toColor;
	
	public CanvasGraphics graphics;
	
	public float centerX, centerY;
	public float largeRadius;
	public float smallRadius;
	public float orbitRadius;
	
	public double angleStep;
	
	public float phase;
}
