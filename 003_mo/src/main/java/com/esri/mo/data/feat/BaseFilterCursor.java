/*
 * Filtering cursor: peek pulls records from the wrapped cursor until accept approves one or the
 * wrapped cursor runs out, leaving _next null; dispose passes through to it.
 */
package com.esri.mo.data.feat;

public abstract class BaseFilterCursor extends BaseCursor
{

  protected Cursor    _cursor;


  public void dispose() { _cursor.dispose(); }

  protected void peek()
  {
    _next = null;
    while (_cursor.hasMore())
    {
      _next = _cursor.next();
      if (accept(_next))
        return;
    }

    _next = null;
  }

  protected abstract boolean accept(Data data);

} /* endclass BaseFilterCursor */
