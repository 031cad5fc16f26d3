/*
 * Stores serialized objects by Comparable key in a PersistentHeap file. putObject serializes
 * through CacheOutputStream and records the heap slot in an in-memory key index. getObject reads
 * the bytes back through CacheInputStream, and removeObject deserializes in removing mode before
 * it frees the slot. Both streams use one SharedObjects table, so handles written into any entry
 * are looked up in that same table when reading.
 */
package com.esri.mo.data.odb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;

public class ObjectDataStore
{
    private File file;
    private HashMap keyIndex;
    private SharedObjects sharedObjects;
    private PersistentHeap heap;

    public void closeAndRemove() throws IOException
    {
        // The heap is closed before the file is deleted. A SecurityException from delete is
        // ignored.
        this.heap.close();
        try {
            this.file.delete();
        } catch (SecurityException localSecurityException) {
        }
    }

    public void close() throws IOException {
        this.heap.close();
    }

    public boolean removeObject(Comparable paramComparable)
            throws IOException
    {
        Integer localInteger = (Integer)this.keyIndex.get(paramComparable);

        // Unknown keys return false without touching the heap.
        if (localInteger == null) {
            return false;
        }

        byte[] arrayOfByte = this.heap.getRawObject(localInteger.intValue());

        ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
        ObjectInputStream localObjectInputStream = new CacheInputStream(localByteArrayInputStream, this.sharedObjects, true);
        // Reading in removing mode releases the shared objects the entry refers to
        try
        {
            // Any exception while reading is swallowed, so the slot and the index entry are still
            // removed.
            localObjectInputStream.readObject();
        }  catch (Exception localException) {
        }
        this.heap.remove(localInteger.intValue());
        this.keyIndex.remove(paramComparable);

        return true;
    }

    public int getLogicalSize() {
        return this.heap.getLogicalSize();
    }

    public int getFileSize() {
        return this.heap.getFileSize();
    }

    public void putObject(Comparable paramComparable, Object paramObject) throws IOException
    {
        Integer localInteger = (Integer)this.keyIndex.get(paramComparable);
        // A key already in the index is left as it is and the new object is not written, so
        // replacing a value needs a removeObject first.
        if (localInteger == null) {
            // 256 is only the starting buffer size; the buffer grows as the object is written.
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(256);
            CacheOutputStream localCacheOutputStream = new CacheOutputStream(localByteArrayOutputStream, this.sharedObjects);
            localCacheOutputStream.writeObject(paramObject);
            int i = this.heap.putRawObject(localByteArrayOutputStream.toByteArray());
            Integer localInteger2 = new Integer(i);

            this.keyIndex.put(paramComparable, localInteger2);
        }
    }

    public boolean hasObject(Comparable paramComparable) {
        return this.keyIndex.get(paramComparable) != null;
    }

    public Object getObject(Comparable paramComparable)
            throws ClassNotFoundException, IOException
    {
        Object localObject = null;
        Integer localInteger = (Integer)this.keyIndex.get(paramComparable);

        if (localInteger == null) {
            // Unknown keys give null without reading the heap.
            return null;
        }
        byte[] arrayOfByte = this.heap.getRawObject(localInteger.intValue());

        ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
        ObjectInputStream localObjectInputStream = new CacheInputStream(localByteArrayInputStream, this.sharedObjects, false);
        localObject = localObjectInputStream.readObject();

        return localObject;
    }

    public ObjectDataStore(File paramFile, boolean paramBoolean, String paramString) throws IOException
    {
        String str = paramFile.getAbsolutePath();
        this.heap = new PersistentHeap(paramFile, paramBoolean, paramString);
        // Kept so that closeAndRemove can delete the heap's file after closing it.
        this.file = new File(str);
        this.keyIndex = new HashMap();
        this.sharedObjects = new SharedObjects();
    }
}
