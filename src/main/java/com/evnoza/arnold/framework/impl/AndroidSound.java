/*
 * Plays one sample that has been loaded into a shared SoundPool. It remembers the stream from the
 * most recent play so that stop can halt that stream.
 */
package com.evnoza.arnold.framework.impl;

import android.media.SoundPool;

import com.evnoza.arnold.framework.Sound;

public class AndroidSound implements Sound
{
	public final SoundPool soundPool;
	public final int soundId;
	public int streamId;
	
	public AndroidSound( SoundPool soundPool, int soundId)
	{
		this.soundPool = soundPool;
		this.soundId = soundId;
		
		streamId = 0; //invalid value
	}
	
	@Override
	public void dispose()
	{
		soundPool.unload(soundId);
	}
	
	@Override
	public void play(float volume)
	{
		// Plays with the same volume on the left and right channels, priority 0, no looping and
		// normal rate 1.0. Each call replaces streamId, so stop only affects the latest stream.
		streamId = soundPool.play(soundId, volume, volume, 0, 0, 1.0f);
	}
	
	@Override
	public void stop()
	{
		soundPool.stop(streamId);
	}

}
