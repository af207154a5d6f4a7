/*
 * Presents the framework's touch interface on Android by passing every query on to a single-touch
 * or multi-touch handler. The handler is chosen once, from the platform API level, when the object
 * is constructed.
 */
package com.evnoza.arnold.framework.impl;

import android.os.Build;
import android.view.View;

import com.evnoza.arnold.framework.Touchscreen;

import java.util.List;

public class AndroidTouchscreen implements Touchscreen
{
	public TouchHandler touchHandler;
	
	public AndroidTouchscreen(View view, float scaleX, float scaleY)
	{
		// Build.VERSION.SDK is the API level held as a string, so it is parsed here; API levels
		// below 5 get SingleTouchHandler.
		int scheme = Integer.parseInt(Build.VERSION.SDK);
		if(scheme < 5) //Выбор соответствующей реализации
		{
			touchHandler = new SingleTouchHandler(view, scaleX, scaleY);
		}else
		{
			touchHandler = new MultyTouchHandler(view, scaleX, scaleY);
		}
	}
	
	@Override
	public List<TouchEvent> getTouchEvents()
	{
		return touchHandler.getTouchEvents();
	}
	
	@Override
	public float getTouchX(int pointerId)
	{
		return touchHandler.getTouchX(pointerId);
	}
	
	@Override
	public float getTouchY(int pointerId)
	{
		return touchHandler.getTouchY(pointerId);
	}
	
	@Override
	public boolean isTouched(int pointerId)
	{
		return touchHandler.isTouched(pointerId);
	}
}
