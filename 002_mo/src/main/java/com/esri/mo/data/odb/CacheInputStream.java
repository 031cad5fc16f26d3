/*
 * Deserializes objects from a byte stream and turns a long id back into the object that
 * SharedObjects holds for it. A flag tells the objects being read whether the read is a lookup or
 * a removal.
 */
package com.esri.mo.data.odb;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class CacheInputStream extends ObjectInputStream {
  private SharedObjects sharedObjects;
  private boolean removing;

  public CacheInputStream(InputStream stream, SharedObjects sharedObjects, boolean removing) throws IOException {
    super(stream);
    this.sharedObjects = sharedObjects;
    this.removing = removing;
  }

  /**
   * Reads the next long as an id and returns the object registered under it.
   */
  public final Object readSharedObject() throws IOException {
    long id = readLong();

    return this.sharedObjects.getObject(id);
  }

  /**
   * Reads the next long as an id and drops that object from the registry.
   */
  public final void removeSharedObject() throws IOException {
    long id = readLong();

    this.sharedObjects.removeObject(id);
  }

  public boolean isRemoving() {
    return this.removing;
  }
}
