/*
 * A mutable 3D vector whose arithmetic methods change this instance and return it for chaining,
 * like Vector2D. rotate uses android.opengl.Matrix with scratch arrays held per instance. These
 * arrays are allocated on the first rotate and reused afterwards. copy and the copy constructor do
 * not carry these arrays over.
 */
package com.evnoza.arnold.framework.math;

import android.opengl.Matrix;

public class Vector3D {

    public float x;
    public float y;
    public float z;

    /**
     * Scratch arrays for rotate; they stay null until allocateBuffers runs.
     */
    public float[] inputVector = null;
    public float[] outputVector = null;
    public float[] rotationMatrix = null;

    public Vector3D() {
        this.x = 0.0f;
        this.y = 0.0f;
        this.z = 0.0f;
    }

    public Vector3D(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3D(Vector3D other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
    }

    public Vector3D set(float x, float y, float z){
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public Vector3D set(Vector3D v){
        this.x = v.x;
        this.y = v.y;
        this.z = v.z;
        return this;
    }

    public float getX() {
        return this.x;
    }

    public Vector3D setX(float x) {
        this.x = x;
        return this;
    }

    public float getY() {
        return this.y;
    }

    public Vector3D setY(float y) {
        this.y = y;
        return this;
    }

    public float getZ() {
        return this.z;
    }

    public Vector3D setZ(float z) {
        this.z = z;
        return this;
    }

    public float innerProduct(float x, float y, float z) {
        return this.x * x + this.y * y + this.z * z;
    }

    public float innerProduct(Vector3D v) {
        return x * v.x + y * v.y + z * v.z;
    }

    public Vector3D add(float x, float y, float z){
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Vector3D add(Vector3D v){
        this.x += v.x;
        this.y += v.y;
        this.z += v.z;
        return this;
    }

    public float distanceSquared(float x, float y, float z) {
        float dx = this.x - x;
        float dy = this.y - y;
        float dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float distanceSquared(Vector3D v) {
        float dx = x - v.x;
        float dy = y - v.y;
        float dz = z - v.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float distance(float x, float y, float z) {
        float dx = this.x - x;
        float dy = this.y - y;
        float dz = this.z - z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public float distance(Vector3D v) {
        float dx = x - v.x;
        float dy = y - v.y;
        float dz = z - v.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public final float magnitude() {
        return (float) Math.sqrt((x * x) + (y * y) + (z * z));
    }

    public float length() {
        return magnitude();
    }

    public float lengthSquared() {
        return x * x + y * y + z * z;
    }

    public Vector3D mul(float m) {
        x = x * m;
        y = y * m;
        z = z * m;
        return this;
    }

    /**
     * A zero vector is left unchanged instead of divided by zero.
     */
    public Vector3D normalize() {
        float length = magnitude();
        if (length != 0.0) {
            x = x / length;
            y = y / length;
            z = z / length;
        }
        return this;
    }

    /**
     * Four floats hold a homogeneous vector, and sixteen hold the 4x4 matrix used by
     * android.opengl.Matrix.
     */
    public final void allocateBuffers() {
        inputVector = new float[4];
        outputVector = new float[4];
        rotationMatrix = new float[16];
    }

    /**
     * Checks all three arrays, so allocateBuffers runs again if any one of them has been set to
     * null.
     */
    public final boolean hasBuffers() {
        return inputVector != null && outputVector != null && rotationMatrix != null;
    }

    /**
     * Rotates by angle degrees around the axis (axisX, axisY, axisZ). Example: (1,0,0) rotated by
     * 90 around (0,0,1) gives about (0,1,0).
     */
    public Vector3D rotate(float angle, float axisX, float axisY, float axisZ) {
        if (!hasBuffers()) {
            allocateBuffers();
        }
        inputVector[0] = x;
        inputVector[1] = y;
        inputVector[2] = z;
        inputVector[3] = 1.0f; // homogeneous for 3d vectors is 1

        // The reset is needed because rotateM multiplies onto whatever the matrix already holds;
        // without it, rotations from earlier calls would add up.
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.rotateM(rotationMatrix, 0, angle, axisX, axisY, axisZ);
        Matrix.multiplyMV(outputVector, 0, rotationMatrix, 0, inputVector, 0);

        // The w component is dropped; a pure rotation keeps it at 1.
        this.x = outputVector[0];
        this.y = outputVector[1];
        this.z = outputVector[2];
        return this;
    }

    public Vector3D sub(float x, float y, float z){
        this.x -= x;
        this.y -= y;
        this.z -= z;
        return this;
    }

    public Vector3D sub(Vector3D v){
        this.x -= v.x;
        this.y -= v.y;
        this.z -= v.z;
        return this;
    }

    /**
     * The new vector starts without scratch arrays and allocates its own on its first rotate.
     */
    public Vector3D copy(){
        return new Vector3D(x, y, z);
    }
}
