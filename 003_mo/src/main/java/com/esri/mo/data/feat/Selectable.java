package com.esri.mo.data.feat;

/*****************************************************************************
 ** This is the base for all tables and feature table that can be queried and
 ** selected.
 ******************************************************************************/


public interface Selectable {

  Cursor getSelectedData(SelectionSet selection);

  Identifiable getData(Comparable id);

  /**
   * The SelectionSet that is returned is bound to this Selectable as its target.
   */
  SelectionSet select(QueryFilter query);
}
