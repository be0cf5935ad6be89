/*
 * Helpers for a tiled map service: they turn map coordinates into tile indexes, tile bounds and
 * tile file paths, and convert between scale and resolution from DPI and a unit's meters per map
 * unit. spiltImage crops a rendered map image to a tile-aligned view and can stretch it to the
 * viewport. getTilePath and getLevel name a scale the same way: a scale above 1 is truncated, and
 * any other scale becomes its rounded reciprocal. The image I/O helpers fall back to blank images
 * built by getBlankImage, which keeps one opaque and one transparent image in static fields and
 * reuses them across calls.
 */
package com.torrerio.services.util;

import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.OutputFormat;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.RectifyType;
import com.torrerio.services.components.commontypes.ReturnType;
import com.torrerio.services.components.commontypes.Unit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 瓦片工具类。主要包括图片的生成，瓦片的截取，生成与分割，瓦片的路径和索引的获取，比例尺和地图显示区域对应的像素大小的计算，比例尺解析度的互相转换，瓦片格式的定义。
 */
public final class TileTool {
    /**
     * IO 异常信息前缀
     */
    private static final String ioExceptionPrefix = "IO_EXCEPTION ";
    /**
     * 白色 图片。 值为 null。
     */
    private static BufferedImage blankImage = null;
    /**
     * Transparent counterpart of blankImage; getBlankImage is the only method that sets these two
     * fields, and it replaces the cached image whenever a different size is requested.
     */
    private static BufferedImage blankAlphaImage = null;

    /**
     * 不允许对TileTool进行初始化
     */
    private TileTool() {

    }

    /**
     * 捕捉动态地图中需要显示的区域
     * 
     * @param parameter
     * @param scale
     * @param orginWidth
     * @param originHeight
     * @param orginImage 原始的图片
     * @param cacheEnabled 是否缓存
     * @param ifTransparent 是否透明
     * @param origin 地图原点
     * @param tileWidth
     * @param tileHeight
     */
    public static BufferedImage spiltImage(MapParameter parameter, double scale, int orginWidth, int originHeight, BufferedImage orginImage,
            boolean cacheEnabled, boolean ifTransparent, Point2D origin,
            int tileWidth, int tileHeight) {
        // The viewport's pixel size is the final output size whenever the crop is stretched below.
        int width = parameter.viewer.getWidth();
        int height = parameter.viewer.getHeight();
        int roffset = 0;
        int topffset = 0;
        // One tile's extent in map units; this method treats scale as map units per pixel
        // throughout.
        double subWidth = tileWidth * scale;
        double subHeight = tileHeight * scale;
        // These distances from the tile origin to the view's left and top edges are non-negative
        // because of abs, so which side of the origin the view lies on is checked again further
        // down.
        double roffsetChange = Math.abs(parameter.viewBounds.getLeft() - origin.x);
        double topffsetChange = Math.abs(origin.y - parameter.viewBounds.getTop());
        // Remainder of the distance from the origin, in map units, within one tile span
        // (tileWidth * scale), so scale acts as map units per pixel. For example, tileWidth
        // 256 and scale 2 give a span of 512, and a distance of 1030 leaves 6.
        double offset = roffsetChange % subWidth;
        // Within one pixel (subWidth / tileWidth) of a tile edge counts as aligned, so no crop
        // offset is applied.
        if (offset < (subWidth / tileWidth)) {
            roffset = 0;
        } else {
            // This is now the distance to the next tile edge rather than the previous one.
            offset = subWidth - offset;
            if (offset < (subWidth / tileWidth)) {
                roffset = 0;
            } else {
                // With span 512, scale 2 and a remainder of 6: a view right of the origin crops 6
                // / 2 = 3 pixels, while a view left of the origin uses 512 - 6 = 506, which gives
                // 253 pixels.
                roffset = (int) ((parameter.viewBounds.getLeft() < origin.x ? offset : roffsetChange % subWidth)
                        / scale);
            }
        }
        offset = topffsetChange % subHeight;
        if (offset < (subHeight / tileHeight)) {
            topffset = 0;
        } else {
            offset = subHeight - offset;
            if (offset < (subHeight / tileHeight)) {
                topffset = 0;
            } else {
                // Mirrors the horizontal case: a view top above the origin takes the complemented
                // distance, otherwise the plain remainder, and the result is divided by scale to
                // get pixels.
                topffset = (int) ((parameter.viewBounds.getTop() > origin.y ? offset : topffsetChange % subHeight)
                        / scale);
            }
        }
        // A requested crop larger than the source is clamped to the image, and ifDiff then forces
        // the stretch below so the result still matches the viewport size.
        boolean ifDiff = false;
        if (orginWidth > orginImage.getWidth()) {
            orginWidth = orginImage.getWidth();
            ifDiff = true;
        }
        if (originHeight > orginImage.getHeight()) {
            originHeight = orginImage.getHeight();
            ifDiff = true;
        }
        // Pulls the crop start back so the sub-image never runs past the image's right or bottom
        // edge; after a clamp above, the start becomes zero.
        if (roffset + orginWidth > orginImage.getWidth()) {
            roffset = orginImage.getWidth() - orginWidth;
        }
        if (topffset + originHeight > orginImage.getHeight()) {
            topffset = orginImage.getHeight() - originHeight;
        }
        // getSubimage shares pixel data with the source rather than copying it, so without a
        // stretch the caller receives a view onto the image passed in.
        orginImage = orginImage.getSubimage(roffset, topffset, orginWidth, originHeight);

        // 未启用缓存或图片大小与请求不一致时，拉伸到视口大小
        if (!cacheEnabled || ifDiff) {
            // The ARGB canvas starts fully transparent; opaque output swaps it for an RGB canvas
            // filled with white, so any area the crop does not cover stays white instead of black.
            BufferedImage stretchImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            if (!ifTransparent) {
                stretchImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                Graphics g = stretchImage.createGraphics();

                g.setColor(Color.WHITE);
                g.fillRect(0, 0, width, height);
                g.dispose();
            }
            // Passing a target width and height makes drawImage scale the crop to the whole
            // viewport.
            stretchImage.getGraphics().drawImage(orginImage, 0, 0, width, height, null);
            orginImage = stretchImage;
        }
        return orginImage;
    }

