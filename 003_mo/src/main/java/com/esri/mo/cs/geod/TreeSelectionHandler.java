/*
 * On each tree selection change, a leaf node's table and key are passed to the panel for display.
 * Any other node or an empty selection hides the details and clears the panel's selected object.
 */
package com.esri.mo.cs.geod;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Shows the details of the selected tree leaf, or hides them when no leaf is selected.
 */
class TreeSelectionHandler implements TreeSelectionListener {

	private final CoordSysTreePanel panel;

	TreeSelectionHandler(CoordSysTreePanel panel) {
		this.panel = panel;
	}

	public void valueChanged(TreeSelectionEvent e) {
		CategoryNode node = (CategoryNode)CoordSysTreePanel.getTree(panel).getLastSelectedPathComponent();
		if (node!=null && node instanceof CategoryLeafNode) {
			CategoryLeafNode leaf = (CategoryLeafNode)node;
			panel.showCoordinateSystem(leaf.getTable(), leaf.getKey());
			CoordSysTreePanel.getDetailsPanel(panel).setVisible(true);
			// validate follows each visibility change so the layout reflects the shown or hidden
			// details panel.
			CoordSysTreePanel.getDetailsPanel(panel).validate();
		} else {
			CoordSysTreePanel.getDetailsPanel(panel).setVisible(false);
			CoordSysTreePanel.getDetailsPanel(panel).validate();
			CoordSysTreePanel.setSelectedObject(panel, null);
		}
	}
}
