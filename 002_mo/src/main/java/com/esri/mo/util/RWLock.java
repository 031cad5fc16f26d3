package com.esri.mo.util;

import java.util.ArrayList;

/**
 * A reentrant readers-writers lock.  Many threads can have read access,
 * but only one thread can have write access.  Threads are served in the
 * order in which they first requested the lock.
 */
public class RWLock
{
  static final int READ  = 0;
  static final int WRITE = 1;

  /**
   * An initial size for storing the lock holders.
   */
  private static final int INITIAL_CAPACITY = 16;

  /**
   * The LockHolder instances of holding and waiting threads, in the order
   * in which they first requested the lock.
   */
  private ArrayList holders = new ArrayList( INITIAL_CAPACITY );

  /*
   * find the first WRITE entry, or Integer.MAX_VALUE if there is none.
   */
  private int findWriter()
  {
    for( int i = 0, num = holders.size(); i < num; i++ )
      if( ( (LockHolder)holders.get(i) ).mode == WRITE )
        return i;
      // Integer.MAX_VALUE when no writer is queued, so any reader's position compares as ahead of
      // it.
      return Integer.MAX_VALUE;
  }

  /** find the lock for this thread. */
  private int findHolder( Thread t )
  {
    for( int i = 0, num = holders.size(); i < num; i++ )
      if( ( (LockHolder)holders.get(i) ).thread == t )
        return i;
      return -1;
  }

  /**
   * Acquire a read lock, waiting while a writer is ahead of this thread.
   */
  public final synchronized void lockRead()
  {
    Thread current = Thread.currentThread();
    int selfIndex = findHolder( current );
    LockHolder lh;

    if( selfIndex == -1 )
    {
      // New entries are appended, so list position reflects the order of first request; reentrant
      // calls reuse the existing entry.
      lh = new LockHolder( current, READ );
      holders.add( lh );
    }
    else
      lh = (LockHolder)holders.get(selfIndex);

    for(;;)
    {
      // A reader may proceed once no writer is ahead of it. A thread already holding the write
      // lock passes here too, since its own entry is the first writer.
      if( findHolder( current ) <= findWriter() )
        break;
      try
      {
        wait();
      }
      catch( InterruptedException e)
      {
        // Interruption does not abort the wait; the interrupt status, cleared when wait throws, is
        // not restored.
        continue;
      }
    }

    // count rises only after the wait ends, so an entry with count 0 is still waiting.
    lh.count++;
  }

  /**
   * Acquire the write lock, waiting until this thread is first in line.
   */
  public final synchronized void lockWrite()
  {
    Thread current = Thread.currentThread();
    int selfIndex = findHolder( current );
    LockHolder lh;

    if( selfIndex == -1 )
    {
      lh = new LockHolder( current, WRITE );
      holders.add( lh );
    }
    else
      lh = (LockHolder)holders.get(selfIndex);

    for(;;)
    {
      // A writer proceeds only when its entry is at the head of the list.
      if( findHolder( current ) <= 0 )
        break;
      try
      {
        wait();
      }
      catch( InterruptedException e )
      {
        continue;
      }
    }

    lh.count++;
  }

  /**
   * Unlock the lock for both read and write locks.
   */
  public final synchronized void unlock()
  {
    int selfIndex = findHolder( Thread.currentThread() );

    // Throws when the thread has no entry, or when its entry sits behind the first writer.
    if( selfIndex == -1 || selfIndex > findWriter() )
    {
      String s = Resource.formatMessage0("LockNotHeld");
      throw new IllegalStateException( s );
    }

    // Decrement lock count.
    LockHolder lh = (LockHolder)holders.get(selfIndex);
    // The entry is removed only when count reaches zero, so every lock call needs its own unlock;
    // removal moves later entries forward.
    if( --lh.count == 0 )
      holders.remove( selfIndex );

    // Wake all waiters so each can recheck its position.
    notifyAll();
  }

  /**
   * A holder class for the reader and writer locks.  
   */
  final class LockHolder
  {
    Thread thread;  /* the lock holding thread.                       */
    int    mode;    /* what style of locker this is - read or write.  */
    int    count;   /* count for reentrancy.                          */

    /** Constructor for a reader or writer entry. */
    LockHolder( Thread t, int lockType )
    {
      thread = t;
      mode = lockType;
    }
  }
}
