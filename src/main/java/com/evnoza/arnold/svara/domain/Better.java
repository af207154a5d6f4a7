/*
 * Gambler hands stakes and yes/no choices to an implementation, which may block waiting for input
 * and therefore may throw InterruptedException.
 */
package com.evnoza.arnold.svara.domain;

public interface Better
{
	boolean bet( int bet ) throws InterruptedException;

	void addMoney( int value );

	int getBet();

	void reset();

	void setBet( int value );

	void setMoney( int value );

	boolean wantsConcoct() throws InterruptedException;

	boolean wantsHodu() throws InterruptedException;

	boolean wantsParticipate() throws InterruptedException;
}
