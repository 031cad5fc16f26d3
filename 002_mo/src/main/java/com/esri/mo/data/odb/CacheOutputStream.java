/*
 * Serializes objects, writing a shared object as the long id that SharedObjects.addObject returns,
 * so that CacheInputStream can later resolve it by that same id.
 */
package com.esri.mo.data.odb;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class CacheOutputStream extends ObjectOutputStream {
  private SharedObjects sharedObjects;

  public CacheOutputStream(OutputStream stream, SharedObjects sharedObjects) throws IOException {
    super(stream);
    this.sharedObjects = sharedObjects;
  }

  public final void writeSharedObject(Object object) throws IOException {
    long id = this.sharedObjects.addObject(object);

    writeLong(id);
  }
}
