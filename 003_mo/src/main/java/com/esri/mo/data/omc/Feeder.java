package com.esri.mo.data.omc;

/**
 * Whatever fills the channel that a CacheCursor reads; the cursor stops it when it is disposed.
 */
interface Feeder {
  /** Asks the feeder to put no more objects into the channel. */
  void stop();
}
