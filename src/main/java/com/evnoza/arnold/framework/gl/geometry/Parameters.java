/*
 * Sixteen floats make up the flat 4×4 matrices that the geometry classes pass around.
 */
package com.evnoza.arnold.framework.gl.geometry;

public class Parameters {
    public static final int OPEN_GL_MATRIX_ELEMENTS_COUNT = 16; // 4 dimension
}