    /**
     * mapName e地图名字 col为X方向瓦片索引 row为Y方向瓦片索引 scale比例尺 type 类型
     * 
     * @param mapName
     * @param col
     * @param row
     * @param scale
     * @param type
     */
    public static String getTilePath(String mapName, int col, int row, double scale, String type) {
        String ret = null;
        // Scale 1/5000 gives "5000" and scale 2.7 gives "N2", so column 3, row 7 in png becomes
        // encodedName/5000/3/7.png.
        String scaleName = scale > 1 ? "N" + (long) scale : String.valueOf(Math.round(1.0 / scale));
        ret = encodeMapName(mapName) + "/" + scaleName + "/" + col + "/" + row + "." + type;
        // 将路径中的 "\" 统一替换为 "/"
        ret = ret.replaceAll("\\\\", "/");
        return ret;
    }

    /**
     * mapName 为地图 col为X方向瓦片索引 row为Y方向瓦片索引 scale为 比例尺 code为hashCode type类型
     * 
     * @param mapName
     * @param col
     * @param row
     * @param scale
     * @param code
     * @param type
     */
    public static String getHashCodeTilePath(String mapName, int col, int row, double scale, int code, String type) {
        String ret = null;
        // Uses the same scale naming as getTilePath, with the code as one more directory level,
        // for example name/5000/3/7/42.png for code 42.
        String scaleName = scale > 1 ? "N" + (long) scale : String.valueOf(Math.round(1.0 / scale));
        ret = encodeMapName(mapName) + "/" + scaleName + "/" + col + "/" + row + "/" + code + "." + type;
        // 将路径中的 "\" 统一替换为 "/"
        ret = ret.replaceAll("\\\\", "/");
        return ret;
    }

    /**
     * Percent-encodes a map name for use as a path segment, with spaces written as %20.
     */
    public static String encodeMapName(String mapName) {
        String encodeName = null;
        try {
            encodeName = encode(mapName);
            if (encodeName.contains("+")) {
                encodeName = encodeName.replace("+", "%20");
            }
        } catch (UnsupportedEncodingException e) {
            // 如果编码失败，手动替换空格
            if (mapName.contains(" ")) {
                encodeName = mapName.replace(" ", "%20");
            }
        }
        return encodeName;
    }

