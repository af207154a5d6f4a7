/*
 * Keeps a set of touchable elements and redraws them as the selection changes. For each element it
 * holds a snapshot of the canvas under it and an optional picture to show when it is selected. The
 * elements list, backgrounds and selectedPictures are parallel lists matched by index, so each
 * element added needs one entry in each. Touch input goes through update, which defers to the
 * parent class and calls the subclass's selection hook when that reports a hit. Drawing waits for
 * present, which handles the pending unselected element before the pending selected one.
 */
package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Color;
import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;

import java.util.ArrayList;
import java.util.List;

public abstract class Selector extends Marking {
	
	public static final String EMPTY_ELEMENT_NAME = "";
	/**
	 * Sentinel for no element; fields are compared to it by reference, so it marks both nothing
	 * pending and nothing selected.
	 */
	public static final Element EMPTY_ELEMENT = new Element(EMPTY_ELEMENT_NAME, 0.0f, 0.0f, 0.0f, 0.0f);
	
	public Selector(CanvasGame game, final Color borderColor) {
		this(game, borderColor, null, null);
	}
	
	public Selector(
			CanvasGame game,
			final Color borderColor,
			final List<Element> elements,
			final List<Pixmap> selectedPictures
		) {
		
		super(elements);
		
		graphics = game.getCanvasGraphics();
		// A 1x1 placeholder stored for elements without a selected picture; present checks for it
		// by reference and then draws only the border.
		blankPixmap = game.getGameApp().getPicsFactory().createPainting(1.0f, 1.0f, Pixmap.Format.ARGB4444);
		this.borderColor = borderColor;
		
		int count = 0;
		
		if (elements != null) {
			count = elements_.size();
		}
		
		// A supplied list is used as given and must line up by index with the elements; otherwise
		// one placeholder per element is added.
		if (selectedPictures != null) {
			this.selectedPictures = selectedPictures;
		} else {
			this.selectedPictures = new ArrayList<Pixmap>();
			
			for (int i = 0; i < count; i++) {
				this.selectedPictures.add(blankPixmap);
			}
		}
		
		currentElement_ = EMPTY_ELEMENT;
		
		unpresentedSelectedElement_ = EMPTY_ELEMENT;
		unpresentedUnselectedElement_ = EMPTY_ELEMENT;
		
		backgrounds = new ArrayList<Pixmap>(count);
		
		// Snapshots of the canvas under each element are taken now, so that area must already hold
		// what should reappear when the element is deselected.
		for (int i = 0; i < count; i++) {
			Element element = elements_.get(i);
			
			Pixmap background = graphics.copyArea(element.getXLeft(), element.getYTop(), element.getWidth(), element.getHeight());
			
			backgrounds.add(background);
		}
	}
	
	/**
	 * Appends to all three parallel lists together so their indices stay aligned; a null picture
	 * falls back to the placeholder.
	 */
	public void addSelectorElement(Element element, Pixmap selectedPicture) {
		elements_.add(element);
		
		if (selectedPicture != null) {
			selectedPictures.add(selectedPicture);
		} else {
			selectedPictures.add(blankPixmap);
		}
		
		Pixmap background = graphics.copyArea(element.getXLeft(), element.getYTop(), element.getWidth(), element.getHeight());
		
		backgrounds.add(background);
	}
	
	/**
	 * Releases the snapshots and the placeholder; the selected pictures are not disposed here.
	 */
	public void dispose() {
		for (int i = 0; i < backgrounds.size(); i++) {
			backgrounds.get(i).dispose();
		}
		blankPixmap.dispose();
	}
	
	public void present() {
		// Restoring the snapshot erases any border or picture drawn earlier; an inactive element
		// is not redrawn, but its pending mark is still cleared.
		if (unpresentedUnselectedElement_ != EMPTY_ELEMENT) {
			int i = elements_.indexOf(unpresentedUnselectedElement_);
			
			Pixmap background = backgrounds.get(i);
			
			if (unpresentedUnselectedElement_.isActive()) {
				graphics.setPixmap(background, unpresentedUnselectedElement_.getXLeft(), unpresentedUnselectedElement_.getYTop());
			}
			
			unpresentedUnselectedElement_ = EMPTY_ELEMENT;
		}
		
		// Order matters here: the snapshot goes first so earlier drawings vanish, then the border,
		// then the picture on top.
		if (unpresentedSelectedElement_ != EMPTY_ELEMENT) {
			int i = elements_.indexOf(unpresentedSelectedElement_);
			
			Pixmap background = backgrounds.get(i);
			Pixmap selectedPicture = selectedPictures.get(i);
			
			if (unpresentedSelectedElement_.isActive()) {
				graphics.setPixmap(background, unpresentedSelectedElement_.getXLeft(), unpresentedSelectedElement_.getYTop());
				
				if (borderColor != null) {
					graphics.drawRect(
							unpresentedSelectedElement_.getXLeft(),
							unpresentedSelectedElement_.getYTop(),
							unpresentedSelectedElement_.getWidth(),
							unpresentedSelectedElement_.getHeight(),
							borderColor
						);
				}
				
				if (selectedPicture != blankPixmap) {
					graphics.drawPixmap(
							selectedPicture,
							unpresentedSelectedElement_.getXLeft(),
							unpresentedSelectedElement_.getYTop()
						);
				}
			}
			
			// Resetting to the sentinel makes each pending change draw only once.
			unpresentedSelectedElement_ = EMPTY_ELEMENT;
		}
	}
	
	/**
	 * Out-of-range indices are ignored; an active element gets its plain snapshot back.
	 */
	public void redrawElement(int index) {
		if (index >= 0 && index < elements_.size()) {
			Element element = elements_.get(index);
			Pixmap background = backgrounds.get(index);
			
			if (element.isActive()) {
				graphics.setPixmap(background, element.getXLeft(), element.getYTop());
			}
		}
	}
	
	@Override
	public boolean update(final List<Touchscreen.TouchEvent> touchEvents) {
		// selection runs only when the parent's update returns true, and that result is passed on.
		if (super.update(touchEvents)) {
			selection();
			return true;
		}
		
		return false;
	}

	public Element getCurrentElement() {
		return currentElement_;
	}
	
	public abstract void selection();
	
	public List<Pixmap> selectedPictures;
	
	public Element currentElement_;

	public Element unpresentedSelectedElement_;
	public Element unpresentedUnselectedElement_;
	
	public List<Pixmap> backgrounds;

	public final Pixmap blankPixmap;
	
	public CanvasGraphics graphics;
	
	public Color borderColor;
}
