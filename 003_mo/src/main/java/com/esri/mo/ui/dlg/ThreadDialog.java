package com.esri.mo.ui.dlg;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;

public class ThreadDialog extends JDialog {
	private Timer refreshTimer;
	/**
	 * One String[] per thread, with columns in COLUMN_NAMES order. ThreadTableModel reads it
	 * through getRows.
	 */
	private ArrayList rows=new ArrayList();
	private JTable table=new JTable(new ThreadTableModel(this,null));
	private static final int REFRESH_INTERVAL=2000;
	private static final String[] COLUMN_NAMES={"Name","Group","Priority","Alive","Daemon","Interrupted"};

	/**
	 * @return the column names of the thread table
	 */
	static String[] getColumnNames(){
		return COLUMN_NAMES;
	}

	/**
	 * @param dlg the dialog
	 * @return the thread table of the dialog
	 */
	static JTable getTable(ThreadDialog dlg){
		return dlg.table;
	}

	/**
	 * @param dlg the dialog
	 * @return the table rows of the dialog, one String[] per thread
	 */
	static ArrayList getRows(ThreadDialog dlg){
		return dlg.rows;
	}

	/**
	 * Hiding stops the timer and showing starts it, so the table refreshes only while visible.
	 */
	public void hide(){
		super.hide();
		refreshTimer.stop();
	}
	public void show(){
		super.show();
		refreshTimer.start();
	}

	public void setDelay(int millis){
		refreshTimer.setDelay(millis);
	}
	public ThreadDialog(){
		JScrollPane scroll=new JScrollPane(table);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scroll,BorderLayout.CENTER);
		// The interval is REFRESH_INTERVAL (2000 ms) until setDelay changes it.
		refreshTimer=new Timer(REFRESH_INTERVAL,new ThreadTimerListener(this,null));
	}
}
