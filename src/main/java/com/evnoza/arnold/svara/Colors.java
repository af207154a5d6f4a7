/*
 * Shared color constants; BACKGROUND is the solid fill Background.draw paints under the background
 * picture.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Color;

public class Colors {

    public static final Color TEXT = new Color(0xffff0000);
    public static final Color TEXT_KITTY = new Color(0xcc604805);
    public static final Color SELECTION = new Color(0xffffff00);
    public static final Color BACKGROUND = new Color(0xff252525);
}
