/*
 * Describes one map output request: extents, pixel window, scale, projection and output flags, all
 * as public fields. The copy constructor duplicates the mutable parts so the copy can be changed
 * on its own. rectify aligns this window with a reference map. equals compares every field, while
 * hashCode uses a subset of them.
 */
package com.torrerio.services.components.commontypes;

import java.util.Arrays;

/**
 * 地图参数：出图窗口、显示范围、比例尺、坐标系及出图选项。
 */
public class MapParameter {
    /** 地图全幅范围 */
    public Rectangle2D bounds;
    /** 当前显示范围 */
    public Rectangle2D viewBounds;
    /** 出图窗口（像素） */
    public Rectangle viewer;
    public Point2D center;
    public double scale;
    /** 固定比例尺，按 visibleScalesEnabled 决定是否使用 */
    public double[] visibleScales;
    public boolean visibleScalesEnabled;
    public PrjCoordSys prjCoordSys;
    public Unit coordUnit;
    /** 是否动态投影到本参数的坐标系 */
    public boolean dynamicProjection;
    public RectifyType rectifyType;
    public boolean cacheEnabled;
    public ReturnType returnType;
    public boolean returnImage;
    public String tileversion;
    /** 是否压盖显示 */
    public boolean overlapDisplayed;
    /** 压盖显示的选项 */
    public String overlapDisplayedOptions;

    public MapParameter() {
    }

    /**
     * 复制一份地图参数。窗口、中心点、坐标系和比例尺数组都复制，不与 other 共享；Rectangle2D 不可变，直接共用。
     */
    public MapParameter(MapParameter other) {
        bounds = other.bounds;
        viewBounds = other.viewBounds;
        viewer = other.viewer == null ? null : new Rectangle(other.viewer.left, other.viewer.top, other.viewer.right,
                other.viewer.bottom);
        center = other.center == null ? null : new Point2D(other.center.x, other.center.y);
        scale = other.scale;
        visibleScales = other.visibleScales == null ? null : other.visibleScales.clone();
        visibleScalesEnabled = other.visibleScalesEnabled;
        prjCoordSys = other.prjCoordSys == null ? null : new PrjCoordSys(other.prjCoordSys);
        coordUnit = other.coordUnit;
        dynamicProjection = other.dynamicProjection;
        rectifyType = other.rectifyType;
        cacheEnabled = other.cacheEnabled;
        returnType = other.returnType;
        returnImage = other.returnImage;
        tileversion = other.tileversion;
        overlapDisplayed = other.overlapDisplayed;
        overlapDisplayedOptions = other.overlapDisplayedOptions;
    }

    /**
     * 按参考地图参数矫正本参数：先以矫正中心更新显示范围，再更新中心点。分辨率（每像素的地图单位）取自参考地图的显示范围和出图窗口。
     * BY_VIEW_BOUNDS 时沿用参考地图的显示范围，比例尺随本窗口的分辨率换算；其他情况（含 null）沿用参考地图的中心和比例尺，
     * 显示范围为中心点加减本窗口宽高的一半乘以分辨率。
     * 
     * @param reference 参考地图参数
     * @param type 矫正方式
     */
    public void rectify(MapParameter reference, RectifyType type) {
        Rectangle2D refBounds = reference.viewBounds;
        // Requires reference.viewBounds and both viewers to be non-null; resolution is map units
        // per pixel, so bounds 1000 wide over 500 pixels give 2.
        double refResolution = refBounds.width() / reference.viewer.getWidth();
        if (RectifyType.BY_VIEW_BOUNDS.equals(type)) {
            viewBounds = refBounds;
            // 比例尺与分辨率成反比
            scale = reference.scale * refResolution / (viewBounds.width() / viewer.getWidth());
        } else {
            Point2D refCenter = refBounds.center();
            double halfWidth = refResolution * viewer.getWidth() / 2;
            double halfHeight = refResolution * viewer.getHeight() / 2;
            // Keeps the reference resolution: with reference centre (0, 0), resolution 2 and a 300
            // by 200 pixel viewer, the bounds run from (-300, -200) to (300, 200).
            viewBounds = new Rectangle2D(refCenter.x - halfWidth, refCenter.y - halfHeight, refCenter.x + halfWidth, refCenter.y + halfHeight);
            scale = reference.scale;
        }
        // The centre is always derived from the new bounds, so it matches them in both branches.
        center = viewBounds.center();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MapParameter)) {
            return false;
        }
        MapParameter o = (MapParameter) obj;
        // Doubles go through Double.compare, so NaN equals NaN but 0.0 and -0.0 differ; the array
        // is compared element by element, and coordUnit, rectifyType and returnType by identity.
        return eq(bounds, o.bounds) && eq(viewBounds, o.viewBounds) && eq(viewer, o.viewer) && eq(center, o.center)
                && Double.compare(scale, o.scale) == 0 && Arrays.equals(visibleScales, o.visibleScales)
                && visibleScalesEnabled == o.visibleScalesEnabled && eq(prjCoordSys, o.prjCoordSys)
                && coordUnit == o.coordUnit && dynamicProjection == o.dynamicProjection && rectifyType == o.rectifyType
                && cacheEnabled == o.cacheEnabled && returnType == o.returnType && returnImage == o.returnImage
                && eq(tileversion, o.tileversion) && overlapDisplayed == o.overlapDisplayed
                && eq(overlapDisplayedOptions, o.overlapDisplayedOptions);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Hashes only fields that equals also compares, so equal parameters still get equal
        // hashes.
        return Arrays.hashCode(new Object[] { bounds, prjCoordSys, coordUnit, Arrays.hashCode(visibleScales) });
    }
}
