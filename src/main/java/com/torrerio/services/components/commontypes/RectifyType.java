package com.torrerio.services.components.commontypes;

/**
 * 地图参数的矫正方式，见 {@link MapParameter#rectify(MapParameter, RectifyType)}。
 */
public enum RectifyType {
    /** 保持参考地图的中心点和比例尺，显示范围按本地图的出图窗口重新计算。 */
    BY_CENTER_AND_SCALE,
    /** 保持参考地图的显示范围，比例尺按本地图的出图窗口重新计算。 */
    BY_VIEW_BOUNDS
}
