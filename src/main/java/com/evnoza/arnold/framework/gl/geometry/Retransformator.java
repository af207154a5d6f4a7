/*
 * Maps points back through the inverse of a 4×4 matrix. prepare copies the flat column-major
 * matrix into a double grid, inverts it there and stores the result as floats. retransform then
 * applies that inverse to a vector in place, with a divide by w. Until prepare succeeds the stored
 * matrix is all zeros, so w is zero and retransform returns false. A failed prepare keeps the
 * previous inverse.
 */
package com.evnoza.arnold.framework.gl.geometry;

import com.evnoza.arnold.framework.math.Vector3D;
import com.evnoza.arnold.framework.math.matr.CofactingMatrixInvertor;
import com.evnoza.arnold.framework.math.matr.MatrixInvertor;

public class Retransformator {
    public Retransformator() {
        this.inverter = new CofactingMatrixInvertor();
        this.matrix = new float[Parameters.OPEN_GL_MATRIX_ELEMENTS_COUNT];
        this.forwardMatrix = new double[4][4];
        this.inverseMatrix = new double[4][4];
    }

    public boolean retransform(Vector3D vector3D) {
        if (!transformator.transform(vector3D, matrix)) {
            return false;
        }
        return true;
    }

    public boolean prepare(float[] matrix) {
        if (null == matrix) {
            return false;
        }
        this.copyToDouble(matrix, forwardMatrix);

        if (!inverter.inverse(forwardMatrix, inverseMatrix)) {
            return false;
        }

        copyToFloat(inverseMatrix, this.matrix);

        return true;
    }

    public final void copyToDouble(float[] floatMatrix, double[][] doubleMatrix) {
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                // Element i + 4j of the flat array is row i, column j.
                doubleMatrix[i][j] = floatMatrix[i + j * 4];
            }
        }
    }

    public final void copyToFloat(double[][] doubleMatrix, float[] floatMatrix) {
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                floatMatrix[i + j * 4] = (float) doubleMatrix[i][j];
            }
        }
    }

    public final Transformator transformator = new Transformator();
    public final MatrixInvertor inverter;

    public float[] matrix;

    public double[][] forwardMatrix;
    public double[][] inverseMatrix;
}
