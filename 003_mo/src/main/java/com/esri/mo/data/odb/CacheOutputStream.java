/*
 * Object output stream for shared objects: writeSharedObject registers the object in the
 * SharedObjects table and writes only the returned long handle, which CacheInputStream later looks
 * up in the same table.
 */
package com.esri.mo.data.odb;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class CacheOutputStream extends ObjectOutputStream
{
    private SharedObjects sharedObjects;

    public final void writeSharedObject(Object paramObject) throws IOException
    {
        long l = this.sharedObjects.addObject(paramObject);

        writeLong(l);
    }

    public CacheOutputStream(OutputStream paramOutputStream, SharedObjects paramSharedObjects) throws IOException
    {
        super(paramOutputStream);
        this.sharedObjects = paramSharedObjects;
    }
}
