/*
 * Runs the library's example from the project root and prints each result. It covers tile paths,
 * scale and resolution conversion, finding a point's tile and its bounds, and a blank image. It
 * then cuts a view out of a drawn tile mosaic, writes it as PNG and reads it back. It reads,
 * filters and re-configures logs through LogManager, and ends with a datum lookup. Every file goes
 * under target/torrerio-example/, which is created first.
 */
package com.torrerio.services;

import com.torrerio.services.components.commontypes.DatumType;
import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.OutputFormat;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.Unit;
import com.torrerio.services.util.TileTool;
import com.torrerio.services.util.log.LogConfig;
import com.torrerio.services.util.log.LogConfigParam;
import com.torrerio.services.util.log.LogFilterCollection;
import com.torrerio.services.util.log.LogManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The README's example of the torrerio library, run from the project root. */
public class Example {
    public static void main(String[] args) throws Exception {
        String dir = "target/torrerio-example/";
        new File(dir).mkdirs();

        // Tiles: 256-pixel tiles at 2 m per pixel (each tile spans 512 m), origin at the top left (0, 1024).
        System.out.println("tile path: " + TileTool.getTilePath("Bus Town", 3, 5, 1 / 5000.0, "png"));
        // resolutionToScale gives the scale as a fraction, so the prints invert and round it to a
        // 1:N denominator; the km call shows the unit changing the result.
        double scale = TileTool.resolutionToScale(2, 96, Unit.METER);
        System.out.println("2 m/px at 96 dpi: scale 1:" + Math.round(1 / scale) + ", back to "
                + TileTool.scaleToResolution(scale, 96, Unit.METER) + " m/px; 1 km/px is 1:"
                + Math.round(1 / TileTool.resolutionToScale(1, 96, Unit.KILOMETER)));
        Point2D origin = new Point2D(0, 1024);
        Point2D p = new Point2D(700, 724);
        // Tiles are 256 px at 2 m/px, so 512 units wide; x 700 from origin x 0 is 700 / 512 ≈
        // 1.37, column 1.
        int col = TileTool.getTileIndex(p.x, origin.x, 512, 256, false);
        // Rows count down from the top-left origin, so the offset passed is origin.y - p.y = 1024
        // - 724 = 300 against 0; 300 / 512 ≈ 0.59 is row 0.
        int row = TileTool.getTileIndex(origin.y - p.y, 0, 512, 256, false);
        // By the pattern TileToolTest checks, tile (1, 0) here spans x 512 to 1024 and y from 1024
        // down to 512.
        System.out.println("point " + p + ": column " + col + ", row " + row + ", tile bounds "
                + TileTool.getBounds(col, row, 2, 256, 256, origin));

        BufferedImage blank = TileTool.getBlankImage(256, 256, false);
        // The mask drops the alpha byte so %06x prints only the RGB part.
        System.out.printf("blank image %dx%d, pixel #%06x%n", blank.getWidth(), blank.getHeight(), blank.getRGB(0, 0) & 0xffffff);

        // Cut the 256x256 view (640, 384)-(1152, 896) out of a 512x512 image of the tiles under it, red square at (64, 64).
        BufferedImage tiles = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
        // The 512x512 mosaic covers the 2x2 tiles under the view, columns 1-2 and rows 0-1; it is
        // white except for a 16-pixel red square.
        Graphics g = tiles.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 512, 512);
        g.setColor(Color.RED);
        g.fillRect(64, 64, 16, 16);
        g.dispose();
        MapParameter view = new MapParameter();
        view.viewer = new Rectangle(0, 0, 256, 256);
        // At 2 m/px the left edge 640 is (640 - 512) / 2 = 64 px into the mosaic and the top edge
        // 896 is (1024 - 896) / 2 = 64 px down, so the cut starts on the red square; 512 units
        // give the viewer's 256 px.
        view.viewBounds = new Rectangle2D(640, 384, 1152, 896);
        BufferedImage cut = TileTool.spiltImage(view, 2, 256, 256, tiles, true, false, origin, 256, 256);
        ImageOutputOption option = new ImageOutputOption();
        option.format = OutputFormat.PNG;
        TileTool.outputImageToFile(dir + "cut.png", cut, option);
        // Reading the file back checks the written PNG: (0,0) should be red and (16,16) white, as
        // the square fills only cut pixels 0 to 15.
        BufferedImage read = ImageIO.read(new File(dir + "cut.png"));
        System.out.printf("cut image written to %scut.png: %dx%d, pixel (0,0) #%06x, pixel (16,16) #%06x%n", dir,
                read.getWidth(), read.getHeight(), read.getRGB(0, 0) & 0xffffff, read.getRGB(16, 16) & 0xffffff);

        // Logs: a config file naming each log's file, and a running log.
        Charset utf8 = Charset.forName("UTF-8");
        // Only "running" is mapped to a file here, so "operation" is unknown until updateConfig
        // adds it.
        Files.write(new File(dir + "log.properties").toPath(), Arrays.asList("running=" + dir + "running.log"), utf8);
        Files.write(new File(dir + "running.log").toPath(), Arrays.asList("2024-05-01 08:00:00 INFO service started",
                "2024-05-01 08:01:10 ERROR tile missing Bus%20Town/5000/3/5.png", "2024-05-01 08:02:00 INFO map output"), utf8);
        Files.write(new File(dir + "operation.log").toPath(), Arrays.asList("2024-05-01 09:00:00 INFO admin changed the log config"), utf8);
        LogManager logs = LogManager.createInstance(dir + "log.properties");
        LogConfigParam running = new LogConfigParam("running");
        System.out.println("running log file: " + logs.getLogConfig(running).logFile);
        System.out.println("first 2 records: " + logs.getRecords(running, 0, 2));
        LogFilterCollection errors = new LogFilterCollection();
        errors.add("ERROR");
        // The filters stay on the manager until replaced, which is why an empty collection is set
        // before the operation log is read.
        logs.setLogFilters(errors);
        System.out.println("ERROR records: " + logs.getRecords(running, 0, 10));
        logs.setLogFilters(new LogFilterCollection());
        logs.updateConfig(new LogConfig("operation", dir + "operation.log"));
        LogConfigParam operation = new LogConfigParam("operation");
        System.out.println("after update, operation log file: " + logs.getLogConfig(operation).logFile
                + ", records: " + logs.getOperationRecords(operation, 0, 10));
        try {
            LogManager.createInstance(dir + "missing.properties");
        } catch (IllegalArgumentException e) {
            System.out.println("refused: " + e.getMessage());
        }
        try {
            logs.updateConfig(null);
        } catch (IllegalArgumentException e) {
            System.out.println("refused: " + e.getMessage());
        }

        // The second lookup prints what valueOf gives for a code the enum does not list.
        DatumType datum = DatumType.valueOf(6214);
        System.out.println("datum 6214: " + datum + ", code " + datum.value() + "; unknown 1234: " + DatumType.valueOf(1234));
    }
}
