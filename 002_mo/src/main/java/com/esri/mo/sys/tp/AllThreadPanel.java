/*
 * Shows a live table of JVM threads, refreshed by a Swing timer while the panel is visible. On
 * each tick the listener walks from the current thread group up to the root group. It copies that
 * group's threads into String rows in the shared rows list, then tells the table model the data
 * changed. The model reads rows directly, and the Swing timer fires on the event thread, so rows
 * are rebuilt on the same thread that the table paints from.
 */
package com.esri.mo.sys.tp;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

public class AllThreadPanel extends JPanel {

	private final static String[] columnNames = { "Name", "Group", "Priority", "Alive", "Daemon", "Interrupted" };

	private final static int refreshDelay = 2000;
	private JTable table;
	private ArrayList rows;
	private Timer refreshTimer;

	public void setDelay(int delay) {
		refreshTimer.setDelay(delay);
	}

	/**
	 * Starts the timer when the panel is shown and stops it when hidden, so threads are only
	 * listed while the table can be seen.
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			refreshTimer.start();
			if (false == ThreadPool.debug)
				return;
		}
		refreshTimer.stop();
	}

	public AllThreadPanel() {
		rows = new ArrayList();
		boolean debug = ThreadPool.debug;
		table = new JTable(new ThreadRowTableModel(this));
		JScrollPane threadList = new JScrollPane(table);
		setLayout(new BorderLayout());
		add(threadList, "Center");
		// The timer is created with a 2000 ms delay, and setDelay can change it later.
		refreshTimer = new Timer(2000, new ThreadRefreshListener());
		if (debug)
			Resource.bufferSize = ++Resource.bufferSize;
	}

	private static final class ThreadRowTableModel extends AbstractTableModel {
		private final AllThreadPanel panel;

		public String getColumnName(int column) {
			return columnNames[column];
		}

		public int getRowCount() {
			return panel.rows.size();
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			// Each row is a String array in the order of columnNames, built by fillRows.
			return ((String[]) panel.rows.get(rowIndex))[columnIndex];
		}

		private ThreadRowTableModel(AllThreadPanel panel) {
			this.panel = panel;
		}
	}

	private final class ThreadRefreshListener implements ActionListener {

		private final int rowLimit = 100;

		public void actionPerformed(ActionEvent e) {
			AllThreadPanel.this.rows.clear();
			ThreadGroup currentGroup = Thread.currentThread().getThreadGroup();
			// Without a thread group, this falls back to the static Thread.enumerate on the
			// current thread's context.
			if (null == currentGroup) {
				try {
					Thread currentThreads[] = new Thread[Thread.activeCount()];
					int nThreads = Thread.enumerate(currentThreads);
					fillRows(currentThreads, nThreads);
				}
				catch (SecurityException ex) {
					MessageCentre.get().log(this, ex);
				}
			}
			else {
				try {
					// walk up to the root thread group
					ThreadGroup parent = currentGroup.getParent();
					for (boolean b = ThreadPool.debug; b || parent != null; b = false) {
						currentGroup = parent;
						parent = currentGroup.getParent();
					}
				}
				catch (SecurityException ex) {
					MessageCentre.get().log(this, ex);
				}
				// activeCount is only an estimate, and enumerate returns how many threads fit, so
				// only the first nThreads slots are read.
				Thread currentThreads[] = new Thread[currentGroup.activeCount()];
				int nThreads = currentGroup.enumerate(currentThreads);
				fillRows(currentThreads, nThreads);
			}
			((AbstractTableModel) AllThreadPanel.this.table.getModel()).fireTableDataChanged();
			AllThreadPanel.this.table.invalidate();
			AllThreadPanel.this.validate();
		}

		/**
		 * Builds one row per thread, writing booleans as "true" or "false" and "<null>" for a
		 * thread with no group.
		 */
		private void fillRows(Thread currentThreads[], int nThreads) {
			int i = 0;
			for (boolean b = ThreadPool.debug; b || i < nThreads; b = false) {
				Thread t = currentThreads[i];
				ThreadGroup g = t.getThreadGroup();
				String row[] = new String[columnNames.length];
				row[0] = t.getName();
				row[1] = null != g ? g.getName() : "<null>";
				row[2] = String.valueOf(t.getPriority());
				row[3] = t.isAlive() ? Boolean.TRUE.toString() : Boolean.FALSE.toString();
				row[4] = t.isDaemon() ? Boolean.TRUE.toString() : Boolean.FALSE.toString();
				row[5] = t.isInterrupted() ? Boolean.TRUE.toString() : Boolean.FALSE.toString();
				AllThreadPanel.this.rows.add(row);
				i++;
			}

		}
	}

	/** column headers, for the separate AllThreadTableModel */
	static String[] getColumnNames() {
		return columnNames;
	}

	/** the thread rows, for the separate AllThreadTableModel */
	static ArrayList getThreads(AllThreadPanel arg) {
		return arg.rows;
	}

}
