package com.evnoza.arnold.framework.impl;

import android.annotation.TargetApi;
import android.view.MotionEvent;
import android.view.View;

import com.evnoza.arnold.framework.Touchscreen;

public class MultyTouchHandler extends TouchHandler
{

	public MultyTouchHandler(View aView, float scaleX, float scaleY)
	{
		super(aView, scaleX, scaleY);
	}
	
	/**
	 * Coordinates are scaled and stored per pointer id, so the id must be within the bounds of
	 * touchX_ and touchY_.
	 */
	public final void fillTouchEvent(MotionEvent event, SavingTouchEvent fillingEvent,
			int eventIndex, int pointerID)
	{
		fillingEvent.x = touchX_[pointerID] = event.getX(eventIndex) * scaleX_;
		fillingEvent.y = touchY_[pointerID] = event.getY(eventIndex) * scaleY_;
	}
	
	@TargetApi(5)
	@Override
	public void handle(MotionEvent event, SavingTouchEvent lastTouchEvent)
	{
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		// The masked bits give the pointer index within the event, not its id. The index is turned
		// into an id on the next line.
		int aEventIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> 
						  MotionEvent.ACTION_POINTER_ID_SHIFT;
		final int aPointerID = event.getPointerId( aEventIndex );
		
		switch(action)
		{
		// The first finger down and any later fingers are both reported as Down.
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN://Добавлен второй и последующий палец
			lastTouchEvent.type = Touchscreen.TouchEvent.Type.Down;
			lastTouchEvent.pointerId = aPointerID;
			fillTouchEvent(event, lastTouchEvent, aEventIndex, aPointerID);
			
			lastTouchEvent.save();
			touched_[aPointerID] = true;
			break;
			
		case MotionEvent.ACTION_UP: 
		case MotionEvent.ACTION_POINTER_UP: //Убран второй или последующий палец
			lastTouchEvent.type = Touchscreen.TouchEvent.Type.Up;
			lastTouchEvent.pointerId = aPointerID;
			
			fillTouchEvent(event, lastTouchEvent, aEventIndex, aPointerID);
			
			lastTouchEvent.save();
			touched_[aPointerID] = false;
			break;
			
		// One move event covers every active pointer, so a Dragged event is saved for each of
		// them. A cancel ends them all, each reported as Up, so no pointer stays marked as
		// touched. Actions not handled here save nothing.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_MOVE:
			final int pc = event.getPointerCount();
			for(int i=0; i<pc; ++i)
			{
				int hisPID = event.getPointerId(i);
				lastTouchEvent.type = action == MotionEvent.ACTION_MOVE ? Touchscreen.TouchEvent.Type.Dragged : Touchscreen.TouchEvent.Type.Up;
				lastTouchEvent.pointerId = hisPID;
				
				fillTouchEvent(event, lastTouchEvent, i, hisPID);
				
				lastTouchEvent.save();
				touched_[hisPID] = action == MotionEvent.ACTION_MOVE;
			}
		}
	}

}
