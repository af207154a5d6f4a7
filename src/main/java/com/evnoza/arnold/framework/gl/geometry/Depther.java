/*
 * Finds the mesh component whose surface lies nearest under a screen point. consider records each
 * component with a copy of its matrix in pooled pairs. calcClosestObject transforms every triangle
 * of every recorded component by that matrix and keeps the triangles whose x–y projection contains
 * the point. It interpolates their depth there and returns the component with the smallest value,
 * or null if nothing is hit. reset returns the pairs to the pool and clears the result; without
 * it, pairs keep piling up across calls.
 */
package com.evnoza.arnold.framework.gl.geometry;

import com.evnoza.arnold.framework.XYZ;
import com.evnoza.arnold.framework.gl.Model3D;
import com.evnoza.arnold.framework.math.OverlapTester;
import com.evnoza.arnold.framework.math.Vector3D;
import com.evnoza.arnold.framework.util.Pair;
import com.evnoza.arnold.framework.util.Pool;

import java.util.ArrayList;
import java.util.List;

public class Depther {
    public class TransformSlot {
        /**
         * Each pair has its own copy, so the caller may reuse its array after consider returns.
         */
        public float[] matrix = new float[Parameters.OPEN_GL_MATRIX_ELEMENTS_COUNT];

        public void setMatrix(float[] array) {
            // A null or wrongly sized array leaves the slot unchanged, which for a reused pooled
            // slot is the matrix from its previous use.
            if (null == array) {
                return;
            }
            if (array.length != Parameters.OPEN_GL_MATRIX_ELEMENTS_COUNT) {
                return;
            }
            for (int i = 0; i < Parameters.OPEN_GL_MATRIX_ELEMENTS_COUNT; ++i) {
                matrix[i] = array[i];
            }
        }

        public float[] getMatrix() {
            return matrix;
        }
    }

    public Depther() {
        // Each pooled pair is created with its own slot, and only first is replaced when the pair
        // is reused.
        this.pairPool = new Pool<>(new Pool.PoolObjectFactory<Pair<Model3D.Unit.Component, TransformSlot>>() {
            @Override
            public Pair<Model3D.Unit.Component, TransformSlot> createObject() {
                return new Pair<>(null, new TransformSlot());
            }
        }, 20);
    }

    public void consider(Model3D.Unit.Component component, float[] systemModelMatrix) {
        Pair<Model3D.Unit.Component, TransformSlot> pair = pairPool.newObject();
        pair.first = component;
        pair.second.setMatrix(systemModelMatrix);
        pairs.add(pair);
    }

    public Model3D.Unit.Component calcClosestObject(float meX, float meY) {
        // Every pair recorded since the last reset or clearPairs is tested, not only those from
        // the latest frame.
        resetClosest();

        for (int i = 0; i < pairs.size(); ++i) {
            Pair<Model3D.Unit.Component, TransformSlot> currentPair = pairs.get(i);
            Model3D.Unit.Component currentComponent = currentPair.first;
            float[] currentMatrix = currentPair.second.getMatrix();
            checkComponent(currentComponent, meX, meY, currentMatrix);
        }
        return closestComponent;
    }

    public void reset() {
        clearPairs();
        resetClosest();
    }

    public final void checkComponent(Model3D.Unit.Component component, float meX, float meY, float[] overallMatrix) {
        final int verticesCount = component.getRawVerticesCount();

        // Raw vertices are read as a plain triangle list, three per step, each written into the
        // shared scratch XYZs.
        for (int vertexNumber = 0; vertexNumber < verticesCount; vertexNumber += 3) {
            component.getRawVertexCoordinates(vertexNumber + 0, triangleVertex0);
            component.getRawVertexCoordinates(vertexNumber + 1, triangleVertex1);
            component.getRawVertexCoordinates(vertexNumber + 2, triangleVertex2);

            // Transforms the scratch copies in place; a zero w at any corner skips the whole
            // triangle.
            if (!transformator.transform(triangleVertex0, overallMatrix)
                    || !transformator.transform(triangleVertex1, overallMatrix)
                    || !transformator.transform(triangleVertex2, overallMatrix)) {
                continue;
            }

            if (!OverlapTester.pointInTriangle(meX, meY,
                    triangleVertex0.x, triangleVertex0.y,
                    triangleVertex1.x, triangleVertex1.y,
                    triangleVertex2.x, triangleVertex2.y)) {
                continue;
            }

            float distance = interpolateDepth(meX, meY, triangleVertex0, triangleVertex1, triangleVertex2);

            // Smaller z counts as closer. Strict less-than keeps the first component found when
            // depths tie.
            if (distance < closestDistance) {
                closestDistance = distance;
                closestComponent = component;
            }
        }
    }

