/*
 * Collects key events from a view on the UI thread and hands them to the game loop in batches.
 * onKey records each press or release in keyStates_ and queues a pooled KeyEvent in
 * pendingEvents_; getKeyEvents returns the previous batch to the pool and moves the pending events
 * over, both under the object's lock.
 */
package com.evnoza.arnold.framework.impl;

import android.view.View;

import com.evnoza.arnold.framework.Keyboard;
import com.evnoza.arnold.framework.util.Pool;

import java.util.ArrayList;
import java.util.List;

/**
 * class AndroidKeyboard implements Keyboard interface.
 */
public class AndroidKeyboard implements Keyboard, View.OnKeyListener
{
	public static final int KEYS_COUNT = 128;

	public boolean[] keyStates_;

	public Pool<KeyEvent> eventPool_;

	public List<KeyEvent> pendingEvents_;

	public List<KeyEvent> processedEvents_;
	
	public AndroidKeyboard( View view )
	{
		Pool.PoolObjectFactory<KeyEvent> factory = new Pool.PoolObjectFactory<KeyEvent>()
		{
			@Override
			public KeyEvent createObject()
			{
				return new KeyEvent();
			}
		};

		keyStates_ = new boolean[KEYS_COUNT];
		eventPool_ = new Pool<KeyEvent>( factory, 1024 );
		pendingEvents_ = new ArrayList<KeyEvent>();
		processedEvents_ = new ArrayList<KeyEvent>();

		// receive key events from the view
		view.setOnKeyListener( this );
		
		// Without focus the view receives no key events.
		view.setFocusableInTouchMode( true );
		view.requestFocus();
	}

	@Override
	public List<KeyEvent> getKeyEvents()
	{
		synchronized ( this )
		{
			int len = processedEvents_.size();
			for ( int i = 0; i < len; i++ )
			{
				// Events from the previous call go back to the pool here, so a returned list is
				// only valid until the next call.
				eventPool_.free( processedEvents_.get( i ) );
			}

			processedEvents_.clear();
			processedEvents_.addAll( pendingEvents_ );
			pendingEvents_.clear();

			return processedEvents_;
		}
	}

	@Override
	public boolean onKey( View v, int keyCode, android.view.KeyEvent event )
	{
		if ( event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE )
			return false;

		synchronized ( this )
		{
			KeyEvent keyEvent = eventPool_.newObject();

			keyEvent.keyCode = keyCode;
			// getUnicodeChar gives 0 for keys with no character.
			keyEvent.keyChar = (char) event.getUnicodeChar();

			if ( event.getAction() == android.view.KeyEvent.ACTION_DOWN )
			{
				keyEvent.type = 0;// key down

				if ( keyCode >= 0 && keyCode < KEYS_COUNT )
					keyStates_[keyCode] = true;
			}
			else if ( event.getAction() == android.view.KeyEvent.ACTION_UP )
			{
				keyEvent.type = 1;// key up

				if ( keyCode >= 0 && keyCode < KEYS_COUNT )
					keyStates_[keyCode] = false;
			}

			pendingEvents_.add( keyEvent );
		}
		// Returning false leaves the event unconsumed, so the view and activity still handle keys
		// such as Back.
		return false;
	}

	@Override
	public boolean isKeyPressed( int keyCode )
	{
		if ( keyCode < 0 || keyCode > 127 )
		{
			return false;
		}
		return keyStates_[keyCode];
	}
}
