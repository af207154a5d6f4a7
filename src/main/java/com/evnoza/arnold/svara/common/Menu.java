/*
 * Keeps the inherited current element in step with touch state: selection prefers any element a
 * pointer still holds, then one just chosen, and otherwise falls back to EMPTY_ELEMENT. Searches
 * return the first match in list order.
 */
package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Color;
import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.canvas.CanvasGame;

import java.util.List;

public class Menu extends Selector
{
	public Menu(CanvasGame game, Color color, List<Marking.Element> elements,
			List<Pixmap> backgrounds)
	{
		super(game, color, elements, backgrounds);
	}

	public Menu(CanvasGame game, Color color)
	{
		super(game, color);
	}

	public final boolean findChosenElement()
	{
		for (int i = 0, n = elements_.size(); i < n; i++) {
			Marking.Element e = elements_.get(i);
			if (e.wasChoosen()) {
				currentElement_ = e;
				// wasChoosen cleared the flag while searching, so it is restored and the chosen
				// state can still be read from the current element.
				currentElement_.setChoosen();
				return true;
			}
		}

		return false;
	}

	public final boolean findSelectedElement()
	{
		for (int i = 0, n = elements_.size(); i < n; i++) {
			Marking.Element e = elements_.get(i);
			if (e.isSelected()) {
				currentElement_ = e;
				return true;
			}
		}

		return false;
	}

	@Override
	public void selection()
	{
		if (!currentElement_.isSelected()) {
			// The element that lost its pointer is recorded before currentElement_ is replaced by
			// the search.
			unpresentedUnselectedElement_ = currentElement_;

			if (findSelectedElement()) {
				unpresentedSelectedElement_ = currentElement_;
			} else if (!findChosenElement()) {
				currentElement_ = EMPTY_ELEMENT;
			}
		} else {
			unpresentedSelectedElement_ = currentElement_;
		}
	}
}
