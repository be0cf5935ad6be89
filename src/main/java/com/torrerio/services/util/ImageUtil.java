/*
 * Creates an opaque RGB image of the given size filled with one color by painting a full-size
 * rectangle through a Graphics that is released afterwards.
 */
package com.torrerio.services.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * 图片工具类。
 */
public final class ImageUtil {
    private ImageUtil() {
    }

    /**
     * 生成指定大小、以一种颜色填满的不透明（RGB）图片。
     */
    public static BufferedImage getPureColorNoAlphaImage(int width, int height, Color color) {
        // A width or height of zero or below makes the BufferedImage constructor throw
        // IllegalArgumentException.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }
}
