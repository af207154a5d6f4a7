/*
 * Multiplies a point, taken as (x, y, z, 1), by a 4×4 matrix with android.opengl.Matrix, divides
 * the result by w and writes it back into the given XYZ or Vector3D. Returns false for a null
 * matrix or a zero w.
 */
package com.evnoza.arnold.framework.gl.geometry;

import android.opengl.Matrix;

import com.evnoza.arnold.framework.XYZ;
import com.evnoza.arnold.framework.math.Vector3D;

public class Transformator {
    public Transformator() {
        this.inputVector = new float[4];
        this.outputVector = new float[4];
    }

    public boolean transform(XYZ vector, float[] matrix) {
        if (null == matrix) {
            return false;
        }
        inputVector[0] = vector.x;
        inputVector[1] = vector.y;
        inputVector[2] = vector.z;
        inputVector[3] = 1;

        Matrix.multiplyMV(outputVector, 0, matrix, 0, inputVector, 0);

        // x, y and z are written before the w check, so on a false return the vector holds the
        // undivided product.
        vector.x = outputVector[0];
        vector.y = outputVector[1];
        vector.z = outputVector[2];

        if (outputVector[3] == 0.0f) {
            return false;
        }

        // Example: an output of (4, 6, 8, 2) leaves the vector at (2, 3, 4).
        vector.x = vector.x / outputVector[3];
        vector.y = vector.y / outputVector[3];
        vector.z = vector.z / outputVector[3];

        return true;
    }

    public boolean transform(Vector3D vector3D, float[] matrix) {
        if (null == matrix) {
            return false;
        }
        inputVector[0] = vector3D.getX();
        inputVector[1] = vector3D.getY();
        inputVector[2] = vector3D.getZ();
        inputVector[3] = 1;

        Matrix.multiplyMV(outputVector, 0, matrix, 0, inputVector, 0);

        // Written before the w check, as in the XYZ form, so a false return leaves the undivided
        // product.
        vector3D.setX(outputVector[0]);
        vector3D.setY(outputVector[1]);
        vector3D.setZ(outputVector[2]);

        if (outputVector[3] == 0.0f) {
            return false;
        }
        vector3D.mul(1.0f / outputVector[3]);

        return true;
    }

    /**
     * Scratch arrays are shared across calls, so one instance should not be used by two threads at
     * once.
     */
    public float[] inputVector;
    public float[] outputVector;
}
