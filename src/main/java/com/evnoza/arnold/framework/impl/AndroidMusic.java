/*
 * Wraps a MediaPlayer in a small state machine. isPrepared is guarded by this object's lock; stop
 * and the completion callback clear it, and play sets it again before starting. The constructor
 * prepares synchronously, so play can start at once. dispose releases the player, after which no
 * other method may be used.
 */
package com.evnoza.arnold.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.evnoza.arnold.framework.Music;

import java.io.IOException;

/**
 * Music streamed from an asset by a MediaPlayer. A stopped player is prepared again before the
 * next play; a paused one goes on from where it was.
 */
public class AndroidMusic implements Music, MediaPlayer.OnCompletionListener
{
	public final MediaPlayer mediaPlayer;
	public boolean isPrepared;

	public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException
	{
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
		mediaPlayer.prepare();
		isPrepared = true;
		mediaPlayer.setOnCompletionListener(this);
	}

	@Override
	public void play()
	{
		if (mediaPlayer.isPlaying())
			return;
		try {
			synchronized (this) {
				// A stopped MediaPlayer must be prepared again before start; a paused one is still
				// prepared and resumes where it was.
				if (!isPrepared)
					mediaPlayer.prepare();
				isPrepared = true;
			}
			mediaPlayer.start();
		} catch (IOException | IllegalStateException e) {
			// Both failures surface as one unchecked exception, with the cause kept.
			throw new RuntimeException("Couldn't play music!", e);
		}
	}

	@Override
	public void stop()
	{
		mediaPlayer.stop();
		synchronized (this) {
			isPrepared = false;
		}
	}

	@Override
	public void pause()
	{
		// Pause is skipped when the player isn't playing, so pausing a stopped or finished track
		// does nothing.
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void dispose()
	{
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();
		mediaPlayer.release();
	}

	@Override
	public void setLooping(boolean looping)
	{
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float volume)
	{
		mediaPlayer.setVolume(volume, volume);
	}

	@Override
	public boolean isPlaying()
	{
		return mediaPlayer.isPlaying();
	}

	@Override
	public synchronized boolean isStopped()
	{
		return !isPrepared;
	}

	@Override
	public boolean isLooping()
	{
		return mediaPlayer.isLooping();
	}

	@Override
	public void onCompletion(MediaPlayer player)
	{
		// A finished track is stopped, so that the next play prepares it and starts from the beginning.
		player.stop();
		synchronized (this) {
			isPrepared = false;
		}
	}
}
