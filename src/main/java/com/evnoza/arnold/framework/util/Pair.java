/*
 * No equals or hashCode is defined, so two Pairs are equal only when they are the same object.
 */
package com.evnoza.arnold.framework.util;

/**
 * Two values held together; both fields may be reassigned.
 */
public class Pair<F, S> {

	public F first;

	public S second;

	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}
}
