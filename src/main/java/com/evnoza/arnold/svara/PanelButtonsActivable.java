package com.evnoza.arnold.svara;

import android.util.SparseArray;

import com.evnoza.arnold.framework.Painting;
import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.svara.common.Marking;

/**
 * Menu buttons can be activated or deactivated.
 * Buttons are created deactivated: the screen area under
 * a deactivated button is restored from its saved background.
 * A button is switched through
 * using {@link #deactivatingButton} or {@link #activatingButton} functions
 * called with the button's number as a parameter.
 */
public abstract class PanelButtonsActivable extends PanelButtons
{
	public final int cacheId;
	public SparseArray<Pixmap> buttonPixmaps;

	public PanelButtonsActivable(CanvasGame canvasGame_, int cacheId_)
	{
		super(canvasGame_);
		cacheId = cacheId_;
		buttonPixmaps = new SparseArray<>();
	}

	@Override public void creatingButton(ButtonDescriptor descriptor, int orderNumber)
	{
		// Requires a SVARA game whose app is an AppSVARA.
		SVARA game = (SVARA)getCanvasGame();
		Pixmap canvas = game.getCanvasGraphics();
		AppSVARA app = (AppSVARA)game.getGameApp();
		SparseArray<Pixmap> pixmapCache = app.getPixmapCache();

		float centerX = descriptor.center.x;
		float centerY = descriptor.center.y;
		Pixmap pixmap = descriptor.view;
		float width = pixmap.getWidth();
		float height = pixmap.getHeight();
		float leftX = centerX - width / 2;
		float topY = centerY - height / 2;
		// Builds the cache key from cacheId, position, size and order. cacheId 3, left 10, top 20,
		// 100x40, order 2 gives 3000000 + 3000 + 1400000 + 2 = 4403002.
		int key = (cacheId % 100) * 1000000 + (int)(leftX + topY) * 100 + (((int)(width + height)) % 10000) * 10000 + orderNumber;
		Pixmap background = pixmapCache.get(key);
		// A cached background is reused only when its size matches. Otherwise the old one is
		// disposed and the area is copied again. This must happen before super.creatingButton
		// draws the view over it.
		if (background == null || background.getWidth() != width || background.getHeight() != height)
		{
			if (background != null)
			{
				background.dispose();
			}
			background = canvas.copyArea(leftX, topY, width, height);
			pixmapCache.put(key, background);
		}
		buttonPixmaps.put(orderNumber, background);

		super.creatingButton(descriptor, orderNumber);

		// Buttons start deactivated, so the saved background is painted back over the view that
		// was just drawn.
		deactivatingButton(orderNumber);
	}

	/**
	 * Marks the element inactive and restores the saved background over the button's rectangle.
	 */
	public void deactivatingButton(int buttonNumber)
	{
		Painting canvas = getCanvasGame().getCanvasGraphics();
		Marking.Element element = menuButtonsElements_.get(buttonNumber);
		if (element == null)
		{
			return;
		}
		element.deactivate();
		float leftX = element.getXLeft();
		float topY = element.getYTop();
		Pixmap background = buttonPixmaps.get(buttonNumber);
		if (background != null)
		{
			canvas.setPixmap(background, leftX, topY);
		}
	}

	/**
	 * Marks the element active and lets the menu redraw it by its number.
	 */
	public void activatingButton(int buttonNumber)
	{
		Marking.Element element = menuButtonsElements_.get(buttonNumber);
		if (element != null)
		{
			element.activate();
		}
		menuButtons_.redrawElement(buttonNumber);
	}

	@Override public void disposing()
	{
		// The pixmaps belong to the shared pixmap cache, so they are not disposed here
		for (int index = 0; index < buttonPixmaps.size(); ++index)
		{
		}
		buttonPixmaps.clear();

		super.disposing();
	}
}
