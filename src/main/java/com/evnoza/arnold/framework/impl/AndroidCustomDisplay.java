/*
 * Holds the horizontal and vertical pixel density, in dots per inch, read from display metrics
 * during game setup.
 */
package com.evnoza.arnold.framework.impl;

import com.evnoza.arnold.framework.CustomDisplay;

public class AndroidCustomDisplay implements CustomDisplay {

    public final float xdpi;
    public final float ydpi;
    public AndroidCustomDisplay(float xdpi, float ydpi){
        this.xdpi = xdpi;
        this.ydpi = ydpi;
    }
    @Override
    public float getXDPI() {
        return xdpi;
    }

    @Override
    public float getYDPI() {
        return ydpi;
    }

}
