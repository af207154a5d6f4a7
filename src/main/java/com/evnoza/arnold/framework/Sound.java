package com.evnoza.arnold.framework;

public interface Sound {
	
	/**
	 * Volume is given from 0 to 1, e.g. 0.5 for half volume.
	 */
	public void play (float volume);
	
	public void stop ();
	
	public void dispose(); 
}
