/*
 * Tracks rectangular touch targets: each Element keeps the set of pointers currently on it, raises
 * a marked flag when the first pointer arrives and a chosen flag when the last pointer is lifted
 * over it. Marking passes every touch event to every element in list order and reports whether any
 * element changed. Both flags are read-once, since wasMarked and wasChoosen clear them, so callers
 * poll them after update.
 */
package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Touchscreen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Marking
{
	public static class Element
	{
		public Element(String name, float xLeft, float yTop, float width,
				float height)
		{
			name_ = name;
			// The given xLeft and yTop are treated as the center, e.g. xLeft 100 with width 40
			// stores a left edge of 80.
			xLeft_ = xLeft - width / 2;
			yTop_ = yTop - height / 2;
			width_ = width;
			height_ = height;
			pointerIds_ = new HashSet<Integer>();
			choosen_ = false;
			marked_ = false;
			active_ = true;
		}

		public void activate()
		{
			active_ = true;
		}

		/**
		 * Pointers and flags are dropped so reactivation starts clean; update ignores events while
		 * inactive.
		 */
		public void deactivate()
		{
			active_ = false;
			choosen_ = false;
			marked_ = false;
			pointerIds_.clear();
		}

		public float getHeight()
		{
			return height_;
		}

		public String getName()
		{
			return name_;
		}

		public float getWidth()
		{
			return width_;
		}

		public float getXLeft()
		{
			return xLeft_;
		}

		public float getYTop()
		{
			return yTop_;
		}

		public boolean isActive()
		{
			return active_;
		}

		public boolean isSelected()
		{
			return pointerIds_.size() > 0;
		}

		public boolean update(Touchscreen.TouchEvent touchEvent)
		{
			if (!active_) {
				return false;
			}

			boolean inBounds = Util
					.inBounds(touchEvent, xLeft_, yTop_, width_, height_);
			boolean found = pointerIds_.contains(touchEvent.pointerId);
			boolean isBeginCome = false;
			boolean isEndCome = false;

			// Down or Dragged inside the bounds starts tracking a new pointer; dragging out ends
			// it without choosing; Up ends a tracked pointer.
			switch (touchEvent.type) {
			case Down:
			case Dragged:
				if (inBounds) {
					if (!found) {
						isBeginCome = true;
					}
				} else if (found) {
					isEndCome = true;
				}
				break;
			case Up:
				if (found) {
					isEndCome = true;
				}
				break;
			default:
				break;
			}

			if (isBeginCome) {
				pointerIds_.add(touchEvent.pointerId);
				// Only the first pointer marks the element; further pointers are tracked but
				// reported as no change.
				if (pointerIds_.size() == 1) {
					choosen_ = false;
					marked_ = true;
				} else {
					return false;
				}
			} else if (isEndCome) {
				pointerIds_.remove(touchEvent.pointerId);
				if (pointerIds_.size() == 0) {
					// Choosing needs the last pointer lifted, so sliding the finger off the
					// element cancels the choice.
					if (touchEvent.type == Touchscreen.TouchEvent.Type.Up) {
						choosen_ = true;
					}
				} else {
					return false;
				}

			} else {
				return false;
			}

			return true;
		}

		public boolean wasChoosen()
		{
			if (choosen_) {
				choosen_ = false;
				return true;
			} else {
				return false;
			}
		}

		public boolean wasMarked()
		{
			if (marked_) {
				marked_ = false;
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Sets the flag again after wasChoosen has consumed it.
		 */
		public void setChoosen()
		{
			choosen_ = true;
		}

		public String name_;
		public float height_;
		public float width_;
		public float xLeft_;
		public float yTop_;
		public Set<Integer> pointerIds_;
		public boolean marked_;
		public boolean choosen_;
		public boolean active_;
	}

	public Marking()
	{
		this(null);
	}

	public Marking(List<Element> elements)
	{
		if (elements != null) {
			// The caller's list is stored by reference, so adding to it later also adds elements
			// here.
			elements_ = elements;
		} else {
			elements_ = new ArrayList<Element>();
		}
	}

	public void addMarkingElement(Element element)
	{
		elements_.add(element);
	}

	public List<Element> getElements()
	{
		return elements_;
	}

	public boolean update(List<Touchscreen.TouchEvent> touchEvents)
	{
		boolean updated = false;
		final int touchEventsN = touchEvents.size();

		for (int j = 0; j < touchEventsN; ++j) {
			Touchscreen.TouchEvent touchEvent = touchEvents.get(j);
			final int elementsN = elements_.size();

			for (int i = 0; i < elementsN; ++i) {
				// No early exit: overlapping elements can all react to the same event.
				if (elements_.get(i).update(touchEvent)) {
					updated = true;
				}
			}
		}

		return updated;
	}

	public List<Element> elements_;
}
