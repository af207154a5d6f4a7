package com.evnoza.arnold.svara;

import android.util.SparseArray;

import com.evnoza.arnold.framework.Painting;
import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.XY;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.svara.common.Marking;
import com.evnoza.arnold.svara.common.Menu;
import com.evnoza.arnold.svara.common.Panel;
import com.evnoza.arnold.svara.sound.Dubbing;
import com.evnoza.arnold.svara.sound.Insonification;

import java.util.List;

/**
 * <h3>Panel With Buttons</h3>
 * Each button consists of its view center position, pixmap and name.
 * {@link ButtonDescriptor} is a structure that holds button's description.
 * Button pixmap keeps the view of button itself on the screen.
 * It means that button represents an image and player can touch it on the screen
 * and its touch screen position matches position of the button image.
 * To handle button click user should override abstract method
 * {@link #createButtonsDescriptors} and create and return an array of descriptions
 * that consist at least of button position on the screen and the view image (pixmap).
 */
public abstract class PanelButtons extends Panel
{
	public static class ButtonDescriptor
	{
		public interface Action
		{
			void perform();
		}
		
		public XY center;
		public Pixmap view;
		public Pixmap overlapper;
		public String name;
		public Action action;
		
		public ButtonDescriptor()
		{
			center = new XY();
		}
	}

	/**
	 * Keyed by descriptor index, which is the orderNumber passed to creatingButton.
	 */
	public SparseArray<Marking.Element> menuButtonsElements_;
	public ButtonDescriptor[] buttonDescriptors;
	public Menu menuButtons_;
	public final Dubbing sounds;
	
	public ButtonDescriptor[] getButtonsDescriptors()
	{
		return buttonDescriptors;
	}
	
	public abstract ButtonDescriptor[] createButtonsDescriptors();
	
	public PanelButtons(CanvasGame canvasGame)
	{
		super(canvasGame);
		// canvasGame must be a SVARA, or the cast throws.
		sounds = Dubbing.getInstance((SVARA) canvasGame);
		menuButtonsElements_ = new SparseArray<>();
		buttonDescriptors = null;
		menuButtons_ = null;
	}
	
	@Override public void presenting()
	{
		menuButtons_.present();
	}
	
	/**
	 * Draws the view centred on descriptor.center and registers a touch element of exactly the
	 * same rectangle. The touch area therefore always matches the image.
	 */
	public void creatingButton(ButtonDescriptor descriptor, int orderNumber)
	{
		Painting canvas = getCanvasGame().getCanvasGraphics();
		float centerX = descriptor.center.x;
		float centerY = descriptor.center.y;
		Pixmap pixmap = descriptor.view;
		float width = pixmap.getWidth();
		float height = pixmap.getHeight();
		canvas.drawPixmap(pixmap, centerX - width / 2, centerY - height / 2);
		Marking.Element menuControl = new Marking.Element(
				descriptor.name,
				centerX,
				centerY,
				width, height);
		menuButtons_.addSelectorElement(menuControl, descriptor.overlapper);
		menuButtonsElements_.put(orderNumber, menuControl);
	}
	
	/**
	 * Descriptors and the menu are rebuilt on every resume. Array index becomes the button's order
	 * number.
	 */
	@Override public void resuming()
	{
		// Create buttons attributes
		buttonDescriptors = createButtonsDescriptors();
		CanvasGame canvasGame = getCanvasGame();
		menuButtons_ = new Menu(canvasGame, null);
		for (int index = 0; index < buttonDescriptors.length; ++index)
		{
			creatingButton(buttonDescriptors[index], index);
		}
	}
	
	/**
	 * Returns false when the menu reports no update. On a choice, the sound plays before the name
	 * lookup, so it plays even if no descriptor matches. With duplicate names, only the first
	 * descriptor's action runs.
	 */
	@Override public boolean updating(List<Touchscreen.TouchEvent> touchEvents)
	{
		// User's touch
		boolean update = menuButtons_.update(touchEvents);
		if (!update)
		{
			return false;
		}
		Marking.Element currentControl = menuButtons_.getCurrentElement();
		
		// Click the button by user
		if (currentControl.wasChoosen())
		{
			sounds.play(Insonification.Name.CoinRing);
			for (int index = 0; index < buttonDescriptors.length; ++index)
			{
				if (currentControl.getName().equals(buttonDescriptors[index].name))
				{
					buttonDescriptors[index].action.perform();
					break;
				}
			}
		}
		
		return true;
	}
	
	@Override public void disposing()
	{
		// Each view and overlapper is disposed here, so both must be non-null and owned by this
		// panel. resuming must have run first.
		for (int index = 0; index < buttonDescriptors.length; ++index)
		{
			buttonDescriptors[index].view.dispose();
			buttonDescriptors[index].overlapper.dispose();
		}
		menuButtons_.dispose();
	}
}
