/*
 * Abstract cursor that keeps one record of look-ahead in _next, so next hands back that record and
 * calls peek to load the following one, and hasMore is just a null check.
 */
package com.esri.mo.data.feat;

public abstract class BaseCursor implements Cursor
{

  protected Data            _next;

  public void               dispose() {}

  protected void finalize() { dispose();}

  public Data next()
  {
    Data data = _next;
    peek();
    return data;
  }

  public boolean hasMore() { return _next != null; }

  protected abstract void peek();

} /* endclass BaseCursor */
