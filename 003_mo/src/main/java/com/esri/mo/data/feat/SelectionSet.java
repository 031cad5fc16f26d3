package com.esri.mo.data.feat;

import java.util.Iterator;

/*****************************************************************************
 *This interface is used for maintaining a list of selections on a feature layer.
 *The implementation of a feature selection set should maintain the MapDataset from
 *which it was created, and ensure that only things that belong to the target
 *set are inserted into it.
 ******************************************************************************/


public interface SelectionSet extends Selectable, Searchable {

  /**
   * clone on a selected set should return the List of Identifiable items that
   * were self-managed by this list.
   *
   * @return the copy of the selection set
   */
  public Object clone();

  /**
   * if an object exists in this list and needs to be tracked, then the data ID
   * is passed onto this method and it needs to match up by a comparison techniquie
   *
   * @param id Comparable
   * @return boolean
   */
  boolean in(Comparable id);

  void intersect(SelectionSet selection);

  void subtract(SelectionSet selection);

  void subtract(Comparable id);

  void add(SelectionSet selection);

  void add(Comparable id);

  /**
   * Sets are combined only with sets of the same target; getSelectedData compares targets by
   * identity.
   */
  Selectable getTarget();

  Iterator iterator();

  void clear();

  int size();
}
