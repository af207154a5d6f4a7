/*
 * Holds a mutable text size, starting at 12, and a fixed 0.95 factor.
 */
package com.evnoza.arnold.svara;

public class CommonSettings {
    public static final float TEXT_SIZE_FACTOR = 0.95f;

    public float TextSize;

    public CommonSettings(){
        TextSize = 12.0f;
    }
}
