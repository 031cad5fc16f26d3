package com.esri.mo.ui.cmn;

import com.esri.mo.client.av.ArcViewIMS;
import com.esri.mo.client.mo.AEWeb;
import com.esri.mo.data.feat.BaseSelectionSet;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Selectable;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.dpy.GroupLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerSource;
import com.esri.mo.map.img.ImageServerLayer;
import com.esri.mo.ui.bean.Map;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Helpers shared by the toolbars, dialogs and beans: the wait cursor, tests of the kind of a
 * layer, the fields of a feature class, selections from cursors and toolbar buttons.
 */
public class Util {

	/**
	 * The size of the screen, read once; popups are kept inside it (empty when there is no screen).
	 */
	static final Dimension screenSize = java.awt.GraphicsEnvironment.isHeadless() ? new Dimension()
			: java.awt.Toolkit.getDefaultToolkit().getScreenSize();

	private Util() {
	}

	/**
	 * Shows the wait cursor (or the normal one again) over the window of the component. For a Map
	 * the Map's own waiting state is used, so its tool cursor comes back afterwards.
	 */
	public static void showWaitingCursor(Component c, boolean waiting) {
		if (c == null)
			return;
		// A Map keeps its own cursor state, so its tool cursor comes back when waiting ends.
		if (c instanceof Map) {
			((Map) c).setWaiting(waiting);
			return;
		}
		// A component outside any window gets the cursor itself.
		Component target = SwingUtilities.getWindowAncestor(c);
		if (target == null)
			target = c;
		target.setCursor(waiting ? java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR) : java.awt.Cursor.getDefaultCursor());
	}

	/**
	 * Whether the layer has the extension of the given name (such as "Geocode" or
	 * "StoredQuery") and the extension says the layer has its capability; false for no layer.
	 */
	public static boolean checkOneExtensionForLayer(Layer layer, String extensionName) {
		// getExtension is only called once hasExtension has returned true.
		return layer != null && extensionName != null && layer.hasExtension(extensionName)
				&& layer.getExtension(extensionName).getLayerCapabilityAvailable();
	}

	/**
	 * The selection of the target dataset holding the features of the cursor; the cursor is read
	 * to its end and disposed.
	 */
	public static SelectionSet getSelectionSetFromCursor(Selectable target, Cursor cursor) {
		return new BaseSelectionSet(target, cursor);
	}

	/**
	 * The names of the fields of the feature class, without its shape field.
	 */
	public static String[] getNonShapeFieldNames(FeatureClass featureClass) {
		Fields fields = featureClass.getFields();
		// Without a shape field every field name is kept. The shape field is matched by name,
		// ignoring case.
		Field shape = featureClass.getShapeField();
		String shapeName = shape == null ? null : shape.getName();
		ArrayList names = new ArrayList();
		for (int i = 0; i < fields.getNumFields(); i++) {
			String name = fields.getField(i).getName();
			if (shapeName != null && shapeName.equalsIgnoreCase(name))
				continue;
			names.add(name);
		}
		// The names keep the order of the feature class's fields.
		return (String[]) names.toArray(new String[names.size()]);
	}

	/**
	 * Whether the layer is one of the layers of an image server layer.
	 */
	public static boolean isImageServerSubLayer(Layer layer) {
		return layer != null && layer.getParent() instanceof ImageServerLayer;
	}

	private static boolean isGroupOf(Layer layer, Class sourceClass) {
		// Only a GroupLayer whose own source is of the class matches.
		return layer instanceof GroupLayer && sourceClass.isInstance(layer.getLayerSource());
	}

	/**
	 * A layer inside a group layer of a source of the class.
	 */
	private static boolean isSubLayerOf(Layer layer, Class sourceClass) {
		// Group layers never count as sub layers. A layer without a parent is tested by its own
		// source.
		if (layer == null || layer instanceof GroupLayer)
			return false;
		GroupLayer parent = layer.getParent();
		LayerSource source = parent == null ? layer.getLayerSource() : parent.getLayerSource();
		return sourceClass.isInstance(source);
	}

	/**
	 * The group layer of an ArcView IMS map service.
	 */
	public static boolean isAVIMSGroupLayer(Layer layer) {
		return isGroupOf(layer, ArcViewIMS.class);
	}

	/**
	 * A layer of an ArcView IMS map service.
	 */
	public static boolean isAVIMSLayer(Layer layer) {
		return isSubLayerOf(layer, ArcViewIMS.class);
	}

	/**
	 * The group layer of a client.mo (AEWeb) map service.
	 */
	public static boolean isMOIMSGroupLayer(Layer layer) {
		return isGroupOf(layer, AEWeb.class);
	}

	/**
	 * A layer of a client.mo (AEWeb) map service.
	 */
	public static boolean isMOIMSLayer(Layer layer) {
		return isSubLayerOf(layer, AEWeb.class);
	}

	/**
	 * Shows the popup menu at the mouse position, moved so that it stays on the screen.
	 */
	public static void displayPopupMenuWithinScreen(JPopupMenu popup, MouseEvent e) {
		Component invoker = e.getComponent();
		Dimension size = popup.getPreferredSize();
		// The screen point is used only to measure any overflow; show still takes coordinates
		// relative to the invoker.
		Point onScreen = new Point(e.getX(), e.getY());
		SwingUtilities.convertPointToScreen(onScreen, invoker);
		// These are the bounds of the invoker's screen, or the default screen size when the
		// invoker has no graphics configuration.
		Rectangle screen = invoker.getGraphicsConfiguration() != null
				? invoker.getGraphicsConfiguration().getBounds()
				: new Rectangle(invoker.getToolkit().getScreenSize());
		int x = e.getX();
		int y = e.getY();
		// The popup is shifted left by the overflow. With a screen 1280 wide, a point at screen x
		// 1200 and a popup 150 wide, the overflow is 70, so x drops by 70. The vertical shift
		// below works the same way.
		if (onScreen.x + size.width > screen.x + screen.width)
			x -= onScreen.x + size.width - (screen.x + screen.width);
		if (onScreen.y + size.height > screen.y + screen.height)
			y -= onScreen.y + size.height - (screen.y + screen.height);
		popup.show(invoker, x, y);
	}

	/**
	 * A new toolbar for a part of the owner toolbar: floatable (with a handle to drag it by) and
	 * laid out in the owner's orientation.
	 */
	public static JToolBar constructToolBarWithHandle(JToolBar owner) {
		// A null owner gives a horizontal toolbar.
		JToolBar bar = new JToolBar(owner == null ? JToolBar.HORIZONTAL : owner.getOrientation());
		bar.setFloatable(true);
		bar.setBorderPainted(false);
		return bar;
	}

	/**
	 * Adds a separator to the toolbar and returns it.
	 */
	public static JComponent addToolBarSeparator(JToolBar bar) {
		JToolBar.Separator separator = new JToolBar.Separator();
		bar.add(separator);
		return separator;
	}

	/**
	 * Makes the button show only its icon, with the tip as tool tip; the action's text becomes
	 * its action command.
	 */
	public static void setButtonTexts(JButton button, String tip) {
		// The text is moved into the action command before it is cleared, so the order of these
		// two lines matters.
		button.setActionCommand(button.getText());
		button.setText("");
		button.setToolTipText(tip);
		button.setMargin(new java.awt.Insets(1, 1, 1, 1));
	}

	/**
	 * Adds a button for the action to the toolbar, with the tip, and puts it in the group unless
	 * the group is null.
	 */
	public static JButton addToolBarButton(JToolBar bar, Action action, String tip, ButtonGroup group) {
		// bar.add gives the button the action's text; setButtonTexts then turns that text into the
		// action command.
		JButton button = bar.add(action);
		setButtonTexts(button, tip);
		if (group != null)
			group.add(button);
		return button;
	}
}
