/*
 * Shows a column of text views under the screen title, one per entry of values: a positive entry
 * appears with a leading plus, and any other entry appears as a dash. The views are built on the
 * first resume that has non-null values. The built flag stops later resumes from building them
 * again and lets dispose release only views that exist. Every resume clears layer 1 and leaves
 * drawing set to layer 0.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.svara.common.TextViewAdaptive;

public class ScreenRecords extends ScreenEntitledButtonedBack
{
	@Override
	public String getTitle() {
		return "РЕКОРДЫ";
	}

	public final int[] values;
	/**
	 * True while textViews holds live views; resume sets it and dispose clears it.
	 */
	public boolean built;
	public TextViewAdaptive[] textViews;
	
    public ScreenRecords(CanvasGame cg, int[] values)
    {
        super(cg);
        this.values = values;
        built = false;
    }

	@Override
	public void dispose() {
		if(built) {
			for(int i = 0; i < textViews.length; ++i) {
				textViews[i].dispose();
			}
			built = false;
		}
		super.dispose();
	}
    
    @Override
    public void resume() {
    	super.resume();
        // With null values nothing is built, so built stays false and dispose skips the text
        // views.
        if(values == null) return;
    	
    	final CanvasGame canvasGame = getCanvasGame();
        final CanvasGraphics canvasGraphics = canvasGame.getCanvasGraphics();
        final Assets assets = Assets.getInstance((SVARA)canvasGame);
    	canvasGraphics.setLayer(1);
    	canvasGraphics.clear();
    	canvasGraphics.setLayer(0);
    	
    	if(!built)
    	{
    		final float screenWidth = canvasGraphics.getWidth();
	   		final float screenHeight = canvasGraphics.getHeight();
	   		final float textViewWidth = screenWidth * 0.3f;
	   		final float textViewHeight = screenHeight * 0.1f;
	   		final float xCenter = screenWidth / 2;
			// Left edge that centres a view 30% of the screen wide; a 1000-wide screen gives 500 -
			// 150 = 350.
			final float textViewCenterX = xCenter - textViewWidth / 2;
			final float yTop = getTitleBottomY() + this.getIndentVertical();
	        textViews = new TextViewAdaptive[values.length];
			for(int i = 0; i < textViews.length; ++i) {
				// Zero and negative entries both show "-"; 5 shows "+5".
				final String iValue = values[i] > 0 ? ("+" + Integer.toString(values[i])) : "-";
				textViews[i] = new TextViewAdaptive(canvasGraphics
						, iValue, assets.font, Colors.TEXT
						, textViewCenterX, yTop + i * textViewHeight
						, textViewWidth, textViewHeight);
				textViews[i].setMaxTextLength(8);
				textViews[i].show();
			}
			built = true;
    	}

    }
}
