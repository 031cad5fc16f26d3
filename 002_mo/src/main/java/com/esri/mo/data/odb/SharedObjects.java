/*
 * Gives long handles to objects and counts references, so adding an object equal to one already
 * held returns the same handle again. Two HashMaps reach the same HandleEntry, one by object and
 * one by handle. removeObject drops both mappings once the count reaches zero, and getObject maps
 * a handle back to its object.
 */
package com.esri.mo.data.odb;

import java.util.HashMap;

public class SharedObjects {

  /**
   * Keys are matched by equals and hashCode, so equal but distinct objects share one entry and one
   * handle.
   */
  private HashMap handlesByObject = new HashMap();
  private HashMap objectsByHandle = new HashMap();
  private long nextHandle = 0;
  private boolean wrapped = false;
  public static int guardFlag;

  public long addObject(Object ob) {
    HandleEntry handleEntry = (HandleEntry)handlesByObject.get(ob);
    if (handleEntry == null) {
      handleEntry = new HandleEntry(ob, nextHandle);
      Long handle = new Long(nextHandle);
      handlesByObject.put(ob, handleEntry);
      objectsByHandle.put(handle, handleEntry);
      nextHandle++;
      // After reaching Long.MAX_VALUE the counter restarts at 0, and from then on it skips every
      // handle still in the table.
      if (nextHandle == Long.MAX_VALUE) {
        nextHandle = 0;
        wrapped = true;
      }
      if (wrapped)
        while (objectsByHandle.containsKey(new Long(nextHandle))) {
          nextHandle++;
        }
    }
    else {
      handleEntry.incRef();
    }
    return handleEntry.getHandle();
  }

  /**
   * Each addObject of an object must be matched by one removeObject before its entry goes away. An
   * unknown id gives a null entry and so a NullPointerException.
   */
  public void removeObject(long id) {
    Long handle = new Long(id);
    HandleEntry handleEntry = (HandleEntry)objectsByHandle.get(handle);
    if (handleEntry.decRef()==0) {
      objectsByHandle.remove(handle);
      handlesByObject.remove(handleEntry.getObject());
      handleEntry.destroy();
      handleEntry = null;
    }

  }

  public Object getObject(long id) {
    HandleEntry handleEntry = (HandleEntry)objectsByHandle.get(new Long(id));
    return handleEntry.getObject();
  }

  class HandleEntry {

    private Object object;
    /**
     * Starts at 1 to count the addObject call that creates the entry.
     */
    private long refCount = 1;
    private long handle;

    public HandleEntry(Object object, long handle) {
      this.handle = handle;
      this.object = object;
    }

    public Object getObject() {
      return object;
    }

    public long getHandle() {
      return handle;
    }

    public void incRef() {
      refCount++;
    }

    public long decRef() {
      return --refCount;
    }

    public void destroy() {
      object = null;
    }
  }
}
