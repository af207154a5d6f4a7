package com.evnoza.arnold.framework;

public interface Sound {
	
	/**
	 * Volume is given in percent, e.g. 50 for half volume.
	 */
	public void play (float volumeInPercents);
	
	public void stop ();
	
	public void dispose(); 
}
