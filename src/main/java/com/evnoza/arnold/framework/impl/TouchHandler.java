/*
 * Collects Android touch input and hands it to a per-frame consumer. Android calls onTouch on the
 * UI thread with each MotionEvent, and onTouch passes it to the subclass's handle. handle fills
 * savingEvent and calls save, which adds a pooled copy to pendingEvents. Each getTouchEvents call
 * returns the previous batch to the pool, moves the pending events into frameEvents and returns
 * that list. Every method locks the handler itself, so saving and swapping never interleave. The
 * returned list is reused, and its events are freed on the next call.
 */
package com.evnoza.arnold.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.evnoza.arnold.framework.Touchscreen.TouchEvent;
import com.evnoza.arnold.framework.util.Pool;

import java.util.ArrayList;
import java.util.List;

abstract public class TouchHandler implements View.OnTouchListener {

    /**
     * A reusable scratch event that handle refills for each action; only the copies made by save
     * enter the list, never this instance itself.
     */
    public class SavingTouchEvent extends TouchEvent {
        public final Pool<TouchEvent> eventPool;
        public final List<TouchEvent> events;

        public SavingTouchEvent(Pool<TouchEvent> eventPool, List<TouchEvent> events) {
            super();
            this.eventPool = eventPool;
            this.events = events;
        }

        /**
         * Takes an event from the shared pool and copies this one into it, so each saved entry is
         * independent of later refills.
         */
        public void save() {
            TouchEvent touchEvent = eventPool.newObject();
            touchEvent.copy(this);
            events.add(touchEvent);
        }
    }

    /**
     * Per-pointer state indexed by pointer id, with 64 slots; the getters below read these arrays
     * under the handler's lock.
     */
    public float[] touchX_;

    public float[] touchY_;

    public boolean[] touched_;

    public final Pool<TouchEvent> eventPool;

    public float scaleX_;

    public float scaleY_;

    /**
     * Events saved since the last getTouchEvents call.
     */
    public final List<TouchEvent> pendingEvents;

    /**
     * Events handed out by the last getTouchEvents call; they stay in use until the next call
     * frees them back to the pool.
     */
    public final List<TouchEvent> frameEvents;

    public final SavingTouchEvent savingEvent;

    public TouchHandler(View view, float scaleX, float scaleY) {
        Pool.PoolObjectFactory<TouchEvent> factory = new Pool.PoolObjectFactory<TouchEvent>() {
            @Override
            public TouchEvent createObject() {
                return new TouchEvent();
            }
        };

        // One pool serves both lists: events move from pendingEvents to frameEvents and are freed
        // back here one call later.
        eventPool = new Pool<TouchEvent>(factory, 1024);
        frameEvents = new ArrayList<TouchEvent>();
        pendingEvents = new ArrayList<TouchEvent>();
        // Bound to pendingEvents, so every save lands in the batch that the next getTouchEvents
        // returns.
        savingEvent = new SavingTouchEvent(eventPool, pendingEvents);

        scaleX_ = scaleX;
        scaleY_ = scaleY;

        touched_ = new boolean[64];
        touchX_ = new float[64];
        touchY_ = new float[64];

        for (int i = 0; i < 64; ++i) {
            touched_[i] = false;
            touchX_[i] = 0;
            touchY_[i] = 0;
        }

        // Registered last, so onTouch cannot run before the lists and arrays exist.
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the event, so the view keeps delivering the rest of the gesture
        // to this listener.
        synchronized (this) {
            handle(event, savingEvent);

            return true;
        }
    }

    public abstract void handle(MotionEvent motionEvent, SavingTouchEvent event);

    /**
     * The steps must run in this order: free the old batch, then take the pending one, then clear
     * pending, so each event is freed only once. Example: if two events were saved since the last
     * call, it returns those two and frees the ones returned before. With nothing pending, it
     * returns an empty list.
     */
    public List<TouchEvent> getTouchEvents() {
        synchronized (this) {
            int len = frameEvents.size();
            for (int i = 0; i < len; i++)
                eventPool.free(frameEvents.get(i));
            frameEvents.clear();
            frameEvents.addAll(pendingEvents);
            pendingEvents.clear();
            return frameEvents;
        }
    }

    /**
     * Ids outside the array range return -1 instead of throwing.
     */
    public float getTouchX(int pointerId) {
        synchronized (this) {
            if (pointerId < 0 || pointerId >= touchX_.length) {
                return -1;
            } else {
                return touchX_[pointerId];
            }
        }
    }

    public float getTouchY(int pointerId) {
        synchronized (this) {
            if (pointerId < 0 || pointerId >= touchY_.length) {
                return -1;
            } else {
                return touchY_[pointerId];
            }
        }
    }

    public boolean isTouched(int pointerId) {
        synchronized (this) {
            if (pointerId < 0 || pointerId >= touched_.length) {
                return false;
            } else {
                return touched_[pointerId];
            }
        }
    }
}
