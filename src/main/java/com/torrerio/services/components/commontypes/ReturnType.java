/*
 * Names the two forms in which a rendered map image is handed back.
 */
package com.torrerio.services.components.commontypes;

/**
 * 出图结果的返回方式：图片二进制流或图片地址。
 */
public enum ReturnType {
    BINARY, URL
}
