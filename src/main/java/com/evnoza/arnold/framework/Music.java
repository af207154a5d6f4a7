package com.evnoza.arnold.framework;

/**
 * Streamed playback; isStopped and isPlaying let callers tell a paused track from a stopped one.
 */
public interface Music {
	// далее методы для использования потоковой музыки в фреймворке
	public void play();
	
	public void stop();
	
	public void pause();
	
	public void dispose();
	
	public void setLooping(boolean looping);
	
	public void setVolume(float volume);
	
	public boolean isPlaying();
	
	public boolean isStopped();
	
	public boolean isLooping();
}
