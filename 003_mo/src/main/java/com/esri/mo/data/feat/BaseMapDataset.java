/*
 * Abstract map dataset that leaves search to subclasses and reports changes through a multicaster
 * created on first use. invalidate fires a DataEvent to every added listener. fetch and
 * removeDataListener do nothing here, so an added listener stays registered.
 */
package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;

public abstract class BaseMapDataset extends BaseGeoDataset implements
    MapDataset
{

  private DataEventMulticaster listeners          = null;


  public abstract Cursor search(QueryFilter qfilter);

  public void fetch(Envelope envelope, double d, int i, int i1) { }

  public void invalidate()
  {
    DataEvent dataevent = new DataEvent(this, 2);
    dispatchEvent(dataevent);
  }

  public synchronized void removeDataListener(DataListener dataListener) { }

  public synchronized void addDataListener(DataListener dataListener) { getListeners().add(dataListener); }

  public void dispatchEvent(DataEvent dataevent) { getListeners().fireEvent(dataevent); }

  /**
   * The first add or dispatch creates the multicaster, so dispatching with no listeners still
   * allocates an empty one.
   */
  private final DataEventMulticaster getListeners()
  {
    if (listeners == null) listeners = new DataEventMulticaster();
    return listeners;
  }

} /* endclass BaseMapDataset */
