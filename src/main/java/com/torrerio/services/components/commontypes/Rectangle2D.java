/*
 * Holds a map extent as four doubles, with accessors, width, center, a validity check and value
 * equality over all four sides. Nothing is checked at construction, and no method changes a side
 * afterwards, so callers that need a usable extent call isValid first.
 */
package com.torrerio.services.components.commontypes;

/**
 * 地理范围矩形，以地图坐标表示，y 向上增大，故 top 大于 bottom。
 */
public class Rectangle2D {
    private double left;
    private double bottom;
    private double right;
    private double top;

    public Rectangle2D(double left, double bottom, double right, double top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getRight() {
        return right;
    }

    public double getBottom() {
        return bottom;
    }

    /**
     * Width can be zero or negative for an invalid extent, e.g. left 10 and right 4 give -6.
     */
    public double width() {
        return right - left;
    }

    /**
     * Midpoint of both axes, e.g. (0, 0, 10, 4) gives (5, 2).
     */
    public Point2D center() {
        return new Point2D((left + right) / 2, (bottom + top) / 2);
    }

    /**
     * 范围有效：四边都是数值，且宽高都大于零。
     */
    public boolean isValid() {
        // Any NaN side makes its comparison false, so the result is false; equal sides (zero width
        // or height) are rejected too.
        return right > left && top > bottom;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Rectangle2D)) {
            return false;
        }
        Rectangle2D other = (Rectangle2D) obj;
        // Double.compare counts NaN equal to NaN but 0.0 unequal to -0.0, which keeps this in step
        // with the bit-based Arrays.hashCode below.
        return Double.compare(left, other.left) == 0 && Double.compare(bottom, other.bottom) == 0
                && Double.compare(right, other.right) == 0 && Double.compare(top, other.top) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new double[] { left, bottom, right, top });
    }

    @Override
    public String toString() {
        return "[left=" + left + ", bottom=" + bottom + ", right=" + right + ", top=" + top + "]";
    }
}
