/*
 * A sphere given by a center vector and a radius; the center reference is final, but its
 * coordinates can still be changed through it.
 */
package com.evnoza.arnold.framework.math;

public class Sphere {

    public final Vector3D center;
    public float radius;

    public Sphere(float x, float y, float z, float radius) {
        this.center = new Vector3D(x, y, z);
        this.radius = radius;
    }

    public Vector3D getCenter() {
        return center;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
