package com.esri.mo.map.img;

import static com.esri.mo.map.dpy.TestMaps.BLUE;
import static com.esri.mo.map.dpy.TestMaps.RED;
import static com.esri.mo.map.dpy.TestMaps.WHITE;
import static com.esri.mo.map.dpy.TestMaps.idle;
import static com.esri.mo.map.dpy.TestMaps.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.map.dpy.BaseDisplayManager;
import com.esri.mo.map.dpy.BaseLayerset;
import com.esri.mo.map.dpy.Layer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.CharConversionException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Images placed on the map by their world files: a directory of images pairs each image with its
 * world file, an image file takes its extent from it, and image layers draw the images where they
 * lie, alone or through the directory's catalog.
 */
public class ImageLayerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A 4 by 2 pixel PNG, red on the left half and blue on the right, with 10 map units a pixel
     * and its top left corner at x, y.
     */
    File image(String name, String worldExtension, double x, double y) throws IOException {
        BufferedImage src = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 2; j++) {
                src.setRGB(i, j, i < 2 ? 0xff0000 : 0x0000ff);
            }
        }
        File file = new File(tmp.getRoot(), name + ".png");
        ImageIO.write(src, "png", file);
        // the world file names the centre of the top left pixel
        write(name + "." + worldExtension, "10\n0\n0\n-10\n" + (x + 5) + "\n" + (y - 5) + "\n");
        return file;
    }

    File write(String name, String text) throws IOException {
        File file = new File(tmp.getRoot(), name);
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
        return file;
    }

    /** The layer alone, drawn at one map unit a pixel over 90,170 to 150,210. */
    static BaseDisplayManager draw(Layer layer) throws Exception {
        BaseLayerset layerset = new BaseLayerset();
        layerset.setVisible(true);
        layer.setVisible(true);
        layerset.addLayer(layer);
        BaseDisplayManager manager = new BaseDisplayManager(layerset);
        manager.setSize(60, 40);
        manager.setExtent(new Envelope(90, 170, 60, 40));
        idle(manager);
        return manager;
    }

    @Test
    public void imageFileLiesWhereItsWorldFileSays() throws Exception {
        image("a", "pgw", 100, 200);
        BaseImageDirectory directory = new BaseImageDirectory(tmp.getRoot().getPath());
        assertEquals(Arrays.asList(new String[] { "a.png" }), Arrays.asList(directory.getDatasetNames()));
        assertEquals("a.pgw", directory.getWorldFilename("a.png"));
        BaseImageFile file = (BaseImageFile) directory.getDataset("a.png");
        assertEquals(new Envelope(100, 180, 40, 20), file.getExtent());

        BaseImageDirectoryLayerSource source = BaseImageDirectoryLayerSource.getLayerSource(tmp.getRoot().getPath());
        Layer[] layers = source.getLayers();
        assertEquals(1, layers.length);
        BufferedImage picture = picture(draw(layers[0]));
        // the image covers pixels 10 to 49 across and 10 to 29 down
        assertEquals(RED, picture.getRGB(15, 15));
        assertEquals(RED, picture.getRGB(29, 25));
        assertEquals(BLUE, picture.getRGB(30, 15));
        assertEquals(BLUE, picture.getRGB(45, 25));
        assertEquals(WHITE, picture.getRGB(5, 15));
        assertEquals(WHITE, picture.getRGB(55, 15));
        assertEquals(WHITE, picture.getRGB(20, 5));
        assertEquals(WHITE, picture.getRGB(20, 35));
    }

    @Test
    public void directoryCatalogCoversEveryImage() throws Exception {
        image("a", "pgw", 100, 200);
        image("b", "pngw", 120, 190);
        // not an image type: left out
        write("notes.txt", "x");

        BaseImageDirectoryLayerSource source = BaseImageDirectoryLayerSource.getLayerSource(tmp.getRoot().getPath());
        Layer[] layers = source.getLayers();
        // the catalog comes first, then one layer an image
        assertEquals(3, layers.length);
        assertEquals(BaseImageDirectoryCatalog.CatalogPrefix, layers[0].getName());
        assertEquals(new Envelope(100, 170, 60, 30), layers[0].getExtent());

        BufferedImage picture = picture(draw(layers[0]));
        assertEquals(RED, picture.getRGB(15, 12));
        assertEquals(BLUE, picture.getRGB(45, 15));
        // b lies over a's lower right part, pixels 30 to 69 across and 20 to 39 down
        assertEquals(RED, picture.getRGB(35, 35));
        assertEquals(BLUE, picture.getRGB(55, 25));
        assertEquals(WHITE, picture.getRGB(55, 15));
        assertEquals(WHITE, picture.getRGB(5, 35));
    }

    @Test
    public void transparentImageIsBlendedOnce() throws Exception {
        image("a", "pgw", 100, 200);
        BaseImageDirectoryLayerSource source = BaseImageDirectoryLayerSource.getLayerSource(tmp.getRoot().getPath());
        BaseImageLayer layer = (BaseImageLayer) source.getLayers()[0];
        assertTrue(layer.isOpaque());
        layer.setTransparency(0.5);
        assertFalse(layer.isOpaque());
        BaseDisplayManager manager = draw(layer);
        // red over the white map: the map shows through
        int blended = picture(manager).getRGB(15, 15);
        assertEquals(0xff, (blended >> 16) & 0xff);
        assertTrue(Integer.toHexString(blended), (blended & 0xff) > 0x20 && (blended & 0xff) < 0xe0);

        // a layer that lets the map show through cannot be drawn over its old picture: asked
        // for a partial redraw, it is drawn again on a cleared map
        layer.setNeedsRedraw(Layer.DRAW_FEATURE, Layer.REDRAW_PARTIAL);
        assertEquals(Layer.REDRAW_FULL, layer.getNeedsRedraw(Layer.DRAW_FEATURE));
        manager.redraw();
        idle(manager);
        assertEquals(blended, picture(manager).getRGB(15, 15));
    }

    @Test
    public void cachedTilesThatTogetherCoverTheExtentAreAllReturned() throws Exception {
        // two loaded same-scale tiles, each half of the extent asked for: the search returns both, not only the last
        java.net.URL png = image("a", "pgw", 0, 20).toURI().toURL();
        SubLayerSnapshot snapshot = new BaseImageServerLayer().constructSubLayerSnapshot();
        BaseCache cache = new BaseCache(null, 5);
        for (int x = 0; x < 80; x += 40) {
            CacheTile tile = new CacheTile(cache, snapshot, new Envelope(x, 0, 40, 20), new java.awt.Dimension(4, 2));
            tile.getImage().load(png, e -> { });
            cache.add(tile);
        }
        com.esri.mo.map.dpy.BaseDisplay display = new com.esri.mo.map.dpy.BaseDisplay();
        display.setSize(8, 2);
        display.setExtent(new Envelope(0, 0, 80, 20));
        BaseMapImageFilter filter = new BaseMapImageFilter();
        filter.setDisplayArea(display.createDisplayArea(display.getExtent()));
        filter.setSubLayerSnapshot(snapshot);
        com.esri.mo.data.feat.Cursor cursor = cache.search(filter);
        int tiles = 0;
        while (cursor.hasMore()) {
            cursor.next();
            tiles++;
        }
        assertEquals(2, tiles);
    }

    @Test
    public void worldFileRules() throws Exception {
        File png = image("a", "pgw", 100, 200);
        // reading stops at the first empty line; what is not read stays 0
        File world = write("short.pgw", "10\n0\n0\n-10\n\n99\n");
        BaseImageFile file = new BaseImageFile(png.getPath(), world.getPath());
        assertEquals(new Envelope(-5, -15, 40, 20), file.getExtent());

        File bad = write("bad.pgw", "10\n0\nten\n-10\n0\n0\n");
        try {
            new BaseImageFile(png.getPath(), bad.getPath());
            fail();
        } catch (CharConversionException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith(": 3"));
        }

        // image types without world files are hidden ones; their pairs are registered by type
        assertTrue(BaseImageDirectory.isRegular("PNG"));
        assertFalse(BaseImageDirectory.isHidden("png"));
        assertTrue(BaseImageDirectory.isHidden("img"));
        assertTrue(BaseImageDirectory.isHidden("bip"));
        assertEquals("tif", BaseImageDirectory.getFiletype("map.tif"));
        assertEquals("", BaseImageDirectory.getFiletype("map"));
        write("dem.img", "x");
        BaseImageDirectory directory = new BaseImageDirectory(tmp.getRoot().getPath());
        assertTrue(Arrays.asList(directory.getDatasetNames()).contains("dem.img"));
        assertNull(directory.getWorldFilename("dem.img"));
    }

    @Test
    public void imageWithoutWorldFileLiesNowhere() throws Exception {
        // a hidden type is listed without a world file and never read
        write("dem.img", "x");
        BaseImageFile file = (BaseImageFile) new BaseImageDirectory(tmp.getRoot().getPath()).getDataset("dem.img");
        assertTrue(file.getExtent().toString(), file.getExtent().isEmpty());
        // drawn over the origin, as the directory's catalog draws each image it finds, it draws nothing
        Envelope area = new Envelope(-10, -10, 20, 20);
        BaseSpatialFilter filter = new BaseSpatialFilter();
        filter.setGeometry(area);
        Graphics2D g = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB).createGraphics();
        g.setClip(area);
        Cursor cursor = file.search(filter);
        while (cursor.hasMore()) {
            ((Image) cursor.next()).draw(g, null, Layer.DRAW_FEATURE);
        }
    }
}
