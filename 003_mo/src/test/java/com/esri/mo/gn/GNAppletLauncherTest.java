package com.esri.mo.gn;

import static org.junit.Assert.assertEquals;

import com.esri.mo.map.dpy.Layerset;
import com.esri.mo.ui.bean.MapFixture;
import com.esri.mo.ui.gn.GNMultiServer;
import com.esri.mo.ui.gn.GeographyNetwork;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 22, Geography Network: the applet launcher hands a GND file to the program's GNMultiServer,
 * which has the GeographyNetwork add the file's layers to its Map; later files may be named
 * relative to the last one read; a file that cannot be read adds nothing and the server goes on.
 */
public class GNAppletLauncherTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MapFixture fixture;
	private GNMultiServer server;
	private InputStream stdin;

	@Before
	public void setUp() throws Exception {
		fixture = new MapFixture(200, 200);
		GeographyNetwork network = new GeographyNetwork();
		network.setMap(fixture.map);
		server = new GNMultiServer(network, 0);
		new Thread(server).start();
		// GNClient waits for a key on the console before it closes its socket.
		stdin = System.in;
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
		StringBuffer xml = new StringBuffer("<?xml version=\"1.0\"?><ARCXML version=\"1.1\"><CONFIG><MAP><WORKSPACES>");
		for (int i = 0; i < folders.length; i++)
			xml.append("<SHAPEWORKSPACE name=\"ws" + i + "\" directory=\"" + folders[i].getPath() + "\"/>");
		xml.append("</WORKSPACES></MAP></CONFIG></ARCXML>");
		File gnd = new File(tmp.getRoot(), name);
		FileWriter w = new FileWriter(gnd);
		w.write(xml.toString());
		w.close();
		return gnd;
	}

	private void launch(String gndFile) {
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
		File both = writeGnd("both.gnd", new File[] { roads, towns });
		writeGnd("more.gnd", new File[] { rivers });

		launch(both.toURI().toURL().toString());
		launch("more.gnd");
		fixture.settle();

		Layerset layers = fixture.map.getLayerset();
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

		launch(new File(tmp.getRoot(), "missing.gnd").toURI().toURL().toString());
		assertEquals(0, fixture.map.getLayerset().getSize());

		launch(gnd.toURI().toURL().toString());
		fixture.settle();
		assertEquals(1, fixture.map.getLayerset().getSize());
	}
}
