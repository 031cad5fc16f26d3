package com.esri.mo.ui.dlg;

import com.esri.mo.util.MessageCentre;

import java.util.LinkedList;

/**
 * A queue of modal popups. An arbitrary number of popups can be enqueued by Runnables (threads) 
 * but only one popup is ever shown or needs to be visible at any one time.
 * The first popup in the queue will block the thread until it is closed. 
 */

final class ModalPopUpQueue implements Runnable
{   
    private LinkedList popUps= new LinkedList();
    
    
    /**
     * Never returns. InterruptedException is caught as well, so interrupting this thread does not
     * end the queue.
     */
    public void run()
    {
        while (true)
        {
            try
            {
                showNext();
            }
            catch (Exception e)
            {
                // trap all exceptions so the queue keeps running
                MessageCentre.get().log(this, e);
            }
        }
    }
    
    
    synchronized void enqueue(ModalPopUp p)
    {
        popUps.addLast(p);
        notify();
    }
    
    
    /**
     * wait() releases the lock so enqueue() can add, and the loop re-checks after each wakeup.
     * show() runs after the lock is given back, so enqueue() callers never wait for a popup.
     */
    private void showNext() throws InterruptedException
    {
        ModalPopUp p;
        synchronized (this)
        {
            // wait until enqueue() has added a popup
            while ( popUps.size()==0 ) wait();
            p= (ModalPopUp) popUps.removeFirst();
        }
        p.show();
    }
    
}
