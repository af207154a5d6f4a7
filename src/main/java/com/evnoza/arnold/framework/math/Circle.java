/*
 * A circle given by a center vector and a radius; the center reference is final, but its
 * coordinates can still be changed through it.
 */
package com.evnoza.arnold.framework.math;

public class Circle {

    public final Vector2D center;
    public float radius;

    public Circle(float x, float y, float radius) {
        this.center = new Vector2D(x, y);
        this.radius = radius;
    }

    public Vector2D getCenter() {
        return center;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