    /**
     * Depth is found in two linear steps. The first runs along edge v1 to v2 to where the line
     * from v3 through the point crosses it. The second runs from that point towards v3, matched
     * on x, or on y if it has no x extent. Example: with v1 (0,0,0), v2 (2,0,2), v3 (1,2,3) and
     * point (1,1), factor1 = 0.5 gives (1,0,1), and factor2 = 0.5 gives z = 2. If the point is
     * v3, factor1 stays 0; if a direction has zero x and y, factor2 stays 0 and the start z is
     * used.
     */
    public final float interpolateDepth(float mePointX, float mePointY, XYZ triangleVertex1, XYZ triangleVertex2, XYZ triangleVertex3) {
        float pointZ;
        tmpVector.set(triangleVertex2.x - triangleVertex1.x,
                triangleVertex2.y - triangleVertex1.y,
                triangleVertex2.z - triangleVertex1.z);

        float factor1 = 0;
        float factor2 = 0;

        // v1 + factor1 * (v2 - v1) is on the line from v3 through the point: its cross product
        // with that line, taken from v3, is zero.
        float crossing = tmpVector.getX() * (mePointY - triangleVertex3.y) - tmpVector.getY() * (mePointX - triangleVertex3.x);
        // A zero cross product means the line from v3 through the point runs parallel to the edge,
        // so factor1 stays 0 and position1 is v1.
        if (crossing != 0) {
            factor1 = ((triangleVertex1.y - triangleVertex3.y) * (mePointX - triangleVertex3.x)
                    - (triangleVertex1.x - triangleVertex3.x) * (mePointY - triangleVertex3.y)) / crossing;
        }

        // Scaling tmpVector in place turns the edge direction into the offset from v1 to the
        // crossing point.
        tmpVector.mul(factor1);
        float position1X = triangleVertex1.x + tmpVector.getX();
        float position1Y = triangleVertex1.y + tmpVector.getY();
        float position1Z = triangleVertex1.z + tmpVector.getZ();

        tmpVector.set(triangleVertex3.x - position1X,
                triangleVertex3.y - position1Y,
                triangleVertex3.z - position1Z);

        // x is used unless position1 and v3 share an x; then the line is vertical and y is used
        // instead.
        if (tmpVector.getX() != 0) {
            factor2 = (mePointX - position1X) / tmpVector.getX();
        } else if (tmpVector.getY() != 0) {
            factor2 = (mePointY - position1Y) / tmpVector.getY();
        }

        tmpVector.mul(factor2);

        pointZ = position1Z + tmpVector.getZ();

        return pointZ;
    }

    public final void clearPairs() {
        if (pairs.isEmpty()) {
            return;
        }

        for (int i = 0; i < pairs.size(); ++i) {
            Pair<Model3D.Unit.Component, TransformSlot> pair = pairs.get(i);
            if (null == pair) {
                continue;
            }
            // Dropping the component reference stops the pool from keeping it alive; the matrix
            // stays in the slot.
            pair.first = null;
            pairPool.free(pair);
        }
        pairs.clear();
    }

    public final void resetClosest() {
        closestComponent = null;
        // MAX_VALUE lets the first triangle that is hit win, whatever its depth.
        closestDistance = Float.MAX_VALUE;
    }

    // supply
    public Pool<Pair<Model3D.Unit.Component, TransformSlot>> pairPool;
    public List<Pair<Model3D.Unit.Component, TransformSlot>> pairs = new ArrayList<Pair<Model3D.Unit.Component, TransformSlot>>(20);

    // optimization
    public final Transformator transformator = new Transformator();
    /**
     * Scratch vertices are reused for every triangle, so one instance cannot run two searches at
     * once.
     */
    public XYZ triangleVertex0 = new XYZ();
    public XYZ triangleVertex1 = new XYZ();
    public XYZ triangleVertex2 = new XYZ();
    public Vector3D tmpVector = new Vector3D();

    // result
    public Model3D.Unit.Component closestComponent;
    public float closestDistance;
}
