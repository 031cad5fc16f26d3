/*
 * Shows a live table of every thread found under the root ThreadGroup reached from the current
 * thread. A Swing Timer drives the refresh: each tick, ThreadRefreshListener clears the shared
 * rows list, refills it with one String[] per thread and tells the table its data changed.
 * ThreadTableModel reads those same rows by index through its owner dialog. The timer starts in
 * show() and stops in hide(), so refreshing only happens while the dialog is visible. The interval
 * defaults to 2000 ms and can be changed with setDelay().
 */
package com.esri.mo.ui.dlg;

import com.esri.mo.util.MessageCentre;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

/**
 * A diagnostic dialog that displays info about the threads under the root 
 * ThreadGroup of the current thread. The info is refreshed every few seconds 
 * for as long as the dialog is visible.
 * <p>
 * The column headers are not internationalized. 
 */

public class ThreadDialog extends JDialog
{
    /**
     * Each element is a String[] holding one entry per column, in columnNames order. The list is
     * emptied and rebuilt on every timer tick, so row indices are only valid until the next tick.
     */
    private ArrayList rows= new ArrayList();
    private JTable table;
    
    private static final String[] columnNames= new String[] { "Name", "Group", "Priority", "Alive", "Daemon", "Interrupted" };
    /**
     * Default refresh interval, in milliseconds.
     */
    private static final int refreshDelay= 2000;
    private Timer refreshTimer;

    /** Reached by the package's ThreadTableModel. */
    static String[] getColumnNames()
    {
        return columnNames;
    }

    static ArrayList getRows(ThreadDialog dlg)
    {
        return dlg.rows;
    }
    
    
    public ThreadDialog()
    {
        table= new JTable( new ThreadTableModel(this) );
        JScrollPane sp= new JScrollPane(table);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(sp, BorderLayout.CENTER);
        
        // The timer is created here but not started; show() starts it.
        refreshTimer= new Timer(refreshDelay, new ThreadRefreshListener());
    }
    

    public void setDelay(int ms)
    {
        refreshTimer.setDelay(ms);
    }
    
    
    public void show()
    {
        super.show();
        refreshTimer.start();
    }
    
    
    public void hide()
    {
        super.hide();
        // Stopping the timer here means no thread enumeration runs while the dialog is hidden.
        refreshTimer.stop();
    }
    
    
    private static final class ThreadTableModel extends AbstractTableModel
    {
        private final ThreadDialog owner;
        
        
        private ThreadTableModel(ThreadDialog owner)
        {
            this.owner= owner;
        }
        
        
        public String getColumnName(int col)
        {
            return columnNames[col];
        }
        
        
        public int getRowCount()
        {
            return owner.rows.size();
        }
        
        
        public int getColumnCount()
        {
            return columnNames.length;
        }
        
        
        public Object getValueAt(int row, int col)
        {
            // Assumes every row is a String[] of columnNames.length entries, which fillRows
            // guarantees.
            return ( (String[]) owner.rows.get(row) )[col];
        }
        
        
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }
    }

    
    private final class ThreadRefreshListener implements ActionListener
    {
    	private final int maxRows= 100;
    	
        
        public void actionPerformed(ActionEvent e)
        {
            // Rows are cleared first, so after a tick the table holds only threads seen on that
            // tick.
            rows.clear();
            
            ThreadGroup tg= Thread.currentThread().getThreadGroup();
            Thread [] threads= null;
            int count= 0;
            
            if (tg!=null)
            {
                try
                {
                    ThreadGroup parent= tg.getParent();
                    // iterate parent-ward to the root ThreadGroup
                    while(true)
                    {
                        if (parent==null) break;
                        tg= parent;
                        parent= tg.getParent();                        
                    }
                }
                catch (SecurityException se)
                {
                    MessageCentre.get().log(this, se);
                }             
                // activeCount() is only an estimate. enumerate() stores at most threads.length
                // entries and returns how many it actually stored. For example, with a count of 12
                // but only 11 threads left, count is 11, and fillRows never reads the empty last
                // slot.
                threads= new Thread[ tg.activeCount() ];
                count= tg.enumerate(threads);
            }
            else
            {
                try
                {
                    // Without a group, this falls back to the static Thread methods. If they
                    // throw, threads may stay null with count 0, and fillRows then adds no rows.
                    threads= new Thread[ Thread.activeCount() ];
                    count= Thread.enumerate(threads);
                }
                catch (SecurityException se)
                {
                    MessageCentre.get().log(this, se);
                }
            }
            
            // fireTableDataChanged makes the JTable re-query both the row count and every cell.
            // Without it, the view would keep showing the old rows.
            fillRows(threads, count);
            ( (AbstractTableModel) table.getModel() ).fireTableDataChanged();
            
            // Invalidating and revalidating lets the scroll pane re-layout when the number of rows
            // changes.
            table.invalidate();
            validate();
        }
        
        
        private void fillRows(Thread [] allThreads, int count)
        {
            for (int i= 0; i<count; i++)
            {
                Thread t= allThreads[i];
                String [] row= new String[ columnNames.length ];
                row[0]= t.getName();
                row[1]= t.getThreadGroup().getName();
                row[2]= String.valueOf( t.getPriority() );
                // Booleans are shown as the strings "true" and "false".
                row[3]= t.isAlive() ? Boolean.TRUE.toString() : Boolean.FALSE.toString();
                row[4]= t.isDaemon() ? Boolean.TRUE.toString() : Boolean.FALSE.toString();
                row[5]= t.isInterrupted() ? Boolean.TRUE.toString() : Boolean.FALSE.toString();
                rows.add(row);
            }
        }
    }
    
}
