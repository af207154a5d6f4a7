/*
 * A mutable 2D vector. add, sub, mul, normalize, rotate and set change this instance and return
 * it, so calls can be chained. copy or the copy constructor gives an independent instance. Angles
 * are taken and returned in degrees.
 */
package com.evnoza.arnold.framework.math;

public class Vector2D {

    public float x;
    public float y;

    public Vector2D() {
        x = 0.0f;
        y = 0.0f;
    }

    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2D(Vector2D other) {
        x = other.x;
        y = other.y;
    }

    /**
     * Changes this vector rather than returning a new one; callers that must keep the original
     * should call copy first.
     */
    public Vector2D add(Vector2D other) {
        x += other.x;
        y += other.y;
        return this;
    }

    public Vector2D add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    /**
     * Leaves out the square root, so it serves comparisons such as the radius tests in
     * OverlapTester.
     */
    public float distanceSquared(Vector2D a) {
        float dx = this.x - a.x;
        float dy = this.y - a.y;
        return dx * dx + dy * dy;
    }

    public float distanceSquared(float x, float y) {
        float dx = this.x - x;
        float dy = this.y - y;
        return dx * dx + dy * dy;
    }

    public float distance(Vector2D a) {
        float dx = this.x - a.x;
        float dy = this.y - a.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public float distance(float x, float y) {
        float deltaX = this.x - x;
        float deltaY = this.y - y;
        return (float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
    }

    public float getX() {
        return x;
    }

    public Vector2D setX(float x) {
        this.x = x;
        return this;
    }

    public float getY() {
        return y;
    }

    public Vector2D setY(float y) {
        this.y = y;
        return this;
    }

    public float innerProduct(Vector2D v) {
        return x * v.x + y * v.y;
    }

    public float innerProduct(float x, float y) {
        return this.x * x + this.y * y;
    }

    public final float magnitude() {
        return (float) Math.sqrt((x * x) + (y * y));
    }

    public float length() {
        return magnitude();
    }

    public float lengthSquared() {
        return x * x + y * y;
    }

    public Vector2D mul(float m) {
        x *= m;
        y *= m;
        return this;
    }

    /**
     * A zero vector is left unchanged instead of divided by zero, so the result is not unit length
     * in that case.
     */
    public Vector2D normalize() {
        float length = magnitude();
        if (length != 0.0) {
            x /= length;
            y /= length;
        }
        return this;
    }

    /**
     * atan2 gives -180 to 180 degrees; negative results are shifted by 360, so the result lies in
     * [0, 360). Example: (0,-1) gives -90, which becomes 270.
     */
    public float angle() {
        // radians to degrees in float precision
        float angle = (float) Math.atan2(y, x) * 57.295776f;
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    /**
     * Rotates counterclockwise. rx and ry are both computed from the old x and y before either is
     * stored; assigning x first would skew y. Example: (1,0) rotated by 90 gives about (0,1), with
     * float rounding leaving a tiny x.
     */
    public Vector2D rotate(float angle) {
        // degrees to radians in float precision
        final double r = angle * 0.017453294f;
        final float cosAngle = (float) Math.cos(r);
        final float sinAngle = (float) Math.sin(r);
        final float rx = x * cosAngle - y * sinAngle;
        final float ry = x * sinAngle + y * cosAngle;
        x = rx;
        y = ry;
        return this;
    }

    public Vector2D set(Vector2D v){
        this.x = v.x;
        this.y = v.y;
        return this;
    }

    public Vector2D set(float x, float y){
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2D sub(Vector2D v){
        this.x -= v.x;
        this.y -= v.y;
        return this;
    }

    public Vector2D sub(float x, float y){
        this.x -= x;
        this.y -= y;
        return this;
    }

    /**
     * Returns a new vector with the same coordinates; later changes to either one leave the other
     * as it was.
     */
    public Vector2D copy(){
        return new Vector2D(x, y);
    }
}
