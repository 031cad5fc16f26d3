/*
 * Window with two tabs, one listing all threads and one showing thread pool activity. The tab area
 * has a preferred size of 350 by 250, and the frame is packed to fit it.
 */
package com.esri.mo.sys.tp;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class ThreadDialog extends JFrame {

	private JTabbedPane tabs = new JTabbedPane();

	private BorderLayout layout = new BorderLayout();

	public ThreadDialog() {
		try {
			initLayout();
			addTabs();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initLayout() throws Exception {
		this.getContentPane().setLayout(layout);
		tabs.setPreferredSize(new Dimension(350, 250));
		getContentPane().add(tabs, BorderLayout.CENTER);
	}

	private final void addTabs() {
		tabs.add(new AllThreadPanel(), "All");
		tabs.add(new ThreadPoolPanel(), "Pool");
	}
}
