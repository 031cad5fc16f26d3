/*
 * Reference-counted entry of the SharedObjects table. It starts with one reference, incRef and
 * decRef adjust the count, decRef returns the new count, and destroy drops the held object.
 */
package com.esri.mo.data.odb;

class SharedObject
{
    private final SharedObjects sharedObjects;
    private Object object;
    private long refCount;
    private long handle;

    public void destroy()
    {
        this.object = null;
    }

    public long decRef() {
        this.refCount -= 1L;

        return this.refCount;
    }

    public void incRef() {
        this.refCount += 1L;
    }

    public long getHandle() {
        return this.handle;
    }

    public Object getObject() {
        return this.object;
    }

    public SharedObject(SharedObjects sharedObjects, Object object, long handle)
    {
        this.sharedObjects = sharedObjects;
        this.refCount = 1L;
        this.handle = handle;
        this.object = object;
    }
}
