/*
 * Delivers events to listeners one at a time on a background thread, in the order they were
 * enqueued. enqueue stores each delivery as three consecutive queue entries and wakes the thread.
 * run takes one triple through takeNextEvent and passes it to that multicaster's fireListenerEvent
 * outside the monitor, so enqueue does not block while a listener runs.
 */
package com.esri.mo.util;

import java.util.EventListener;
import java.util.EventObject;
import java.util.LinkedList;

final class EventDispatcher implements Runnable { 
    private EventMulticaster multicaster;
    private EventObject event;
    private EventListener listener;
    private Thread thread;
    private LinkedList queue;

    EventDispatcher() {
      this.queue = new LinkedList();
      this.thread = null;
    }

    public void run() {
      while (true)
        try {
          takeNextEvent();
          this.multicaster.fireListenerEvent(this.listener, this.event);
        }
        catch (Exception e) {
          // A failing listener is only logged, so later events still go out; finally clears the
          // delivered triple so it is not kept alive.
          MessageCentre.get().log(this, e); } finally { this.multicaster = null;
          this.listener = null;
          this.event = null;
        }
    }

    private synchronized void takeNextEvent()
    {
      while (this.queue.size() == 0) {
        try { wait();
        }
        catch (InterruptedException e) {
        }
      }

      // The removal order must match the add order in enqueue.
      this.multicaster = ((EventMulticaster)this.queue.remove(0));
      this.listener = ((EventListener)this.queue.remove(0));
      this.event = ((EventObject)this.queue.remove(0));
    }

    private void ensureThreadStarted() {
      if (this.thread != null) {
        if (false != this.thread.isAlive())
        {
          return;
        }
      }
      this.thread = new Thread(this);
      this.thread.setName("Dispatcher" + this.thread.getName());
      this.thread.start();
    }

    synchronized void enqueue(EventMulticaster multicaster, EventListener listener, EventObject event)
    {
      ensureThreadStarted();
      this.queue.add(multicaster);
      this.queue.add(listener);
      this.queue.add(event);

      notify();
    }

  
  }
