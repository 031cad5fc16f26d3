/*
 * Drives a Toc and a ScaleBar attached to a 400 by 400 Map with synthetic mouse events, button
 * clicks and screen captures, then checks the map's layers, legends, labels and printed output.
 * setUp builds a fresh frame, map and Toc for every test and registers a listener that appends
 * each TocEvent to the events list, which the tests read back; tearDown disposes the frame. After
 * adding or removing datasets the tests call flushEvents so queued Swing work has run before
 * legends are read. The helpers labelTexts, button, swatch and titles search component trees depth
 * first.
 */
package com.esri.mo.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.esri.mo.util.Units;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Table of contents and scale bar: a Toc and a ScaleBar joined to a Map the way the
 * program joins them (the Toc gets the map before the datasets are added).
 */
public class TocTest {

	static {
		// Windows paint through a buffer of their own, as Swing paints them on a true-colour
		// display (not on xvfb-run's default 8-bit screen).
		System.setProperty("swing.bufferPerWindow", "true");
	}

	/**
	 * Each test gets its own directory for the shapefiles it writes, deleted after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame;
	private Map map;
	private Toc toc;
	/**
	 * Filled in arrival order by the listener added in setUp; JUnit creates a new instance for
	 * every test method, so it starts empty each time.
	 */
	private List events = new ArrayList();

	@Before
	public void setUp() throws Exception {
		frame = new JFrame();
		// The 400 by 400 size is what the scale bar test's pixel arithmetic assumes.
		map = TestMaps.newMap(frame, 400, 400);
		toc = new Toc();
		toc.setSize(200, 400);
		toc.setMap(map);
		toc.addTocListener(new TocListener() {
			public void tocChanged(TocEvent e) {
				events.add(e);
			}
		});
	}

	@After
	public void tearDown() {
		frame.dispose();
	}

	/**
	 * invokeAndWait with an empty Runnable blocks until every event queued before it has been
	 * processed; it must not be called on the event dispatch thread, where invokeAndWait throws an
	 * Error.
	 */
	private static void flushEvents() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Builds an event with no modifiers, click count 1 and button 1, at the fixed point (3, 3)
	 * near the component's top-left corner.
	 */
	private static MouseEvent mouse(Component c, int id) {
		return new MouseEvent(c, id, System.currentTimeMillis(), 0, 3, 3, 1, false, MouseEvent.BUTTON1);
	}

	@Test
	public void legendsFollowTheLayersAndShowAndSelectThem() throws Exception {
		TestMaps.addDataset(map, TestMaps.writePoints(tmp.getRoot(), "first").getPath());
		TestMaps.addDataset(map, TestMaps.writePoints(tmp.getRoot(), "second").getPath());
		flushEvents();
		List legends = toc.getAllLegends();
		assertEquals(2, legends.size());
		// The topmost layer, the last added, comes first.
		Legend top = (Legend) legends.get(0);
		Legend bottom = (Legend) legends.get(1);
		// Legends run in the reverse order of map layer indices, so legend 0 belongs to map layer
		// 1.
		assertSame(map.getLayer(1), top.getLayer());
		assertTrue(top instanceof FeatureLegend);
		assertEquals("second", top.getTitleText());

		// The check box hides the layer and tells the listeners.
		Component check = top.getCheckBox();
		// dispatchEvent runs the handlers at once on this thread, so the layer and events can be
		// checked directly; the assertion below expects the two dataset additions to have sent no
		// TocEvent.
		check.dispatchEvent(mouse(check, MouseEvent.MOUSE_RELEASED));
		assertFalse(map.getLayer(1).isVisible());
		assertEquals(1, events.size());
		assertEquals(TocEvent.VISIBILITY_CHANGED, ((TocEvent) events.get(0)).getID());

		// A click selects a legend; selecting another deselects the first.
		bottom.dispatchEvent(mouse(bottom, MouseEvent.MOUSE_CLICKED));
		// The bottom legend belongs to map layer 0.
		assertTrue(bottom.isSelected());
		assertSame(map.getLayer(0), toc.getSelectedLayer());
		top.dispatchEvent(mouse(top, MouseEvent.MOUSE_CLICKED));
		assertTrue(top.isSelected());
		assertFalse(bottom.isSelected());
		// The newest event is the one from the click on the top legend.
		TocEvent click = (TocEvent) events.get(events.size() - 1);
		assertEquals(TocEvent.CLICKED, click.getID());
		assertSame(map.getLayer(1), click.getLayer());

		// Removing a layer from the map removes its legend; the other keeps its selection state.
		map.getLayerset().removeLayer(map.getLayer(0));
		flushEvents();
		assertEquals(1, toc.getAllLegends().size());
		// assertSame shows the remaining legend is the same object, not a rebuilt one, so its
		// selected state survives.
		assertSame(top, toc.getAllLegends().get(0));
		// With one legend left, the total legend size must still be at least that legend's
		// preferred height.
		assertTrue(toc.getAllLegendSize().height >= top.getPreferredSize().height);
	}

