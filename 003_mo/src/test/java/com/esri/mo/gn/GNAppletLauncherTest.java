/*
 * Checks that each run of GNAppletLauncher.main, given a listener port and a GND file name, ends
 * with layers on the Map of a MapFixture, served by a GNMultiServer running on its own thread.
 * setUp builds the fixture, gives the GeographyNetwork its Map, starts the server and swaps
 * standard input; tearDown restores the input, stops the server and then disposes the frame. The
 * helpers write ArcXML GND files into the temporary folder and run the launcher with the port the
 * server actually holds. Tests call fixture.settle() before reading the Layerset, so the server's
 * work and the map's draws have finished. The last test drives the GeographyNetwork window itself,
 * reaching its dialog's controls through find.
 */
package com.esri.mo.gn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.esri.mo.map.dpy.Layerset;
import com.esri.mo.ui.bean.MapFixture;
import com.esri.mo.ui.gn.GNMultiServer;
import com.esri.mo.ui.gn.GeographyNetwork;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Geography Network: the applet launcher hands a GND file to the program's GNMultiServer,
 * which has the GeographyNetwork add the file's layers to its Map; later files may be named
 * relative to the last one read; a file that cannot be read adds nothing and the server goes on.
 */
public class GNAppletLauncherTest {

	/**
	 * Holds the shapefile folders, the GND files and the fake home; JUnit deletes it after each
	 * test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MapFixture fixture;
	private GNMultiServer server;
	/**
	 * The standard input in place before setUp, put back in tearDown.
	 */
	private InputStream stdin;

	@Before
	public void setUp() throws Exception {
		fixture = new MapFixture(200, 200);
		GeographyNetwork network = new GeographyNetwork();
		network.setMap(fixture.map);
		// Port 0 is passed, and launch asks the server for its port through getPort() instead of
		// assuming a fixed number.
		server = new GNMultiServer(network, 0);
		// The server runs on its own thread so this thread stays free to call the launcher.
		new Thread(server).start();
		// GNClient waits for a key on the console before it closes its socket.
		stdin = System.in;
		// An empty stream reports end of input at the first read, so that wait ends at once
		// instead of blocking the test.
		System.setIn(new ByteArrayInputStream(new byte[0]));
	}

	@After
	public void tearDown() {
		System.setIn(stdin);
		server.stop();
		fixture.dispose();
	}

	/** Writes a GND file (ArcXML) naming one shapefile workspace per folder. */
	private File writeGnd(String name, File[] folders) throws Exception {
		// Each folder becomes one SHAPEWORKSPACE, named ws0, ws1 and so on in array order, with
		// the folder's path as its directory.
		StringBuffer xml = new StringBuffer("<?xml version=\"1.0\"?><ARCXML version=\"1.1\"><CONFIG><MAP><WORKSPACES>");
		for (int i = 0; i < folders.length; i++)
			xml.append("<SHAPEWORKSPACE name=\"ws" + i + "\" directory=\"" + folders[i].getPath() + "\"/>");
		xml.append("</WORKSPACES></MAP></CONFIG></ARCXML>");
		// Every GND file lands directly in the temporary root, so a bare name given to a later
		// launch resolves beside the previous file.
		File gnd = new File(tmp.getRoot(), name);
		FileWriter w = new FileWriter(gnd);
		w.write(xml.toString());
		w.close();
		return gnd;
	}

	private void launch(String gndFile) {
		// The port comes first and the GND file second, either as a URL or as a name relative to
		// the last file read.
		GNAppletLauncher.main(new String[] { String.valueOf(server.getPort()), gndFile });
	}

	@Test
	public void launcherHandsTheGndFileToTheServerWhichAddsItsLayers() throws Exception {
		File folder = tmp.newFolder("shp");
		MapFixture.writePoints(folder, "towns", new double[][] { { 0, 0 }, { 10, 10 } });
		File gnd = writeGnd("towns.gnd", new File[] { folder });

		launch(gnd.toURI().toURL().toString());
		fixture.settle();

		Layerset layers = fixture.map.getLayerset();
		// One shapefile gives one layer, and the layer takes the shapefile's name.
		assertEquals(1, layers.getSize());
		assertEquals("towns", layers.layerAt(0).getName());
	}

	@Test
	public void everyWorkspaceOfAFileIsAddedAndARelativeNameFollowsOnFromTheLastFile() throws Exception {
		File roads = tmp.newFolder("roads");
		File towns = tmp.newFolder("towns");
		MapFixture.writePoints(roads, "roads", new double[][] { { 0, 0 } });
		MapFixture.writePoints(towns, "towns", new double[][] { { 5, 5 } });
		File rivers = tmp.newFolder("rivers");
		MapFixture.writePoints(rivers, "rivers", new double[][] { { 1, 1 } });
		// both.gnd lists roads before towns; more.gnd is written beside it but never launched by a
		// full URL.
		File both = writeGnd("both.gnd", new File[] { roads, towns });
		writeGnd("more.gnd", new File[] { rivers });

		launch(both.toURI().toURL().toString());
		// A bare name with no folder: rivers can only load if it is resolved against the folder of
		// both.gnd.
		launch("more.gnd");
		fixture.settle();

		Layerset layers = fixture.map.getLayerset();
		// Layers follow the workspace order within a file, then the order the files were launched
		// in.
		assertEquals(3, layers.getSize());
		assertEquals("roads", layers.layerAt(0).getName());
		assertEquals("towns", layers.layerAt(1).getName());
		assertEquals("rivers", layers.layerAt(2).getName());
	}

