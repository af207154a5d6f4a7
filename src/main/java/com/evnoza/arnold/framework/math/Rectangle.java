/*
 * An axis-aligned rectangle stored as a lower-left corner vector plus width and height.
 * OverlapTester finds the opposite corner by adding width and height to that corner.
 */
package com.evnoza.arnold.framework.math;

public class Rectangle {

    /**
     * The reference is final, so moving the rectangle means changing this vector's coordinates.
     */
    public final Vector2D lowerLeft;
    public float width;
    public float height;

    public Rectangle(float x, float y, float width, float height) {
        this.lowerLeft = new Vector2D(x, y);
        this.width = width;
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public Vector2D getLowerLeft() {
        return lowerLeft;
    }

    public float getWidth() {
        return width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