	@Test
	public void scaleBarShowsScaleAndCursorPosition() throws Exception {
		map.setMapUnit(Units.METERS);
		ScaleBar bar = new ScaleBar();
		bar.setMap(map);
		TestMaps.addDataset(map, TestMaps.writePoints(tmp.getRoot(), "pts").getPath());
		bar.refresh();
		// Default DecimalFormat groups digits for the current locale: a cart scale of 1234.7 is
		// floored to 1234 and expected as the label "1:1,234" under an English locale.
		assertTrue(labelTexts(bar).contains("1:" + new java.text.DecimalFormat().format(Math.floor(map.getCartScale()))));
		// 400 pixels show 10 metres: the pixel (100, 300) is the point (2.5, 2.5).
		TestMaps.move(map, 100, 300);
		// The label text is passed as the failure message so a mismatch shows what was displayed.
		assertTrue(bar.xLabel.getText(), bar.xLabel.getText().endsWith(" 2.50"));
		assertTrue(bar.yLabel.getText(), bar.yLabel.getText().endsWith(" 2.50"));
	}

	/** The scale bar's popup "Map units > Decimal degrees" gives the map decimal degrees and a scale. */
	@Test
	public void scaleBarPopupSetsDecimalDegrees() throws Exception {
		ScaleBar bar = new ScaleBar();
		bar.setMap(map);
		TestMaps.addDataset(map, TestMaps.writePoints(tmp.getRoot(), "pts").getPath());
		// doClick fires the item's action synchronously, so the map unit can be checked right
		// after.
		bar.constructMapUnitsMenu(true).getItem(0).doClick();
		assertEquals(Units.DECIMAL_DEGREES, map.getMapUnit());
		// contains compares whole label strings, so this only requires that no label reads exactly
		// "1:1".
		assertFalse(labelTexts(bar).contains("1:1"));
	}

