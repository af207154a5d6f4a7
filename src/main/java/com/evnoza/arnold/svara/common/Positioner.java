/*
 * Turns touch drags into a two-axis scroll offset with inertia. Each frame the caller calls
 * startProcessSimultaneousTouchEvents, passes each event to processTouchEvent, then calls
 * stopProcessSimultaneousTouchEvents with the frame time. Drags build up in screen units and are
 * divided by the scale into Frictee units, one Frictee per axis. Pointer positions are pooled XY
 * objects keyed by pointer id, and isUnprocessed tells the caller once that the position changed.
 */
package com.evnoza.arnold.svara.common;

import android.util.SparseArray;

import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.XY;
import com.evnoza.arnold.framework.util.Pool;

// Positioner class is used to shift the underlying objects in reaction to the
// touch gestures.
public class Positioner
{
	public Positioner(float scaleX, float scaleY)
	{
		scaleX_ = scaleX;
		scaleY_ = scaleY;

		// Both axes use the same physical constants but move independently.
		frictionX_ = new Frictee(0.05f, 0.325f, 0.25f, 0.75f);
		frictionY_ = new Frictee(0.05f, 0.325f, 0.25f, 0.75f);

		pointers_ = new SparseArray<>();
		Pool.PoolObjectFactory<XY> xyFactory = new Pool.PoolObjectFactory<XY>()
		{
			@Override public XY createObject()
			{
				return new XY();
			}
		};
		xyPool_ = new Pool<>(xyFactory, 20);

		// Leaves unprocessed_ true, so the first isUnprocessed call reports a change.
		resetState();
	}

	public float getX()
	{
		// Frictee positions are in unscaled units, e.g. position 15 with scale 2 is 30 on screen.
		return scaleX_ * frictionX_.getPosition();
	}

	public float getY()
	{
		return scaleY_ * frictionY_.getPosition();
	}

	/**
	 * Read-once: reports true once per change and then clears.
	 */
	public boolean isUnprocessed()
	{
		if (unprocessed_) {
			unprocessed_ = false;
			return true;
		} else {
			return false;
		}
	}

	public void processTouchEvent(Touchscreen.TouchEvent touchEvent)
	{
		switch (touchEvent.type) {
		case Down:
			XY xy = xyPool_.newObject();
			xy.x = touchEvent.x;
			xy.y = touchEvent.y;
			pointers_.put(touchEvent.pointerId, xy);
			break;
		case Dragged:
			xy = pointers_.get(touchEvent.pointerId);

			if (xy != null) {
				// Shifts are measured from each pointer's last position and summed over pointers,
				// so two fingers moving 10 pixels right add 20.
				float shiftX = touchEvent.x - xy.x;
				float shiftY = touchEvent.y - xy.y;

				dragX_ += shiftX;
				dragY_ += shiftY;

				xy.x = touchEvent.x;
				xy.y = touchEvent.y;
			}
			break;
		case Up:
			xy = pointers_.get(touchEvent.pointerId);

			// An Up for an untracked pointer is ignored.
			if (xy != null) {
				pointers_.remove(touchEvent.pointerId);
				xyPool_.free(xy);
			}
			break;
		default:
			break;
		}
	}

	public void reset()
	{
		resetState();
	}

	public void setIgnoreX(boolean value)
	{
		ignoreX_ = value;
	}

	public void setIgnoreY(boolean value)
	{
		ignoreY_ = value;
	}

	public void setMaxX(float max)
	{
		// Bounds are converted to Frictee units, e.g. max 300 with scale 2 becomes 150.
		max = max / scaleX_;
		frictionX_.setMaxPosition(max);
	}

	public void setMaxY(float max)
	{
		max = max / scaleY_;
		frictionY_.setMaxPosition(max);
	}

	public void setMinX(float min)
	{
		min = min / scaleX_;
		frictionX_.setMinPosition(min);
	}

	public void setMinY(float min)
	{
		min = min / scaleY_;
		frictionY_.setMinPosition(min);
	}

	public void setX(float x)
	{
		x = x / scaleX_;
		frictionX_.setPosition(x);
	}

	public void setY(float y)
	{
		y = y / scaleY_;
		frictionY_.setPosition(y);
	}

	public void startProcessSimultaneousTouchEvents()
	{
		// The drag baseline is the current position, so this frame's drags are measured from it.
		dragX_ = scaleX_ * frictionX_.getPosition();
		dragY_ = scaleY_ * frictionY_.getPosition();
		startX_ = dragX_;
		startY_ = dragY_;
	}

	public void stopProcessSimultaneousTouchEvents(float time)
	{
		// An ignored axis gets neither drag nor inertia.
		if (!ignoreX_) {
			if (updateFrictee(frictionX_, dragX_ / scaleX_, startX_ / scaleX_,
					time)) {
				unprocessed_ = true;
			}
		}

		if (!ignoreY_) {
			if (updateFrictee(frictionY_, dragY_ / scaleY_, startY_ / scaleY_,
					time)) {
				unprocessed_ = true;
			}
		}

	}

	public final boolean updateFrictee(Frictee frictee, float dragPosition,
			float startPosition, float time)
	{
		boolean updated = false;
		// Drag is detected only as a position change this frame.
		boolean dragging = dragPosition != startPosition;

		if (dragging) {
			float shift = dragPosition - startPosition;
			// move derives velocity from shift over time, so releasing continues at the drag
			// speed.
			frictee.move(shift, time);
			updated = true;
		}

		// A held but still pointer stops the motion; with no pointers the object takes one inertia
		// step.
		if (hasTouches()) {
			if (!dragging) {
				frictee.touch();
				return true;
			}
		} else if (frictee.free(time)) {
			return true;
		}

		return updated;
	}

	public final boolean hasTouches()
	{
		return pointers_.size() > 0;
	}

	public final void resetState()
	{
		frictionX_.reset();
		frictionY_.reset();

		// All tracked pointers are forgotten, so their later Dragged or Up events are ignored.
		pointers_.clear();

		dragX_ = 0;
		dragY_ = 0;
		startX_ = 0;
		startY_ = 0;
		ignoreX_ = false;
		ignoreY_ = false;
		unprocessed_ = true;
	}

	public final float scaleX_;
	public final float scaleY_;
	public Frictee frictionX_;
	public Frictee frictionY_;

	// Container dragging along with two dimensions.
	public boolean unprocessed_;
	public float dragX_;
	public float dragY_;
	public float startX_;
	public float startY_;

	public boolean ignoreX_;
	public boolean ignoreY_;

	// Map of a pointer and its coordinates (x, y).
	public SparseArray<XY> pointers_;

	// Pool of objects storing pointer coordinates (x, y).
	public Pool<XY> xyPool_;
}
