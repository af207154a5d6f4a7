/*
 * Turns the whole canvas into a single touch target. On resume it builds a Menu with one element
 * named "Screen" that covers the full canvas. Each update passes the touches to that menu and runs
 * the supplied action once the element reports it was chosen. presenting draws nothing. disposing
 * releases the menu made in resuming, so resuming must run first.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.svara.common.Marking;
import com.evnoza.arnold.svara.common.Menu;
import com.evnoza.arnold.svara.common.Panel;

import java.util.List;

public class PanelButtonScreen extends Panel
{
	public static interface Action
	{
		void perform();
	}
	
	public Menu menu = null;
	public Action action;
	
	public PanelButtonScreen(CanvasGame canvasGame, Action action_)
	{
		super(canvasGame);
		action = action_;
	}
	
	@Override public void presenting()
	{
		
	}
	
	@Override public void resuming()
	{
		CanvasGame canvasGame = getCanvasGame();
		Pixmap graphics = canvasGame.getCanvasGraphics();
		float width = graphics.getWidth();
		float height = graphics.getHeight();
		float centerX = width / 2;
		float centerY = height / 2;
		// The name must match the string compared in updating.
		Marking.Element element = new Marking.Element("Screen", centerX, centerY, width, height);
		menu = new Menu(canvasGame, null);
		menu.addSelectorElement(element, null);
	}
	
	@Override public boolean updating(List<Touchscreen.TouchEvent> touchEvents)
	{
		// User's touches
		boolean update = menu.update(touchEvents);
		// A false result from the menu is returned unchanged, and the element check is skipped.
		if (!update)
		{
			return false;
		}
		Marking.Element element = menu.getCurrentElement();
		
		// Click the button by user
		if (element.wasChoosen() && element.getName().compareTo("Screen") == 0)
		{
			action.perform();
		}
		
		return true;
	}
	
	@Override public void disposing()
	{
		menu.dispose();
	}
}