	/**
	 * A JLabel is also a Container, so both branches can apply and a label's own children are
	 * searched as well.
	 */
	private static List labelTexts(Container c) {
		List texts = new ArrayList();
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (child instanceof JLabel)
				texts.add(((JLabel) child).getText());
			if (child instanceof Container)
				texts.addAll(labelTexts((Container) child));
		}
		return texts;
	}

	@Test
	public void draggingASelectedLegendOntoAnotherMovesItsLayer() throws Exception {
		TestMaps.addDataset(map, TestMaps.writePoints(tmp.getRoot(), "a").getPath());
		TestMaps.addDataset(map, TestMaps.writePoints(tmp.getRoot(), "b").getPath());
		// Map layers 0, 1, 2 become a, b, c, and the legends come out reversed as c, b, a.
		TestMaps.addDataset(map, TestMaps.writePoints(tmp.getRoot(), "c").getPath());
		flushEvents();
		List legends = toc.getAllLegends();
		Legend c = (Legend) legends.get(0);
		Legend a = (Legend) legends.get(2);
		assertEquals("c", c.getTitleText());
		// The legend is selected first because the drag starts from the selected legend.
		c.dispatchEvent(mouse(c, MouseEvent.MOUSE_CLICKED));
		assertTrue(c.isSelected());
		// Press on the selected legend, move over the bottom one and let go.
		c.dispatchEvent(mouse(c, MouseEvent.MOUSE_PRESSED));
		c.dispatchEvent(mouse(c, MouseEvent.MOUSE_EXITED));
		a.dispatchEvent(mouse(a, MouseEvent.MOUSE_ENTERED));
		c.dispatchEvent(mouse(c, MouseEvent.MOUSE_RELEASED));
		flushEvents();
		// Layer c is now the bottom layer of the map and its legend the last one.
		assertEquals("c", map.getLayer(0).getName());
		assertEquals("a", map.getLayer(1).getName());
		assertEquals("b", map.getLayer(2).getName());
		legends = toc.getAllLegends();
		assertEquals("b", ((Legend) legends.get(0)).getTitleText());
		assertEquals("a", ((Legend) legends.get(1)).getTitleText());
		// The same Legend object is moved to the end, not recreated.
		assertSame(c, legends.get(2));
	}

	@Test
	public void featureLegendListsTheClassesOfItsRenderer() throws Exception {
		TestMaps.addDataset(map, TestMaps.writePoints(tmp.getRoot(), "pts").getPath());
		flushEvents();
		com.esri.mo.map.dpy.FeatureLayer layer = (com.esri.mo.map.dpy.FeatureLayer) map.getLayer(0);
		FeatureLegend legend = (FeatureLegend) toc.getAllLegends().get(0);
		int simpleHeight = legend.getPreferredSize().height;
		// size - 1 == 0 means the legend holds exactly one title, the layer's own.
		assertEquals(0, titles(legend).size() - 1);

		com.esri.mo.data.feat.Fields fields = layer.getFeatureClass().getFields();
		com.esri.mo.map.draw.BaseUniqueValueRenderer renderer = new com.esri.mo.map.draw.BaseUniqueValueRenderer();
		renderer.setField(fields.getField(fields.findField("NAME")));
		// Five values P0 to P4 with red components 0, 40, 80, 120 and 160.
		for (int i = 0; i < 5; i++) {
			com.esri.mo.map.draw.SimpleMarkerSymbol symbol = new com.esri.mo.map.draw.SimpleMarkerSymbol();
			symbol.setSymbolColor(new java.awt.Color(40 * i, 0, 0));
			renderer.addValue(symbol, "P" + i).setLabel("point " + i);
		}
		layer.setRenderer(renderer);
		// The legend fetched before the renderer change is inspected afterwards, so refresh must
		// update that legend object in place.
		toc.refresh(layer);
		// The layer title, then one entry a value.
		List titles = titles(legend);
		// One layer title plus five class labels gives 6.
		assertEquals(6, titles.size());
		assertTrue(titles.contains("point 0"));
		assertTrue(titles.contains("point 4"));
		assertTrue(legend.getPreferredSize().height > simpleHeight);
	}

	/**
	 * A line symbol given its stroke (as a map server's renderer gives it) stays in its legend when
	 * the Toc repaints that legend alone, as a click on it does.
	 */
	@Test
	public void lineSymbolWithAStrokeStaysInItsLegendOnRepaint() throws Exception {
		// Writes lines.shp into the temporary folder with a shape field only and one two-vertex
		// polyline.
		com.esri.mo.file.shp.ShapefileWriter w = new com.esri.mo.file.shp.ShapefileWriter(tmp.getRoot().getPath(), "lines", 3);
		com.esri.mo.data.feat.BaseFields fields = new com.esri.mo.data.feat.BaseFields(1);
		fields.addField(new com.esri.mo.data.feat.BaseField(com.esri.mo.data.feat.Field.ShapeFieldName, com.esri.mo.data.feat.Field.ESRI_SHAPE, 0, 0));
		w.setFields(fields, true);
		com.esri.mo.data.feat.BaseFeature line = new com.esri.mo.data.feat.BaseFeature();
		line.setFields(fields);
		line.setValues(new Object[] { new com.esri.mo.cs.geom.BasePolyline(new com.esri.mo.cs.geom.BasePath(
				new com.esri.mo.cs.geom.BasePointsArray(new double[] { 0, 10 }, new double[] { 0, 10 }))) });
		w.addFeature(line);
		// close finishes the files before addDataset reads them.
		w.close();
		TestMaps.addDataset(map, new File(tmp.getRoot(), "lines.shp").getPath());
		com.esri.mo.map.draw.SimpleLineSymbol symbol = new com.esri.mo.map.draw.SimpleLineSymbol();
		symbol.setLineColor(java.awt.Color.red);
		symbol.setStroke(new com.esri.mo.map.draw.AoLineStroke(4f));
		((com.esri.mo.map.draw.SimpleRenderer) ((com.esri.mo.map.dpy.FeatureLayer) map.getLayer(0)).getRenderer()).setSymbol(symbol);
		frame.getContentPane().add(toc, java.awt.BorderLayout.WEST);
		// below a bar, as under the program's toolbars
		frame.getContentPane().add(javax.swing.Box.createVerticalStrut(50), java.awt.BorderLayout.NORTH);
		frame.setSize(700, 500);
		// The frame must be showing: getLocationOnScreen throws IllegalComponentStateException
		// otherwise, and the Robot captures real screen pixels.
		frame.setVisible(true);
		flushEvents();
		Component swatch = swatch((Container) toc.getAllLegends().get(0));
		java.awt.Robot robot = new java.awt.Robot();
		int red = 0;
		// Up to 50 tries, each repainting only the swatch and capturing it after about 100 ms; the
		// loop ends at the first capture with at least one pixel exactly equal to pure red, so
		// blended edge pixels do not count.
		for (int i = 0; i < 50 && red == 0; i++) {
			swatch.repaint();
			robot.waitForIdle();
			Thread.sleep(100);
			java.awt.image.BufferedImage shot = robot.createScreenCapture(new java.awt.Rectangle(swatch.getLocationOnScreen(), swatch.getSize()));
			for (int x = 0; x < shot.getWidth(); x++)
				for (int y = 0; y < shot.getHeight(); y++)
					if (shot.getRGB(x, y) == java.awt.Color.red.getRGB())
						red++;
		}
		assertTrue("no red line in the legend", red > 0);
	}

	@Test
	public void printLaysTheMapAndItsLegendSideBySideOnTheLandscapePage() throws Exception {
		TestMaps.addDataset(map, TestMaps.writePoints(tmp.getRoot(), "pts").getPath());
		frame.getContentPane().add(toc, java.awt.BorderLayout.WEST);
		frame.setSize(700, 500);
		frame.setVisible(true);
		// Waiting for queued events lets the frame lay out, so map.getSize() is the shown size.
		flushEvents();
		java.awt.Dimension size = map.getSize();
		Print print = new Print(map, toc);
		java.awt.print.PageFormat page = new java.awt.print.PageFormat();
		page.setOrientation(java.awt.print.PageFormat.LANDSCAPE);
		// getLayoutBounds stores its results in the layoutBounds and legendBounds fields read
		// below.
		print.getLayoutBounds(page);
		java.awt.Rectangle m = print.layoutBounds;
		java.awt.Rectangle l = print.legendBounds;
		// Scaled alike and put side by side, they fill the page's width (the page is less wide
		// for its height than the window).
		double scale = m.height / (double) size.height;
		assertEquals(page.getImageableWidth(), m.width + l.width, 1);
		assertTrue(m.height <= page.getImageableHeight());
		assertEquals(size.width * scale, m.width, 1);
		assertEquals(toc.getAllLegendSize().width * scale, l.width, 1);
		// The legend starts at the map's right edge and shares its top and height.
		assertEquals(new java.awt.Rectangle(m.x + m.width, m.y, l.width, m.height), l);

		// What the print job's page holds, once the dialog is through.
		final Print.PrintTask task = print.new PrintTask();
		task.mapPrinter = map.createMapPrinter(m);
		task.tocPrinter = toc.createTocPrinter(l);
		final java.awt.image.BufferedImage image = new java.awt.image.BufferedImage((int) page.getWidth(), (int) page.getHeight(),
				java.awt.image.BufferedImage.TYPE_INT_ARGB);
		final java.awt.print.PageFormat format = page;
		// Final array slots let the anonymous Runnable hand both return codes back to the test
		// thread.
		final int[] pages = new int[2];
		// Printing runs on the event dispatch thread; a RuntimeException thrown in run reaches the
		// test wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					pages[0] = task.print(image.getGraphics(), format, 0);
					pages[1] = task.print(image.getGraphics(), format, 1);
				} catch (java.awt.print.PrinterException e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertEquals(java.awt.print.Printable.PAGE_EXISTS, pages[0]);
		// Page index 1 has nothing, so the job is a single page.
		assertEquals(java.awt.print.Printable.NO_SUCH_PAGE, pages[1]);
		// Red frames round the map and the legend, the map's points inside the first.
		int red = java.awt.Color.red.getRGB();
		assertEquals(red, image.getRGB(m.x, m.y + m.height / 2));
		assertEquals(red, image.getRGB(l.x + l.width, l.y + l.height / 2));
		// World (5, 5) holds a data point and (2.5, 2.5) is empty; both are scaled by the layout
		// factor and offset by the map frame's corner on the page.
		java.awt.Point point = map.transformWorldToPixel(5, 5);
		java.awt.Point empty = map.transformWorldToPixel(2.5, 2.5);
		assertTrue(image.getRGB(m.x + (int) (point.x * scale), m.y + (int) (point.y * scale)) != image.getRGB(
				m.x + (int) (empty.x * scale), m.y + (int) (empty.y * scale)));
	}

	/**
	 * doPrint's dialog offers the printer (in the tests the stand-in, writing mo-print.ps to
	 * java.io.tmpdir) and its Print button prints the page: PostScript, one page, with the red
	 * frames round the map and the legend.
	 */
	@Test
	public void doPrintPrintsThePageOnThePrinterChosenInItsDialog() throws Exception {
		TestMaps.addDataset(map, TestMaps.writePoints(tmp.getRoot(), "pts").getPath());
		frame.getContentPane().add(toc, java.awt.BorderLayout.WEST);
		frame.setSize(700, 500);
		frame.setVisible(true);
		// java.io.tmpdir is JVM-wide, so the old value is kept and restored in finally to keep
		// other tests unaffected.
		String tmpdir = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", tmp.getRoot().getPath());
		try {
			// doPrint returns while the dialog is still to appear; the loop below polls for it up
			// to 500 times 20 ms, about 10 seconds.
			new Print(map, toc).doPrint();
			javax.swing.AbstractButton print = null;
			for (int i = 0; i < 500 && print == null; i++) {
				Thread.sleep(20);
				java.awt.Window[] windows = java.awt.Window.getWindows();
				for (int w = 0; w < windows.length; w++)
					if (windows[w] instanceof javax.swing.JDialog && windows[w].isShowing())
						print = button(((javax.swing.JDialog) windows[w]).getContentPane(), "Print");
			}
			assertTrue("no print dialog", print != null);
			final javax.swing.AbstractButton button = print;
			// The click runs on the event dispatch thread, as Swing components expect.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					button.doClick();
				}
			});
			File file = new File(tmp.getRoot(), "mo-print.ps");
			String ps = "";
			// The file is written asynchronously, so it is polled until it ends with the
			// PostScript end marker; ISO-8859-1 maps every byte to one character.
			for (int i = 0; i < 500 && !ps.endsWith("%%EOF\n"); i++) {
				Thread.sleep(20);
				ps = file.exists() ? new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1") : "";
			}
			assertTrue(ps.startsWith("%!PS-Adobe-3.0"));
			// Pieces minus one counts the showpage lines: "A\nshowpage\n%%EOF\n" splits into 2
			// pieces, one page.
			assertEquals(1, ps.split("\nshowpage\n").length - 1);
			assertTrue(java.util.regex.Pattern.compile("\n1\\.0 0\\.0 0\\.0 +SC\n").matcher(ps).find());
		} finally {
			System.setProperty("java.io.tmpdir", tmpdir);
		}
	}

	/**
	 * Returns the first match in depth-first order; a matching subtree is searched a second time
	 * to return its result.
	 */
	private static javax.swing.AbstractButton button(Container c, String text) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (child instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) child).getText()))
				return (javax.swing.AbstractButton) child;
			if (child instanceof Container && button((Container) child, text) != null)
				return button((Container) child, text);
		}
		return null;
	}

	private static Swatch swatch(Container c) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (child instanceof Swatch)
				return (Swatch) child;
			if (child instanceof Container && swatch((Container) child) != null)
				return swatch((Container) child);
		}
		return null;
	}

	/**
	 * Unlike labelTexts, else-if keeps a TitleLabel's own children from being searched, and each
	 * text is trimmed.
	 */
	private static List titles(Container c) {
		List texts = new ArrayList();
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (child instanceof Legend.TitleLabel)
				texts.add(((Legend.TitleLabel) child).getText().trim());
			else if (child instanceof Container)
				texts.addAll(titles((Container) child));
		}
		return texts;
	}
}
