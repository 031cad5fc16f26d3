package com.esri.mo.util;

import java.util.LinkedList;

/**
 * Represents a communication channel between threads.
 * it can support multiple producers but only one consumer at a time..
 */
public class Channel {

  /**
   * Create an open channel.
   */
  public Channel() {
    this.open = true; // A new channel is by default open
    queue = new LinkedList();
  }

  public final synchronized void close() {
    this.open = false;
    // A single notify is enough because only one consumer waits at a time.
    this.notify();
  }
  public final synchronized boolean hasNext() {
    // After close, waiting stops, but queued messages are still handed out until the queue is
    // empty.
    while (this.open && queue.isEmpty())
    {
      // an interrupt just resumes waiting
      try { this.wait(); } catch (InterruptedException ex ) { }
    }
    return !queue.isEmpty();
  }
  public final synchronized Object next() {
    // Call only after hasNext returned true; on an empty queue removeFirst throws
    // NoSuchElementException.
    return queue.removeFirst();
  }
  public final synchronized void put(Object message) {
    if (message != null) {
      queue.addLast(message);
      this.notify();
    }
  }
  private LinkedList queue;
  private boolean open;
}
