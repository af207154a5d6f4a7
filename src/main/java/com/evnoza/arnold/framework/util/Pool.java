package com.evnoza.arnold.framework.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic class for objects pooling.
 * 
 * @param <T> type of pool elements.
 */
public class Pool<T> {
	
	/**
	 * The object instances factory class.
	 * 
	 * @param <T> type of object for creation.
	 */
	public static interface PoolObjectFactory<T> {
		
		/** Creates new object. */
		public T createObject();
		
	}// interface PoolObjectFactory
	
	// -------------------- The fields
	
	public final List<T> objects;
	public final PoolObjectFactory<T> factory;
	public final int capacity;
	
	// -------------------- The constructors
	
	/**
	 * Creates the pool.
	 * 
	 * @param factory element instances factory;
	 * @param capacity pool capacity.
	 */
	public Pool(PoolObjectFactory<T> factory, int capacity) {
		objects = new ArrayList<T>(capacity);
		this.factory = factory;
		this.capacity = capacity;
	}
	
	// -------------------- The methods
	
	/** Puts element back to the pool. */
	public void free(T object) {
		// Objects beyond capacity are dropped. Nothing tracks handed-out objects, so freeing one
		// twice stores it twice and two later callers would share it.
		if (objects.size() < capacity) {
			objects.add(object);
		}
	}

	/** Gets the new object instance from the pool. */
	public T newObject() {
		T object = null;
		
		// Taking from the end shifts no elements. A reused object keeps its old state.
		if (objects.size() > 0) {
			object = objects.remove(objects.size() - 1);
		} else {
			object = factory.createObject();
		}
		
		return object;
	}
	
}// class Pool
