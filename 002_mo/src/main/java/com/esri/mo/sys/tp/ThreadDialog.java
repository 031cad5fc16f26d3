/*
 * Builds a frame with two tabs: one lists every thread under the root group and the other lists
 * the pool's workers. The tab area's preferred size is 350 by 250. Any exception during
 * construction is printed rather than thrown, so the frame may come up partly built.
 */
package com.esri.mo.sys.tp;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class ThreadDialog extends JFrame {

	private BorderLayout layout;
	private JTabbedPane tabs;

	private final void addTabs() {
		tabs.add(new AllThreadPanel(), "All");
		tabs.add(new ThreadPoolPanel(), "Pool");
	}

	public ThreadDialog() {
		layout = new BorderLayout();
		tabs = new JTabbedPane();
		try {
			layoutContent();
			addTabs();
			pack();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void layoutContent() throws Exception {
		getContentPane().setLayout(layout);
		tabs.setPreferredSize(new Dimension(350, 250));
		getContentPane().add(tabs, "Center");
	}

}
