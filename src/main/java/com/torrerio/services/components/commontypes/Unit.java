/*
 * Lists the coordinate units a map extent may be expressed in.
 */
package com.torrerio.services.components.commontypes;

/**
 * 地图坐标单位。
 */
public enum Unit {
    METER, KILOMETER, DEGREE, INCH, FOOT
}
