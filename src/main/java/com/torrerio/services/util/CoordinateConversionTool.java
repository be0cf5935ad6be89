/*
 * Converts rectangles between WGS84 degrees and spherical Mercator meters by running each of two
 * corners through closed formulas. The public method returns early on identical codes, and the
 * private one picks the direction or fails with a localized message from ResourceManager.
 */
package com.torrerio.services.util;

import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.Rectangle2D;

/**
 * 坐标转换工具：在 WGS84 经纬度（EPSG:4326）与球面墨卡托（EPSG:3857，地球半径 6378137 米）之间转换。
 */
public final class CoordinateConversionTool {
    public static final int EPSG_WGS84 = 4326;
    public static final int EPSG_WEB_MERCATOR = 3857;

    private static final double EARTH_RADIUS = 6378137;

    private CoordinateConversionTool() {
    }

    /**
     * 把范围从 from 坐标系转换到 to 坐标系，左下角和右上角分别转换。两者 EPSG 编码相同时原样返回。
     * 
     * @throws IllegalArgumentException 如果不是上面两种坐标系之间的转换
     */
    public static Rectangle2D convert(Rectangle2D bounds, PrjCoordSys from, PrjCoordSys to) {
        // Equal codes return the very same instance, not a copy, even for codes the point
        // conversion would reject.
        if (from.epsgCode == to.epsgCode) {
            return bounds;
        }
        // Only two corners are converted; each axis formula rises with its input, so left stays
        // below right and bottom below top.
        Point2D lowerLeft = convert(new Point2D(bounds.getLeft(), bounds.getBottom()), from.epsgCode, to.epsgCode);
        Point2D upperRight = convert(new Point2D(bounds.getRight(), bounds.getTop()), from.epsgCode, to.epsgCode);
        return new Rectangle2D(lowerLeft.x, lowerLeft.y, upperRight.x, upperRight.y);
    }

    private static Point2D convert(Point2D p, int from, int to) {
        if (from == EPSG_WGS84 && to == EPSG_WEB_MERCATOR) {
            // Longitude in radians times the radius, e.g. 180° gives π·6378137 ≈ 20037508.34 m;
            // latitude uses ln(tan(π/4 + φ/2)), which is 0 at the equator and grows without bound
            // toward the poles.
            double x = Math.toRadians(p.x) * EARTH_RADIUS;
            double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(p.y) / 2)) * EARTH_RADIUS;
            return new Point2D(x, y);
        }
        if (from == EPSG_WEB_MERCATOR && to == EPSG_WGS84) {
            // Inverse of the formulas above: 20037508.34 m gives back 180°, and y 0 gives
            // 2·atan(1) − π/2 = 0°.
            double lon = Math.toDegrees(p.x / EARTH_RADIUS);
            double lat = Math.toDegrees(2 * Math.atan(Math.exp(p.y / EARTH_RADIUS)) - Math.PI / 2);
            return new Point2D(lon, lat);
        }
        // Any other pair, including one of these codes with a third one, ends here; the message
        // key gets both codes as text.
        throw new IllegalArgumentException(ResourceManager.getCommontypesResource().getMessage(
                "CoordinateConversionTool.notSupported", String.valueOf(from), String.valueOf(to)));
    }
}
