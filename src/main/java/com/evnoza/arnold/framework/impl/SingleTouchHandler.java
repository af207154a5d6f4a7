/*
 * Turns the actions of one pointer into saved touch events, always reported as pointer 0, with
 * coordinates scaled by the handler's factors.
 */
package com.evnoza.arnold.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.arnold.framework.Touchscreen;

public class SingleTouchHandler extends TouchHandler
{
	public SingleTouchHandler(View view, float scaleX, float scaleY)
	{
		super(view, scaleX, scaleY);
	}
	
	@Override
	public void handle(MotionEvent event, SavingTouchEvent lastTouchEvent)
	{
		// The raw action is switched on without a mask. Any other action leaves the event type as
		// it was, but the position below is still recorded and saved.
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastTouchEvent.type = Touchscreen.TouchEvent.Type.Down;
			touched_[0] = true;
			break;
			
		case MotionEvent.ACTION_MOVE:
			lastTouchEvent.type = Touchscreen.TouchEvent.Type.Dragged;
			touched_[0] = true;
			break;
			
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			lastTouchEvent.type = Touchscreen.TouchEvent.Type.Up;
			touched_[0] = false;
			break;
		}
		
		lastTouchEvent.pointerId = 0;
		// Coordinates are scaled before they are stored. For example, a raw x of 100 with scaleX_
		// 0.5 is stored as 50.
		lastTouchEvent.x = touchX_[0] = event.getX() * scaleX_;
		lastTouchEvent.y = touchY_[0] = event.getY() * scaleY_;
		lastTouchEvent.save();
	}
}
