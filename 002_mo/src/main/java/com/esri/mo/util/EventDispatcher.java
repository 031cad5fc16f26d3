/*
 * Delivers listener events on one background thread, in the order they were enqueued. enqueue adds
 * each delivery as three queue entries, starts a worker thread if none is alive, and wakes it. The
 * worker calls takeNext, which blocks until a delivery is queued. It then calls fireListenerEvent
 * without holding this object's lock, and logs any exception before moving on.
 */
package com.esri.mo.util;

import java.util.EventListener;
import java.util.EventObject;
import java.util.LinkedList;

final class EventDispatcher implements Runnable
{
    /**
     * Flat list of triples: takeNext removes multicaster, listener and event in the same order
     * that enqueue adds them, so the two must stay in step.
     */
    private LinkedList queue = new LinkedList();

    private EventMulticaster currentMulticaster;
    private EventListener currentListener;
    private EventObject currentEvent;

    private Thread worker = null;

    EventDispatcher()
    {
    }

    synchronized void enqueue(EventMulticaster mc, EventListener l, EventObject e)
    {
        startWorker();

        queue.add(mc);
        queue.add(l);
        queue.add(e);
        notify();
    }

    private void startWorker()
    {
        if ((worker == null) || !worker.isAlive())
        {
            worker = new Thread(this);
            worker.setName("Dispatcher" + worker.getName());
            worker.start();
        }
    }

    /**
     * Runs under this object's monitor. wait releases it so enqueue can add work, and the loop
     * checks the queue again after each wake-up or interrupt.
     */
    private synchronized void takeNext()
    {
        boolean keepLooping = true;
        // when the flag is set and nothing is queued, wait once before looking at the queue
        boolean waitFirst = MessageCentre.loopFlag && queue.size() == 0;
        while (keepLooping)
        {
            if (!waitFirst && queue.size() != 0)
            {
                currentMulticaster = (EventMulticaster)queue.remove(0);
                currentListener = (EventListener)queue.remove(0);
                currentEvent = (EventObject)queue.remove(0);
                return;
            }
            else
            {
                waitFirst = false;
                try
                {
                    wait();
                }
                catch (InterruptedException e)
                {
                    // just keep looping
                }
            }
        }
    }

    public void run()
    {
        while (true)
        {
            try
            {
                takeNext();
                currentMulticaster.fireListenerEvent(currentListener, currentEvent);
            }
            catch (Exception ex)
            {
                MessageCentre.get().log(this, ex);
            }

            // Cleared so a finished event and its listener are not kept alive while the thread
            // waits for the next one.
            currentMulticaster = null;
            currentListener = null;
            currentEvent = null;
        }
    }
}
