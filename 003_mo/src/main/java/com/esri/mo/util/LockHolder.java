/*
 * Records one thread's hold count and pending count on an RWLock; holdCount starts at the given
 * number and pendingCount at zero.
 */
package com.esri.mo.util;

final class LockHolder {
    private final RWLock lock;
    int pendingCount;
    int holdCount;
    Thread owner;

    LockHolder(RWLock lock, Thread owner, int numberOfLocks) {
      this.lock = lock;
      this.owner = owner;
      this.holdCount = numberOfLocks;
    }
  }
