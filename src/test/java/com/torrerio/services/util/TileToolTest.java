/*
 * Tests TileTool on fixed numbers: tile paths, tile bounds, blank images, cutting a view from a
 * tile mosaic and writing it out, and scale/resolution round trips for each unit. It also checks
 * the default-map-status check and tile-index rounding on both sides of tile edges.
 */
package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;

import com.torrerio.services.components.commontypes.ImageOutputOption;
import com.torrerio.services.components.commontypes.MapParameter;
import com.torrerio.services.components.commontypes.Point2D;
import com.torrerio.services.components.commontypes.PrjCoordSys;
import com.torrerio.services.components.commontypes.Rectangle;
import com.torrerio.services.components.commontypes.Rectangle2D;
import com.torrerio.services.components.commontypes.Unit;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TileToolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void tilePathBoundsBlankAndCutImage() throws Exception {
        assertEquals("Bus%20Town/5000/3/5.png", TileTool.getTilePath("Bus Town", 3, 5, 1 / 5000.0, "png"));
        // Tile column 1 at 2 units/px and 256 px is 512 wide, so it spans x 512 to 1024; row 0
        // hangs down from origin y 100 to 100 - 512 = -412.
        assertEquals(new Rectangle2D(512, -412, 1024, 100), TileTool.getBounds(1, 0, 2, 256, 256, new Point2D(0, 100)));
        assertEquals(0xffffffff, TileTool.getBlankImage(8, 8, false).getRGB(3, 3));
        BufferedImage tiles = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
        // A new TYPE_INT_RGB image is black, so this single red pixel at (64, 64) is the only mark
        // in the mosaic.
        tiles.setRGB(64, 64, 0xff0000);
        MapParameter view = new MapParameter();
        view.viewer = new Rectangle(0, 0, 256, 256);
        view.viewBounds = new Rectangle2D(640, 384, 1152, 896);
        // With the view starting 64 px into the mosaic on both axes, the cut's (0,0) should land
        // on the red pixel.
        BufferedImage cut = TileTool.spiltImage(view, 2, 256, 256, tiles, true, false, new Point2D(0, 1024), 256, 256);
        // Folder "a" does not exist yet, so the test expects outputImageToFile to create missing
        // parent folders.
        File file = new File(tmp.getRoot(), "a/cut.png");
        TileTool.outputImageToFile(file.getPath(), cut, new ImageOutputOption());
        BufferedImage read = ImageIO.read(file);
        assertEquals(256, read.getWidth());
        // The PNG is read back as opaque, so red is expected with a full alpha byte.
        assertEquals(0xffff0000, read.getRGB(0, 0));
        // A bare file name goes to the working directory.
        File bare = new File("cut-" + System.nanoTime() + ".png");
        try {
            TileTool.outputImageToFile(bare.getPath(), cut, new ImageOutputOption());
            assertEquals(256, ImageIO.read(bare).getWidth());
        } finally {
            bare.delete();
        }
    }

    @Test
    public void scaleAndResolutionRoundTripPerUnit() {
        // Each unit must give back 2.5 after converting to a scale and back, within 1e-9.
        for (Unit unit : Unit.values()) {
            double scale = TileTool.resolutionToScale(2.5, 96, unit);
            assertEquals(unit.name(), 2.5, TileTool.scaleToResolution(scale, 96, unit), 1e-9);
        }
        // 1 km per pixel must equal 1000 m per pixel, and 1 inch must equal 0.0254 m.
        assertEquals(TileTool.resolutionToScale(1000, 96, Unit.METER), TileTool.resolutionToScale(1, 96, Unit.KILOMETER), 1e-15);
        assertEquals(TileTool.resolutionToScale(0.0254, 96, Unit.METER), TileTool.resolutionToScale(1, 96, Unit.INCH), 1e-15);
    }

    @Test
    public void defaultMapStatusKeepsTheRequest() {
        MapParameter info = new MapParameter();
        info.viewer = new Rectangle(0, 0, 256, 256);
        info.viewBounds = new Rectangle2D(0, 0, 512, 512);
        info.prjCoordSys = new PrjCoordSys(3857, Unit.METER);
        MapParameter request = new MapParameter(info);
        request.overlapDisplayed = true;
        request.overlapDisplayedOptions = "allowPointOverlap";
        // The request copies info and differs only in its overlap settings; the test expects that
        // to count as the default status and leaves those settings unchanged afterwards.
        assertEquals(true, TileTool.isDefaultMapStatus(request, info));
        assertEquals(true, request.overlapDisplayed);
        assertEquals("allowPointOverlap", request.overlapDisplayedOptions);
    }

    @Test
    public void tileIndexEdges() {
        // 256-pixel tiles spanning 256 units: within one unit (a pixel) of an edge rounds to that edge.
        assertEquals(2, TileTool.getTileIndex(512, 0, 256, 256, true));
        // 512.4 / 256 = 2.0016 and 511.6 / 256 = 1.998 both give tile 2, by rounding down and up
        // respectively.
        assertEquals(2, TileTool.getTileIndex(512.4, 0, 256, 256, false));
        assertEquals(2, TileTool.getTileIndex(511.6, 0, 256, 256, true));
        // 513.5 / 256 ≈ 2.006: rounding down gives 2, rounding up gives 3.
        assertEquals(2, TileTool.getTileIndex(513.5, 0, 256, 256, false));
        assertEquals(3, TileTool.getTileIndex(513.5, 0, 256, 256, true));
        // -100 / 256 ≈ -0.39: rounding down gives -1, rounding up gives 0.
        assertEquals(-1, TileTool.getTileIndex(-100, 0, 256, 256, false));
        assertEquals(0, TileTool.getTileIndex(-100, 0, 256, 256, true));
    }
}
