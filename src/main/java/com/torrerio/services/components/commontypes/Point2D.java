/*
 * Mutable map-coordinate point with value equality and a readable "(x, y)" string.
 */
package com.torrerio.services.components.commontypes;

/**
 * 二维点，地图坐标。
 */
public class Point2D {
    public double x;
    public double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Point2D)) {
            return false;
        }
        Point2D other = (Point2D) obj;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches the Double
        // hashes used below.
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(x).hashCode() * 31 + Double.valueOf(y).hashCode();
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