	@Test
	public void aFileThatCannotBeReadAddsNothingAndTheServerGoesOn() throws Exception {
		File folder = tmp.newFolder("shp");
		MapFixture.writePoints(folder, "towns", new double[][] { { 0, 0 } });
		File gnd = writeGnd("towns.gnd", new File[] { folder });

		// missing.gnd is never written, so this read fails.
		launch(new File(tmp.getRoot(), "missing.gnd").toURI().toURL().toString());
		assertEquals(0, fixture.map.getLayerset().getSize());

		// The same server must still accept this second launch and load its one layer.
		launch(gnd.toURI().toURL().toString());
		fixture.settle();
		assertEquals(1, fixture.map.getLayerset().getSize());
	}

	/** With no console, GNClient does not wait on standard input, which nobody types into. */
	@Test(timeout = 10000)
	public void launchWithoutAConsoleReturnsWhileStandardInputStaysOpen() throws Exception {
		File folder = tmp.newFolder("shp");
		MapFixture.writePoints(folder, "towns", new double[][] { { 0, 0 } });
		File gnd = writeGnd("towns.gnd", new File[] { folder });
		// Connected to an output nobody writes to or closes, so any read would block until the 10
		// s timeout fails the test.
		System.setIn(new java.io.PipedInputStream(new java.io.PipedOutputStream()));

		launch(gnd.toURI().toURL().toString());
		fixture.settle();
		assertEquals(1, fixture.map.getLayerset().getSize());
	}

	/** Finds the first component of the given class under c (depth first), or null. */
	static java.awt.Component find(java.awt.Container c, Class type, String text) {
		java.awt.Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// The text is compared only when it is not null, and then the component is cast to
			// AbstractButton, so a non-null text must be used with a button type.
			if (type.isInstance(cs[i]) && (text == null || text.equals(((javax.swing.AbstractButton) cs[i]).getText())))
				return cs[i];
			if (cs[i] instanceof java.awt.Container) {
				java.awt.Component f = find((java.awt.Container) cs[i], type, text);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	/**
	 * On a home with no aimsclient.properties, the browser chosen in the dialog that showing the
	 * network asks for is saved there and launched on the portal with the listener's port.
	 */
	@Test
	public void browserChosenOnAFreshHomeIsSavedAndLaunched() throws Exception {
		// user.home points at this empty folder, so there is no aimsclient.properties and the
		// chosen browser must be saved here.
		File home = tmp.newFolder("home");
		final File launched = new File(tmp.getRoot(), "launched.txt");
		final File browser = new File(tmp.getRoot(), "browser.sh");
		FileWriter w = new FileWriter(browser);
		// The script writes its first argument, the address it was launched with, to launched.txt.
		w.write("#!/bin/sh\necho \"$1\" > " + launched.getPath() + "\n");
		w.close();
		browser.setExecutable(true);
		String savedHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getPath());
		GeographyNetwork network = new GeographyNetwork();
		try {
			network.setMap(fixture.map);
			network.setPort(0);
			network.setVisible(true);
			com.esri.mo.ui.gn.GNFileDialog dialog = null;
			// Polls about 10 s (200 × 50 ms) for a showing GNFileDialog; if none appears, dialog
			// stays null and the next step fails.
			for (int i = 0; i < 200 && dialog == null; i++) {
				java.awt.Window[] ws = java.awt.Window.getWindows();
				for (int k = 0; k < ws.length; k++)
					if (ws[k] instanceof com.esri.mo.ui.gn.GNFileDialog && ws[k].isShowing())
						dialog = (com.esri.mo.ui.gn.GNFileDialog) ws[k];
				Thread.sleep(50);
			}
			final com.esri.mo.ui.gn.GNFileDialog shown = dialog;
			// Swing components are touched on the event thread; the OK button is matched by its
			// resource-bundle text, not a fixed string.
			javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					((javax.swing.JTextField) find(shown.getContentPane(), javax.swing.JTextField.class, null)).setText(browser.getPath());
					((javax.swing.JButton) find(shown.getContentPane(), javax.swing.JButton.class,
							com.esri.mo.util.Resource.getBundleText("OK"))).doClick();
				}
			});
			// Gives the script up to about 10 s to write its line.
			for (int i = 0; i < 200 && launched.length() == 0; i++)
				Thread.sleep(50);
			String line = new java.io.BufferedReader(new java.io.FileReader(launched)).readLine();
			// The index must be above 0, so the mode and port query has to follow the portal
			// address on the line.
			assertTrue(line, line.indexOf("?mode=" + network.getMode() + "&port=") > 0);
			Properties saved = new Properties();
			saved.load(new java.io.FileInputStream(new File(home, "aimsclient.properties")));
			assertEquals(browser.getPath(), saved.getProperty("WebBrowser"));
			assertEquals(browser.getPath(), network.getBrowser());
		} finally {
			// Runs even when an assertion fails, so later tests get the real user.home and no open
			// window.
			network.setVisible(false);
			System.setProperty("user.home", savedHome);
		}
	}
}
