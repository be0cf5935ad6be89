/*
 * Image formats for map output; a null format in the image output option means PNG.
 */
package com.torrerio.services.components.commontypes;

/**
 * 图片输出格式。
 */
public enum OutputFormat {
    PNG, JPG, BMP, GIF
}
