/*
 * Static overlap and containment tests for circles, rectangles, spheres, points and triangles.
 * Distances are compared squared against squared radii, so no square roots are taken. Rectangles
 * are axis-aligned and span lowerLeft to lowerLeft plus (width, height). Shapes that only touch at
 * a boundary count as overlapping.
 */
package com.evnoza.arnold.framework.math;

public class OverlapTester {

    /**
     * Clamps the circle center to the rectangle on each axis to find the rectangle point nearest
     * the center. Example: a circle at (5,1) with r=2 against the rectangle (0,0,3,3) gives the
     * closest point (3,1); the squared distance is 4 and 4 <= 4, so they overlap. A center inside
     * the rectangle is its own closest point, at distance 0.
     */
    public static boolean overlapCircleRectangle(Circle circle, Rectangle rectangle) {
        float closestX = circle.getCenter().getX();
        float closestY = circle.getCenter().getY();

        if (circle.getCenter().getX() < rectangle.getLowerLeft().getX()) {
            closestX = rectangle.getLowerLeft().getX();
        } else if (circle.getCenter().getX() > rectangle.getLowerLeft().getX() + rectangle.getWidth()) {
            closestX = rectangle.getLowerLeft().getX() + rectangle.getWidth();
        }

        if (circle.getCenter().getY() < rectangle.getLowerLeft().getY()) {
            closestY = rectangle.getLowerLeft().getY();
        } else if (circle.getCenter().getY() > rectangle.getLowerLeft().getY() + rectangle.getHeight()) {
            closestY = rectangle.getLowerLeft().getY() + rectangle.getHeight();
        }

        return circle.getCenter().distanceSquared(closestX, closestY) <= circle.getRadius() * circle.getRadius();
    }

    public static boolean overlapCircles(Circle a, Circle b) {
        // Example: centers 5 apart with radii 2 and 3 give 25 <= 25, so tangent circles report
        // true.
        return a.getCenter().distanceSquared(b.getCenter()) <= (a.getRadius() + b.getRadius()) * (a.getRadius() + b.getRadius());
    }

    /**
     * Returns false as soon as one box lies wholly to one side of the other on x or y. The
     * comparisons are strict, so shared edges still overlap.
     */
    public static boolean overlapRectangles(Rectangle a, Rectangle b) {
        if (a.getLowerLeft().getX() > b.getLowerLeft().getX() + b.getWidth()) return false;
        if (a.getLowerLeft().getX() + a.getWidth() < b.getLowerLeft().getX()) return false;
        if (a.getLowerLeft().getY() > b.getLowerLeft().getY() + b.getHeight()) return false;
        if (a.getLowerLeft().getY() + a.getHeight() < b.getLowerLeft().getY()) return false;
        return true;
    }

    /**
     * The same sum-of-radii test as overlapCircles, in three dimensions.
     */
    public static boolean overlapSpheres(Sphere a, Sphere b) {
        return a.getCenter().distanceSquared(b.getCenter()) <= (a.getRadius() + b.getRadius()) * (a.getRadius() + b.getRadius());
    }

    public static boolean pointInCircle(Vector2D point, Circle circle) {
        return circle.getCenter().distanceSquared(point) <= circle.getRadius() * circle.getRadius();
    }

    /**
     * The bounds are inclusive: a point exactly on an edge or corner is inside.
     */
    public static boolean pointInRectangle(Vector2D point, Rectangle rectangle) {
        if (point.getX() < rectangle.getLowerLeft().getX()) return false;
        if (point.getX() > rectangle.getLowerLeft().getX() + rectangle.getWidth()) return false;
        if (point.getY() < rectangle.getLowerLeft().getY()) return false;
        if (point.getY() > rectangle.getLowerLeft().getY() + rectangle.getHeight()) return false;
        return true;
    }

    /**
     * A point exactly on the surface counts as inside.
     */
    public static boolean pointInSphere(Vector3D point, Sphere sphere) {
        return sphere.getCenter().distanceSquared(point) <= sphere.getRadius() * sphere.getRadius();
    }

    public static boolean pointInCircle(float x, float y, Circle circle) {
        return circle.getCenter().distanceSquared(x, y) <= circle.getRadius() * circle.getRadius();
    }

    public static boolean pointInRectangle(float x, float y, Rectangle rectangle) {
        if (x < rectangle.getLowerLeft().getX()) return false;
        if (x > rectangle.getLowerLeft().getX() + rectangle.getWidth()) return false;
        if (y < rectangle.getLowerLeft().getY()) return false;
        if (y > rectangle.getLowerLeft().getY() + rectangle.getHeight()) return false;
        return true;
    }

    public static boolean pointInSphere(float x, float y, float z, Sphere sphere) {
        return sphere.getCenter().distanceSquared(x, y, z) <= sphere.getRadius() * sphere.getRadius();
    }

    /**
     * Solves P - A = u(C - A) + v(B - A) for the weights u and v. P is inside, edges included,
     * when u >= 0, v >= 0 and u + v <= 1.
     */
    public static boolean pointInTriangle(
        float x, float y,
        float x1, float y1,
        float x2, float y2,
        float x3, float y3)
    {
        float px = x, py = y;
        float ax = x1, ay = y1;
        float bx = x2, by = y2;// point p, triangle ABC
        float cx = x3, cy = y3;
        float v0x = cx - ax, v0y = cy - ay;
        float v1x = bx - ax, v1y = by - ay;
        float v2x = px - ax, v2y = py - ay;
        float denominator = v0x * v1y - v0y * v1x;
        // A zero denominator means A, B and C are collinear, so the triangle has no area and every
        // point is reported outside.
        if(denominator == 0)
            return false;
        // Cramer's rule for u. A(0,0) B(4,0) C(0,4) P(1,1): denominator = -16, u = -4/-16 = 0.25.
        float u = (v1y * v2x - v1x * v2y)/denominator;
        if(u < 0 || u > 1)
             return false;
        // v from the x components of the same equation: (1 - 0*0.25)/4 = 0.25; 0.25 + 0.25 <= 1,
        // so P is inside. When AB is vertical, v1y isn't zero: v from the y components.
        float v = v1x != 0 ? (v2x - v0x * u) / v1x : (v2y - v0y * u) / v1y;
        if (v < 0 || (v + u) > 1)
            return false;
        return true;
    }

}
