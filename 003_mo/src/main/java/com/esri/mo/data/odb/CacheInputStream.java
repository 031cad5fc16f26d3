/*
 * Object input stream that resolves shared objects through the SharedObjects table given at
 * construction, where each shared reference appears in the stream as a long handle. The removing
 * flag, read through isRemoving, tells the code reading the stream to call removeSharedObject
 * instead of readSharedObject.
 */
package com.esri.mo.data.odb;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class CacheInputStream extends ObjectInputStream
{
    private boolean removing;
    private SharedObjects sharedObjects;

    public boolean isRemoving()
    {
        return this.removing;
    }

    public final void removeSharedObject() throws IOException
    {
        // The handle is consumed at the same point readSharedObject would read it, so the stream
        // stays aligned for the fields that follow.
        long l = readLong();

        this.sharedObjects.removeObject(l);
    }

    public final Object readSharedObject() throws IOException
    {
        long l = readLong();

        return this.sharedObjects.getObject(l);
    }

    public CacheInputStream(InputStream paramInputStream, SharedObjects paramSharedObjects, boolean paramBoolean)
            throws IOException
    {
        super(paramInputStream);
        this.sharedObjects = paramSharedObjects;
        this.removing = paramBoolean;
    }
}
