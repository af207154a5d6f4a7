/*
 * Empty marker type passed to Painting's text drawing and measuring calls.
 */
package com.evnoza.arnold.framework;

public interface Font {
}
