package com.torrerio.services.components.commontypes;

/**
 * 图片输出选项。
 */
public class ImageOutputOption {
    /** 输出格式，为 null 时按 png 输出。 */
    public OutputFormat format;
}
