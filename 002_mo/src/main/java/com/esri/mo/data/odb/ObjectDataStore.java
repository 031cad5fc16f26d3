/*
 * Stores serialized objects as raw byte records in a PersistentHeap and maps each key to its heap
 * position in a HashMap held in memory. Objects are serialized through CacheOutputStream and
 * CacheInputStream, which share one SharedObjects registry, so shared references are stored as
 * ids. Removal deserializes the record in removing mode before freeing it. Because the key map
 * starts empty, records already in an existing file cannot be reached by key.
 */
package com.esri.mo.data.odb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ObjectDataStore {
  private PersistentHeap heap;
  private HashMap indexes;
  private File file;
  private SharedObjects sharedObjects;

  public ObjectDataStore(File file, boolean create, String mode) throws IOException {
    String path = file.getAbsolutePath();
    this.heap = new PersistentHeap(file, create, mode);
    // Keeps the absolute path so that closeAndRemove deletes the same file even if the working
    // directory changes.
    this.file = new File(path);
    this.indexes = new HashMap();
    this.sharedObjects = new SharedObjects();
  }

  /**
   * Returns null for an unknown key. Otherwise it deserializes a fresh object from the record's
   * bytes on every call.
   */
  public Object getObject(Comparable key) throws IOException, ClassNotFoundException {
    Integer index = (Integer) this.indexes.get(key);

    if (index == null) {
      return null;
    }

    byte[] bytes = this.heap.getRawObject(index);

    ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
    CacheInputStream objectStream = new CacheInputStream(byteStream, this.sharedObjects, false);

    return objectStream.readObject();
  }

  public boolean hasObject(Comparable key) {
    Integer index = (Integer) this.indexes.get(key);

    if (index == null) {
      return false;
    }

    return true;
  }

  /**
   * A key that is already present keeps its first value. The new value is ignored, so replacing a
   * value requires removeObject first.
   */
  public void putObject(Comparable key, Object value) throws IOException {
    Integer index = (Integer) this.indexes.get(key);

    if (index == null) {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream(256);
      CacheOutputStream objectStream = new CacheOutputStream(byteStream, this.sharedObjects);

      objectStream.writeObject(value);

      // The heap returns the record's position, which becomes the key's index.
      int position = this.heap.putRawObject(byteStream.toByteArray());

      index = new Integer(position);

      this.indexes.put(key, index);
    }
  }

  public int getFileSize() {
    return this.heap.getFileSize();
  }

  public int getLogicalSize() {
    return this.heap.getLogicalSize();
  }

  /**
   * Any failure while reading the object back is ignored, and the record and key are removed
   * regardless.
   */
  public boolean removeObject(Comparable key) throws IOException {
    Integer index = (Integer) this.indexes.get(key);

    if (index == null) {
      return false;
    }
    byte[] bytes = this.heap.getRawObject(index);

    ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
    CacheInputStream objectStream = new CacheInputStream(byteStream, this.sharedObjects, true);
    // Reading in removing mode releases the shared objects the stored object refers to.
    try
    {
      objectStream.readObject();
    }
    catch (Exception e) {
    }
    this.heap.remove(index);
    this.indexes.remove(key);

    return true;
  }

  public void close() throws IOException {
    this.heap.close();
  }

  /**
   * A SecurityException from the delete is ignored once the heap has been closed.
   */
  public void closeAndRemove() throws IOException {
    this.heap.close();
    try {
      this.file.delete();
    } catch (SecurityException e) {
    }
  }
}
