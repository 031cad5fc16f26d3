package com.esri.mo.data.omc;

import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.Data;
import com.esri.mo.util.Channel;

/**
 * Tracks the enumeration of a feature cursor.
 */
final class CacheCursor extends BaseCursor {
  final private Cache cache;

  private Channel channel;
  private Feeder feeder;

  /** @see com.esri.mo.data.feat.BaseCursor#peek() */
  protected void peek() {
    // Cleared first so an exhausted channel leaves _next null, which marks the end.
    _next = null;
    if (!channel.hasNext())
      return;
    // The channel must hold only Data; anything else throws ClassCastException here.
    _next = (Data)channel.next();
  }

  /** Stops the feeder, if it is still running. */
  public void dispose() {
    // A second call does nothing, since feeder is nulled after stopping.
    if (feeder == null)
      return;
    feeder.stop();
    feeder = null;
  }
  
  /**
   * channel must not be null, since peek uses it at once.
   */
  CacheCursor(Cache cache, Channel channel, Feeder feeder) {
    this.cache = cache;
    this.channel = channel;
    this.feeder = feeder;
    // Prefetches the first element so _next is ready before the first read.
    peek();
  }
}
