package com.esri.mo.sys.tp;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Shows pool workers with their current task and start time. Listener callbacks arrive on worker
 * threads; they take the worker's name there and change the rows on the event thread, where the
 * table reads them.
 */
public class ThreadPoolPanel extends JPanel {

	BorderLayout layout;
	TaskTableModel tableModel;
	ThreadPoolEventListener listener;
	ArrayList threadNames;
	ArrayList taskNames;
	ArrayList startTimes;
	JScrollPane scrollPane;
	JTable table;

	/**
	 * Adds rows for workers that already exist. Workers started later add their own row through
	 * the CREATED event.
	 */
	private final void registerListener() {
		ThreadPool.get().addThreadPoolListener(listener);
		int i = 0;
		for (boolean b = ThreadPool.debug; b || i < ThreadPool.get().size(); b = false) {
			String threadName = ThreadPool.get().getThreadName(i);
			Task task = ThreadPool.get().getThreadTask(i);
			addRow(threadName, describeTask(task));
			i++;
		}

	}

	private final void addRow(String threadName, String taskName) {
		threadNames.size();
		threadNames.add(threadName);
		taskNames.add(taskName);
		startTimes.add("");
		refreshTable();
	}

	private final void refreshTable() {
		table.revalidate();
		table.repaint();
	}

	private final void addCurrentThreadRow() {
		final String threadName = Thread.currentThread().getName();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				addRow(threadName, "");
			}
		});
	}

	/**
	 * Rows are keyed by thread name, which works because each event fires on the worker it
	 * describes, and the name is taken there. A duplicate name matches the first row, and a missing
	 * name gives -1, so set and remove throw.
	 */
	private final int currentRowIndex(String threadName) {
		return threadNames.indexOf(threadName);
	}

	private final void removeCurrentRow() {
		final String threadName = Thread.currentThread().getName();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				int i = currentRowIndex(threadName);
				threadNames.remove(i);
				taskNames.remove(i);
				startTimes.remove(i);
				refreshTable();
			}
		});
	}

	/**
	 * Order of preference: the task name, then the reservee's class name, then "<<null>>" when
	 * there is no reservee, and "" when there is no task.
	 */
	private final String describeTask(Task task) {
		if (null == task)
			return "";
		if (null != task.getName())
			return task.getName();
		if (null == task.getReservee())
			return "<<null>>";
		else
			return task.getReservee().getClass().getName();
	}

	private final void markStarted(final Task task) {
		final String threadName = Thread.currentThread().getName();
		final Date startTime = new Date();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				int i = currentRowIndex(threadName);
				taskNames.set(i, describeTask(task));
				startTimes.set(i, startTime);
				refreshTable();
			}
		});
	}

	private final void markCompleted(Task task) {
		final String threadName = Thread.currentThread().getName();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				int i = currentRowIndex(threadName);
				taskNames.set(i, "");
				startTimes.set(i, "");
				refreshTable();
			}
		});
	}

	public ThreadPoolPanel() {
		layout = new BorderLayout();
		tableModel = new TaskTableModel(this);
		listener = new ThreadPoolEventListener();
		threadNames = new ArrayList();
		taskNames = new ArrayList();
		startTimes = new ArrayList();
		scrollPane = new JScrollPane();
		table = new JTable();
		try {
			configure();
			registerListener();
			table.setModel(new TaskTableModel(this));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	void configure() throws Exception {
		boolean debug = ThreadPool.debug;
		setEnabled(true);
		setDoubleBuffered(false);
		setLayout(layout);
		table.setFont(new Font("SansSerif", Font.PLAIN, 11));
		table.setRowHeight(15);
		add(scrollPane, "Center");
		scrollPane.getViewport().add(table, null);
		// A nonzero Resource.bufferSize, raised by AllThreadPanel when debug is set, inverts
		// ThreadPool.debug.
		if (Resource.bufferSize != 0)
			ThreadPool.debug = !debug;
	}

	/**
	 * Static entry points through which the separate PanelPoolListener hands pool events to a
	 * panel; like ThreadPoolEventListener, they run on the worker the event describes.
	 */
	static void threadCreated(ThreadPoolPanel panel) {
		panel.addCurrentThreadRow();
	}

	static void threadDestroyed(ThreadPoolPanel panel) {
		panel.removeCurrentRow();
	}

	static void taskStarted(ThreadPoolPanel panel, Task task) {
		panel.markStarted(task);
	}

	static void taskCompleted(ThreadPoolPanel panel, Task task) {
		panel.markCompleted(task);
	}

	private static final class TaskTableModel extends AbstractTableModel {

		public int getRowCount() {
			return panel.threadNames.size();
		}

		public int getColumnCount() {
			return 3;
		}

		public Object getValueAt(int row, int col) {
			switch (col) {
			case 0:
				return panel.threadNames.get(row);

			case 1:
				return panel.taskNames.get(row);

			case 2:
				return panel.startTimes.get(row);
			}
			return "";
		}

		public String getColumnName(int col) {
			switch (col) {
			case 0:
				return "Thread";

			case 1:
				return "Task";

			case 2:
				return "Start time";
			}
			return "";
		}

		private final ThreadPoolPanel panel;

		private TaskTableModel(ThreadPoolPanel panel) {
			this.panel = panel;
		}
	}

	private final class ThreadPoolEventListener implements ThreadPoolListener {

		/**
		 * Synchronized so that two workers never hand on their events at once.
		 */
		public synchronized void created(ThreadPoolEvent evt) {
			addCurrentThreadRow();
		}

		public synchronized void destroyed(ThreadPoolEvent evt) {
			removeCurrentRow();
		}

		public synchronized void started(ThreadPoolEvent evt) {
			markStarted(evt.getTask());
		}

		public synchronized void completed(ThreadPoolEvent evt) {
			markCompleted(evt.getTask());
		}

	}

}
