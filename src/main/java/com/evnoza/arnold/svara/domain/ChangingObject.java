/*
 * Value holder that calls its StateChanger on every setValue, even when the value is unchanged;
 * getValue returns null until the first set.
 */
package com.evnoza.arnold.svara.domain;

public class ChangingObject<T>
{
	public static interface StateChanger<T>
	{
		public void set( T value );
	}

	public T value;
	public final StateChanger<T> stateChanger;

	public ChangingObject( StateChanger<T> stateChanger )
	{
		this.stateChanger = stateChanger;
	}

	public void setValue( T value )
	{
		this.value = value;
		stateChanger.set( value );
	}

	public T getValue()
	{
		return value;
	}
}
