package com.esri.mo.cs.geod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.esri.mo.ui.dlg.MessageBox;
import com.esri.mo.util.Resource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The coordinate system chooser window: a system picked in its tree goes to the listeners on Apply,
 * and its designer tab builds a system from a projection and typed parameters, or tells in boxes
 * why it cannot.
 */
public class CoordSysTreeFrameTest {

	/**
	 * Depth-first search that adds every descendant of the given kind, nested ones included, in
	 * tree order. A match that is also a Container is searched as well. Returns the list it was
	 * given, so callers can take get(0) from a fresh list.
	 */
	private static List components(Container c, Class kind, List found) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (kind.isInstance(children[i]))
				found.add(children[i]);
			if (children[i] instanceof Container)
				components((Container) children[i], kind, found);
		}
		return found;
	}

	/**
	 * Matches the button by the bundle text for the key, so the test follows the label in any
	 * locale. Takes the first match in tree order and fails the test if there is none.
	 */
	private static JButton button(Container c, String key) {
		List buttons = components(c, JButton.class, new ArrayList());
		for (int i = 0; i < buttons.size(); i++)
			if (Resource.getBundleText(key).equals(((JButton) buttons.get(i)).getText()))
				return (JButton) buttons.get(i);
		throw new AssertionError("no button " + key);
	}

	/**
	 * Compares by toString and takes the first child whose text matches.
	 */
	private static Object child(TreeModel model, Object parent, String name) {
		for (int i = 0; i < model.getChildCount(parent); i++)
			if (model.getChild(parent, i).toString().equals(name))
				return model.getChild(parent, i);
		throw new AssertionError("no " + name + " under " + parent);
	}

	@Test
	public void theChosenSystemGoesToTheListenersOnApply() throws Exception {
		// A one-slot array lets the Runnable hand back the frame it builds on the event thread.
		final CoordSysTreeFrame[] frame = new CoordSysTreeFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame[0] = new CoordSysTreeFrame();
			}
		});
		final List heard = new ArrayList();
		frame[0].addListener(new CoordSysTreeFrameListener() {
			public void apply(ReferencedCoordinateSystem system) {
				heard.add(system);
			}

			public void close() {
				heard.add("close");
			}
		});
		try {
			// The first JTree in tree order is taken to be the chooser's tree.
			final JTree tree = (JTree) components(frame[0].getContentPane(), JTree.class, new ArrayList()).get(0);
			TreeModel model = tree.getModel();
			Object root = model.getRoot();
			Object projected = child(model, root, "Projected Coordinate Systems");
			Object world = child(model, projected, "World");
			Object mercator = child(model, world, "WGS 1984 World Mercator");
			// Built from the model's own node objects, so setSelectionPath selects what the model
			// holds.
			final TreePath path = new TreePath(new Object[] { root, projected, world, mercator });
			final JButton apply = button(frame[0].getContentPane(), "CSTFApply");
			final JButton close = button(frame[0].getContentPane(), "CSTFClose");
			// Select, Apply and Close run in one event-thread task, so both listener calls are
			// heard, in that order, before invokeAndWait returns.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					tree.setSelectionPath(path);
					apply.doClick();
					close.doClick();
				}
			});

			assertEquals(2, heard.size());
			ReferencedCoordinateSystem chosen = (ReferencedCoordinateSystem) heard.get(0);
			assertEquals(3395, chosen.getCoordSysID());
			assertTrue(chosen.getProjection() instanceof Mercator);
			assertEquals("close", heard.get(1));
		} finally {
			// Disposed in finally so that a failed assertion leaves no window behind.
			frame[0].dispose();
		}
	}

	/** The designer tab with the projection chosen and its parameters typed. */
	private static CoordSysDesignerPanel designer(final String projection, final String[] values) throws Exception {
		final CoordSysDesignerPanel[] designer = new CoordSysDesignerPanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				designer[0] = new CoordSysDesignerPanel();
				JComboBox projections = (JComboBox) components(designer[0], JComboBox.class, new ArrayList()).get(0);
				projections.setSelectedItem(projection);
				// The values go into the last values.length text fields, in order; five values
				// fill the last five fields.
				List fields = components(designer[0], JTextField.class, new ArrayList());
				for (int i = 0; i < values.length; i++)
					((JTextField) fields.get(fields.size() - values.length + i)).setText(values[i]);
			}
		});
		return designer[0];
	}

	/** The message box on show, waited for. */
	private static JDialog box() throws Exception {
		// Polls every 50 ms with no limit of its own; the callers' test timeouts stop a wait for a
		// box that never shows.
		while (true) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
				if (windows[i] instanceof JDialog && windows[i].isShowing())
					return (JDialog) windows[i];
			Thread.sleep(50);
		}
	}

	/** Closes the message box on show and returns its message. */
	private static Object closeBox() throws Exception {
		JDialog box = box();
		// read before dispose: the pane's dialog empties itself once its window-closed event runs
		Object message = ((JOptionPane) components(box, JOptionPane.class, new ArrayList()).get(0)).getMessage();
		box.dispose();
		return message;
	}

	@Test
	public void theDesignerBuildsASystemFromTheTypedParameters() throws Exception {
		// Central meridian, latitude of origin, scale factor, false easting, false northing.
		ReferencedCoordinateSystem system = designer("Transverse Mercator", new String[] { "15", "0", "0.9996", "500000", "0" }).getSystem();
		assertTrue(system.getProjection() instanceof TransverseMercator);

		// UTM zone 33 on WGS 1984, as the geodetic database defines it.
		Point3D p = new Point3D(Math.toRadians(16.75), Math.toRadians(52.4), 0.0);
		system.fromGeographic(p);
		assertEquals(619060.008, p.x, 0.005);
		assertEquals(5806969.638, p.y, 0.005);
	}

	/** Albers with both standard parallels on the equator: the error box tells why. */
	@Test(timeout = 30000)
	public void theDesignersErrorBoxGivesTheReason() throws Exception {
		// Central meridian, latitude of origin, standard parallels 2 and 1, false easting and northing.
		assertNull(designer("Albers Equal Area Conic", new String[] { "10", "40", "0", "0", "0", "0" }).getSystem());
		// getSystem has already returned null; closeBox waits for the box if it shows late.
		assertEquals("Invalid parameter: The two standard parallels must not both lie on the equator.", closeBox());
	}

	/**
	 * A latitude of origin of 95 raises two boxes while another box still shows: they wait their
	 * turn and the designer goes on at once.
	 */
	@Test(timeout = 30000)
	public void boxesRaisedWhileABoxShowsWaitTheirTurn() throws Exception {
		// A latitude of origin of 95 lies outside -90 to 90.
		CoordSysDesignerPanel designer = designer("Transverse Mercator", new String[] { "15", "95", "0.9996", "500000", "0" });
		MessageBox.showMessageDialog(designer, "first");
		// Waits until "first" is on screen, so the designer's boxes are raised while it shows.
		box();
		// getSystem returns at once; if it waited for its boxes, the test would run into its
		// timeout here.
		assertNull(designer.getSystem());
		// The boxes close in the order they were raised: "first", then the one naming the field,
		// then the bare reason.
		assertEquals("first", closeBox());
		assertEquals("Latitude of Origin The value is out of range.", closeBox());
		assertEquals("The value is out of range.", closeBox());
	}
}