    /**
     * Encodes one character at a time so that spaces become %20 rather than the "+" that
     * URLEncoder produces; "a b/c" becomes "a%20b%2Fc".
     */
    public static String encode(String s) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            String nowString = s.substring(i, i + 1);
            if (" ".equals(nowString)) {
                sb.append("%20");
            } else {
                sb.append(URLEncoder.encode(nowString, "UTF-8"));
            }
        }
        return sb.toString();
    }

    /**
     * scale为比例尺 resolution为解析度 dpi为分辨率 Unit为单位
     * 
     * @param resolution
     * @param dpi
     * @param unit
     */
    public static double resolutionToScale(double resolution, double dpi, Unit unit) {
        // The constant is inches per meter (1 / 0.0254). Resolution 1 m per pixel at 96 dpi in
        // METER gives 1 / (96 * 39.37…) ≈ 1 / 3779.53.
        return 1 / (resolution * dpi * 39.37007874015748 * getMeterPerMapUnit(unit));
    }

    /**
     * Uses the same formula as resolutionToScale, so each conversion is its own inverse:
     * converting a result back gives the input value again.
     */
    public static double scaleToResolution(double scale, double dpi, Unit unit) {
        return 1 / (scale * dpi * 39.37007874015748 * getMeterPerMapUnit(unit));
    }

    /**
     * Returns meters per map unit, for example meters per degree for DEGREE; any other unit throws
     * IllegalStateException, and a null unit throws NullPointerException at unit.equals.
     */
    public static double getMeterPerMapUnit(Unit unit) {
        double ret = 1.0;
        if (unit.equals(Unit.METER)) {
            ret = 1;
        } else if (unit.equals(Unit.DEGREE)) {
            ret = 111319.49079327358;
        } else if (unit.equals(Unit.KILOMETER)) {
            ret = 1000.0;
        } else if (unit.equals(Unit.INCH)) {
            ret = 0.0254;
        } else if (unit.equals(Unit.FOOT)) {
            ret = 0.3048;
        } else {
            throw new IllegalStateException("resolutionToScale" + "." + "unit" + "." + "notConvertToMeter");
        }
        return ret;
    }

    /**
     * 根据输出格式获取图片文件后缀，默认为 png
     * 
     * @param format
     */
    public static String getImageFilePostfix(OutputFormat format) {
        // A null or unlisted format falls through to "png".
        return (OutputFormat.JPG.equals(format) ? "jpg" : (OutputFormat.BMP.equals(format) ? "bmp"
                : (OutputFormat.GIF.equals(format) ? "gif" : "png")));
    }

    /**
     * IO操作，得到地图瓦片的byte值
     * 
     * @param imagePath
     */
    public static byte[] getMapImageData(String imagePath) {
        // Reads the whole file into memory; any read or close failure is rethrown unchecked, with
        // the path appended to the message prefix.
        byte[] imageData = null;
        InputStream input = null;
        try {
            input = new FileInputStream(imagePath);
            imageData = IOUtils.toByteArray(input);
        } catch (IOException e) {
            throw new IllegalStateException(ioExceptionPrefix + imagePath, e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    throw new IllegalStateException(ioExceptionPrefix + imagePath, e);
                }
            }
        }
        return imageData;
    }

    /**
     * Unlike the one-argument overload, a read failure does not throw: it returns the bytes of a
     * blank PNG of the given size, and getBlankImageByte also writes that image to imagePath.
     */
    public static byte[] getMapImageData(String imagePath, int width, int height, boolean isTransparent) {
        InputStream input = null;
        try {
            input = new FileInputStream(imagePath);
            return IOUtils.toByteArray(input);
        } catch (IOException e) {
            return getBlankImageByte(imagePath, width, height, isTransparent);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // Because this throw sits in finally, a failed close replaces the already-read
                    // result with an exception.
                    throw new IllegalStateException(ioExceptionPrefix + imagePath, e);
                }
            }
        }
    }

    /**
     * Encodes the cached blank image of the given size as PNG bytes and, when a path is given,
     * also saves it there as a PNG file.
     */
    public static byte[] getBlankImageByte(String imagePath, int width, int height, boolean isTransparent) {
        ByteArrayOutputStream blankImageOpt = new ByteArrayOutputStream();
        byte[] imageByte = null;
        try {
            BufferedImage blankImage = getBlankImage(width, height, isTransparent);
            ImageIO.write(blankImage, "png", blankImageOpt);
            ImageOutputOption imgOption = new ImageOutputOption();
            imgOption.format = OutputFormat.PNG;
            // StringUtils.isBlank is true for null, so a null or whitespace path skips the write.
            if (!StringUtils.isBlank(imagePath)) {
                TileTool.outputImageToFile(imagePath, blankImage, imgOption);
            }
            imageByte = blankImageOpt.toByteArray();
        } catch (IOException e) {
            imageByte = new byte[0];
        } finally {
            IOUtils.closeQuietly(blankImageOpt);
        }
        return imageByte;
    }

    /**
     * Any format name ending in DEFAULT, case-insensitively, is written as PNG. When ImageIO has
     * no writer for the format it writes nothing, so the result is an empty array, as it is after
     * an IOException.
     */
    public static byte[] getBytesFromBufferedImage(BufferedImage image, String format) {
        format = StringUtils.endsWithIgnoreCase(format, "DEFAULT") ? "PNG" : format;
        byte[] imageByte = null;
        ByteArrayOutputStream transImg = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, transImg);
            imageByte = transImg.toByteArray();
        } catch (IOException e) {
            imageByte = new byte[0];
        } finally {
            IOUtils.closeQuietly(transImg);
        }
        return imageByte;

    }

    /**
     * Returns null both when ImageIO finds no reader for the bytes and when reading throws
     * IOException, so callers must check for null.
     */
    public static BufferedImage getBufferedImageFromBytes(byte[] imageBytes) {

        ByteArrayInputStream in = null;
        BufferedImage image = null;
        try {
            in = new ByteArrayInputStream(imageBytes);
            image = ImageIO.read(in);

        } catch (IOException e) {
            image = null;
        } finally {
            IOUtils.closeQuietly(in);
        }
        return image;
    }

    /**
     * 获取默认的空白图片的 BufferedImage，非透明时为白色
     * 
     * @param width
     * @param height
     * @param isTransparent
     */
    public static BufferedImage getBlankImage(int width, int height, boolean isTransparent) {
        // Reuses the cached image only when its width and height match the request. Callers share
        // the returned instance, so anything drawn on it shows up in later results of the same
        // size.
        BufferedImage blankImg = isTransparent ? blankAlphaImage : blankImage;
        if (blankImg == null || blankImg.getWidth() != width || blankImg.getHeight() != height) {
            if (!isTransparent) {
                blankImage = ImageUtil.getPureColorNoAlphaImage(width, height, Color.WHITE);
                return blankImage;
            } else {
                // A new ARGB image has every pixel zero, so it is fully transparent.
                blankAlphaImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                return blankAlphaImage;
            }
        } else {
            return blankImg;
        }
    }

    /**
     * 将BufferedImage输出成imagePath路径下的文件
     * 
     * @param imagePath
     * @param bufferedImage
     * @param imgOption
     * @throws IOException
     */
    public static void outputImageToFile(String imagePath, BufferedImage bufferedImage, ImageOutputOption imgOption)
            throws IOException {
        // A null image is a silent no-op, and no file is created.
        if (bufferedImage == null) {
            return;
        }
        File file = null;
        FileOutputStream output = null;
        try {
            file = new File(imagePath);
            File parent = file.getParentFile();
            // If the parent directories cannot be created, the method returns without writing and
            // without reporting an error.
            if (parent != null && !parent.exists()) {
                boolean mkdir = parent.mkdirs();
                if (!mkdir) {
                    return;
                }
            }
            // An existing file is deleted first; if the delete fails the old file is left in place
            // and nothing is written.
            if (file.exists()) {
                boolean delete = file.delete();
                if (!delete) {
                    return;
                }
            }
            boolean newFile = file.createNewFile();
            if (newFile) {
                // The postfix doubles as the ImageIO format name, so a null format writes PNG
                // whatever the file's extension.
                String formatName = getImageFilePostfix(imgOption.format);
                output = new FileOutputStream(imagePath);
                ImageIO.write(bufferedImage, formatName, output);
            }
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    throw new IllegalStateException("IO_EXCEPTION ", e);
                }
            }
        }
    }

    /**
     * 得到比例尺等级index
     * 
     * @param parameter
     * @param scale
     */
    public static int getLevel(MapParameter parameter, double scale) {
        int index;
        // With visible scales enabled, the result is the index of the first listed scale that
        // matches within 1E-15; otherwise the same truncate-or-reciprocal rule as getTilePath is
        // used.
        if (parameter.visibleScalesEnabled) {
            if (parameter.visibleScales != null && parameter.visibleScales.length > 0) {
                boolean found = false;
                for (int i = 0; i < parameter.visibleScales.length; i++) {
                    if (Math.abs(parameter.visibleScales[i] - scale) < 1E-15) {
                        found = true;
                        index = i;
                    } else {
                        continue;
                    }

                    if (found) {
                        return index;
                    }
                }
            }
            // This has a side effect on the caller's parameter: once a scale is not found, later
            // calls skip the list and use the fallback.
            parameter.visibleScalesEnabled = false;
        }
        // Scale 1/5000 gives level 5000, and scale 3.9 gives 3.
        return scale > 1 ? (int) scale : (int) Math.round(1.0 / scale);
    }

    /**
     * 得到指定经纬度的瓦片索引
     * 
     * @param x
     * @param original
     * @param resolution
     * @param tileSize
     * @param isRightOrTopIndex 是否返回坐标所在的右边或上面的瓦片索引
     */
    public static int getTileIndex(double x, double original, double resolution, int tileSize, boolean isRightOrTopIndex) {
        int index = 0;
        // Here resolution is one tile's extent in map units and tileSize its pixel count, so ceil
        // is one pixel in map units.
        double deWidth = x - original;
        double deviation = Math.abs(deWidth % resolution);
        /*
         * ceil deviation 是每个瓦片的宽与经纬度的误差
         */
        double ceil = resolution / tileSize;
        // Within one pixel of a tile edge the index is rounded to that edge: x 1025, origin 0,
        // span 512, 256 pixels gives a deviation of 1, under 2, and index round(2.002) = 2.
        if (deviation < ceil || (resolution - deviation) < ceil) {
            index = (int) Math.round(deWidth / resolution);
        } else {
            // The cast truncates toward zero, so the decrement below turns it into a floor for
            // points before the origin: x -100 gives 0, then -1. With x 1030, the index is 2, or 3
            // when the right or top tile is requested.
            index = (int) (deWidth / resolution);
            if (x < original) {
                --index;
            }
            if (isRightOrTopIndex) {
                ++index;
            }
        }
        return index;
    }

    /**
     * 得到当前bounds的左位置的瓦片索引
     * 
     * @param left 左经纬度
     * @param original 开始的经纬度
     * @param cols 有几列
     * @param tileSize 瓦片大小
     */
    public static int getLeft(double left, double original, double tileSize, int cols) {
        // Passes cols * tileSize as the span and cols as the pixel count, so the alignment
        // tolerance works out to tileSize.
        return getLeftIndex(left, original, cols * tileSize, cols);
    }

    /**
     * 得到左边Y方向瓦片索引
     * 
     * @param left 左经纬度
     * @param original 开始的经纬度
     * @param resolution 瓦片在每列上的分辨率
     * @param tileSize 瓦片的宽度
     */
    public static int getLeftIndex(double left, double original, double resolution, int tileSize) {
        return getTileIndex(left, original, resolution, tileSize, false);
    }

    /**
     * Same arguments as getLeft but asks for the next index up, so a right edge inside a tile
     * returns the tile after it.
     */
    public static int getRight(double right, double original, double tileSize, int cols) {
        return getTileIndex(right, original, tileSize * cols, cols, true);
    }

    /**
     * 得到上面瓦片位置
     * 
     * @param top 上面的经纬度
     * @param original 开始的经纬度
     * @param resolution 瓦片在每行上的分辨率
     * @param tileSize 瓦片大小
     * @return 瓦片索引
     */
    public static int getTopIndex(double top, double original, double resolution, int tileSize) {
        return getTileIndex(top, original, resolution, tileSize, false);
    }

    /**
     * Vertical form of getLeft, giving the lower index for top.
     */
    public static int getTop(double top, double original, double tileSize, int rows) {
        return getTopIndex(top, original, tileSize * rows, rows);
    }

    /**
     * Vertical form of getRight, giving the next index up for bottom.
     */
    public static int getBottom(double bottom, double original, double tileSize, int rows) {
        return getTileIndex(bottom, original, tileSize * rows, rows, true);
    }

    /**
     * 地图参数适应一个固定的比例尺和坐标系（如果不合适会自动选择为合适的）并且可以按照参考地图的参数进行矫正。先更新外包矩形， 矫正外包矩形的时候根据矫正中心去做，再更新原点。
     * <p>
     * baseMapParameter为更新矫正后的地图参数，另一个为未矫正的原始地图参数。
     * 
     * @param baseMapParameter
     * @param mapParameter
     */
    public static void rectifyMapParameter(MapParameter baseMapParameter, MapParameter mapParameter) {
        // Works on a copy built with the MapParameter copy constructor, and this method itself
        // never assigns mapParameter's fields. Reprojection happens only when the base map
        // projects dynamically and the coordinate systems differ.
        MapParameter original = new MapParameter(mapParameter);
        if (baseMapParameter.dynamicProjection && !baseMapParameter.prjCoordSys.equals(original.prjCoordSys)) {
            original.bounds = CoordinateConversionTool.convert(original.bounds, original.prjCoordSys, baseMapParameter.prjCoordSys);
            original.viewBounds = CoordinateConversionTool.convert(original.viewBounds, original.prjCoordSys,
                    baseMapParameter.prjCoordSys);

            original.prjCoordSys = new PrjCoordSys(baseMapParameter.prjCoordSys);
            original.coordUnit = original.prjCoordSys.coordUnit;

            double scale = mapParameter.scale;
            // The request's own resolution is view width in map units per viewer pixel, and from
            // it and the scale comes the DPI the request was made at.
            double resolution = mapParameter.viewBounds.width() / mapParameter.viewer.getWidth();
            double dpi = getDpiByScaleAndResolution(scale, resolution, mapParameter.coordUnit);

            // Re-derives the resolution in the new unit at that DPI: scale 1/3779.5275 at 96 dpi
            // in DEGREE gives 1 / 111319.49, about 8.98e-6 degrees per pixel.
            double tempResolution = scaleToResolution(original.scale, dpi, original.coordUnit);

            double regionWidth = tempResolution * original.viewer.getWidth();
            double regionHeight = tempResolution * original.viewer.getHeight();
            // The view is rebuilt around the reprojected center at viewer size times the new
            // resolution, so 1000 pixels span about 0.00898 degrees.
            Point2D center = original.viewBounds.center();
            original.viewBounds = new Rectangle2D(center.x - regionWidth / 2, center.y - regionHeight / 2, center.x + regionWidth
                    / 2, center.y + regionHeight / 2);

            // 动态投影后使用转换后的地图范围
            baseMapParameter.bounds = original.bounds;
        }
        // Rectification runs whether or not reprojection happened, and uses the base map's
        // rectifyType.
        baseMapParameter.rectify(original, baseMapParameter.rectifyType);
    }

    /**
     * 根据比例尺、地图的分辨率和比例尺来计算当前出图的分辨率
     * 
     * @param scale
     * @param resolution
     * @param coordUnit
     */
    public static double getDpiByScaleAndResolution(double scale, double resolution, Unit coordUnit) {
        BigDecimal inchToMeter = new BigDecimal("0.0254");
        // dpi = 0.0254 / (meters per unit * scale * resolution). Rounding is HALF_UP at the
        // dividend's 4 decimal places, so scale 1/3779.5275 with resolution 1 in meters gives
        // 96.0000. A zero divisor throws ArithmeticException.
        BigDecimal dpi = inchToMeter.divide(
                (new BigDecimal(getMeterPerMapUnit(coordUnit)).multiply(new BigDecimal(scale)).multiply(
                        new BigDecimal(resolution))), RoundingMode.HALF_UP);
        return dpi.doubleValue();

    }

    /**
     * Sorts the array in place into descending order by swapping pairs; an empty or one-element
     * array is left unchanged.
     */
    public static void lower(double[] values) {
        double temp = 0;
        for (int i = 0; i < values.length; i++) {
            for (int j = i + 1; j < values.length; j++) {
                if (values[i] < values[j]) {
                    temp = values[j];
                    values[j] = values[i];
                    values[i] = temp;
                }
            }
        }
    }

    /**
     * 根据瓦片的行列号 图片的宽高获取经纬度坐标
     * 
     * @param column 横向列索引
     * @param row 纵向行索引
     * @param tileSizeWidth 瓦片宽度经纬度
     * @param tileSizeHeight 瓦片高度经纬度
     * @param originPoint 原点
     */
    public static Point2D getPoint(long column, long row, double tileSizeWidth, double tileSizeHeight, Point2D originPoint) {
        // Columns grow along x and rows grow downward from the origin: origin (0, 100) with 10 by
        // 10 tiles puts column 2, row 3 at (20, 70).
        double x = originPoint.x + column * tileSizeWidth;
        double y = originPoint.y - row * tileSizeHeight;
        return new Point2D(x, y);
    }

    /**
     * 根据瓦片索引获取瓦片bounds
     * 
     * @param column 横向瓦片索引
     * @param row 纵向瓦片索引
     * @param resolution 解析度
     * @param tileWidth 瓦片宽度
     * @param tileHeight 瓦片高度
     * @param originPoint 原点
     * @return 瓦片的显示范围
     */
    public static Rectangle2D getBounds(long column, long row, double resolution, int tileWidth, int tileHeight, Point2D originPoint) {
        // Resolution 2 and 256 pixels give a 512-unit tile; column 1, row 0 from origin (0, 0) has
        // bounds (512, -512) to (1024, 0).
        double tileSizeWidth = resolution * tileWidth;
        double tileSizeHeight = resolution * tileHeight;
        Point2D topLeft = getPoint(column, row, tileSizeWidth, tileSizeHeight, originPoint);
        Rectangle2D bounds = new Rectangle2D(topLeft.x, topLeft.y - tileSizeHeight, topLeft.x + tileSizeWidth, topLeft.y);
        return bounds;
    }

    /**
     * 根据传入的地图查询参数与服务配置的地图信息来判断当前请求的信息是不是地图默认信息，用以区分是自定义查询还是使用瓦片进行查询
     * 
     * @param mapParam
     * @param mapInfo
     */
    public static boolean isDefaultMapStatus(MapParameter mapParam, MapParameter mapInfo) {
        // A missing or invalid view bounds never counts as the default status.
        if (mapParam.viewBounds == null || !mapParam.viewBounds.isValid()) {
            return false;
        }
        Rectangle viewer = mapParam.viewer;
        double scale = mapParam.scale;
        boolean cacheEnabled = mapParam.cacheEnabled;
        boolean dynamicProjection = mapParam.dynamicProjection;
        ReturnType returnType = mapParam.returnType;
        Point2D center = mapParam.center;
        String tileversion = mapParam.tileversion;
        RectifyType rectifyType = mapParam.rectifyType;
        boolean returnImage = mapParam.returnImage;
        boolean overlapDisplayed = mapParam.overlapDisplayed;
        String overlapDisplayedOptions = mapParam.overlapDisplayedOptions;
        boolean result = false;
        // Each request field that may legitimately differ is saved and then overwritten with the
        // configured value, so equals compares only the remaining fields.
        Rectangle2D viewbounds = mapParam.viewBounds;
        mapParam.returnType = mapInfo.returnType;
        mapParam.cacheEnabled = mapInfo.cacheEnabled;
        mapParam.viewBounds = mapInfo.viewBounds;
        mapParam.viewer = mapInfo.viewer;
        mapParam.scale = mapInfo.scale;
        mapParam.center = mapInfo.center;
        mapParam.tileversion = mapInfo.tileversion;
        mapParam.rectifyType = mapInfo.rectifyType;
        mapParam.returnImage = mapInfo.returnImage;
        mapParam.overlapDisplayed = mapInfo.overlapDisplayed;
        mapParam.overlapDisplayedOptions = mapInfo.overlapDisplayedOptions;
        // dynamicProjection is aligned only when the EPSG codes or the coordinate systems match;
        // otherwise it still takes part in the comparison.
        if (mapParam.prjCoordSys.epsgCode == mapInfo.prjCoordSys.epsgCode || mapParam.prjCoordSys.equals(mapInfo.prjCoordSys)) {
            mapParam.dynamicProjection = mapInfo.dynamicProjection;
        }

        // The finally block restores every overwritten field even if equals throws, so the
        // caller's parameter ends up unchanged.
        try {
            result = mapInfo.equals(mapParam);
        } finally {
            mapParam.cacheEnabled = cacheEnabled;
            mapParam.viewBounds = viewbounds;
            mapParam.viewer = viewer;
            mapParam.scale = scale;
            mapParam.returnType = returnType;
            mapParam.center = center;
            mapParam.dynamicProjection = dynamicProjection;
            mapParam.tileversion = tileversion;
            mapParam.rectifyType = rectifyType;
            mapParam.returnImage = returnImage;
            mapParam.overlapDisplayed = overlapDisplayed;
            mapParam.overlapDisplayedOptions = overlapDisplayedOptions;
        }
        return result;
    }
}
