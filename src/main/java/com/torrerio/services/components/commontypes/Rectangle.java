/*
 * Integer pixel rectangle whose width is right minus left and whose height is bottom minus top,
 * with value equality over all four edges.
 */
package com.torrerio.services.components.commontypes;

/**
 * 像素矩形，如出图窗口（viewer）。左上角为 (left, top)，y 向下增大。
 */
public class Rectangle {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Rectangle(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getWidth() {
        // No ordering is checked: (0, 0, 800, 600) is 800 wide, and swapped edges give a negative
        // width.
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Rectangle)) {
            return false;
        }
        Rectangle other = (Rectangle) obj;
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        // Folds the four edges with the factor 31, using the same fields that equals compares.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }
}
