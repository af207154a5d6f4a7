/*
 * List wrapper that reports changes to a StateChanger. add forwards only the new item, while clear
 * and changed send the live backing list. In-place edits to elements are reported only through an
 * explicit changed call.
 */
package com.evnoza.arnold.svara.domain;

import java.util.ArrayList;
import java.util.List;

public class ChangingList<T>
{
	public static interface StateChanger<T>
	{
		public void add( T value );

		public void set( List<T> list );
	}

	public final StateChanger<T> stateChanger;
	public final List<T> list;

	public ChangingList( StateChanger<T> stateChanger )
	{
		this.stateChanger = stateChanger;

		list = new ArrayList<>();
	}

	public void add( T card )
	{
		list.add( card );
		stateChanger.add( card );
	}

	public void clear()
	{
		list.clear();
		stateChanger.set( list );
	}

	public void changed()
	{
		stateChanger.set( list );
	}

	public T get( int index )
	{
		return list.get( index );
	}

	public List<T> getList()
	{
		return list;
	}

	public int size()
	{
		return list.size();
	}
}
