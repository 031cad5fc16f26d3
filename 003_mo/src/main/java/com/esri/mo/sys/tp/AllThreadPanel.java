/*
 * Swing panel that lists threads in a read-only table whose rows are String arrays kept in a
 * shared list. A Swing timer runs a ThreadListRefresher, every two seconds unless setDelay changes
 * it. The timer starts when the panel is shown and stops when it is hidden. Static accessors give
 * the table model and the refresher access to the table, the column names and the row list.
 */
package com.esri.mo.sys.tp;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;

public class AllThreadPanel extends JPanel {

	private JTable table;

	private Timer refreshTimer;

	/**
	 * Each entry is one table row, a String array indexed by column.
	 */
	private ArrayList threads = new ArrayList();

	private static final int REFRESH_DELAY = 2000; // repaint delay - ms

	private static final String[] COLUMN_NAMES = { "Name", "Group", "Priority", "Alive",
			"Daemon", "Interrupted" };

	/**
	 * Tying the timer to visibility keeps the refresh from running while the panel is hidden.
	 */
	public void setVisible(boolean arg0) {
		super.setVisible(arg0);
		if (arg0)
			refreshTimer.start();
		else
			refreshTimer.stop();
	}

	/**
	 * Changes the interval of the timer that the constructor creates.
	 */
	public void setDelay(int ms) {
		refreshTimer.setDelay(ms);
	}

	public AllThreadPanel() {
		table = new JTable(new AllThreadTableModel(this, null));
		JScrollPane sp = new JScrollPane(table);
		setLayout(new BorderLayout());
		add(sp, BorderLayout.CENTER);
		refreshTimer = new Timer(REFRESH_DELAY, new ThreadListRefresher(this, null));
	}

	/** column headers */
	static String[] getColumnNames() {
		return COLUMN_NAMES;
	}

	/** table to display threads */
	static JTable getTable(AllThreadPanel arg) {
		return arg.table;
	}

	/** threads list */
	static ArrayList getThreads(AllThreadPanel arg) {
		return arg.threads;
	}

}
