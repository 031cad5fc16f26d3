package com.esri.mo.data.feat;

import com.esri.mo.data.qb.QBException;

public class DataSelectionSet extends BaseSelectionSet {

  /*****************************************************************************
   ** this class supports a search of the iterator
   ** @param filter the query filter to apply to the set
   ** @return the feature cursor
   *****************************************************************************/

  public Cursor search(QueryFilter filter) {
    // A compile or parse error in the where clause is rethrown as IllegalArgumentException that
    // carries the QBException text.
    String msg;
    try {
      Cursor list = getAllData();
      return new BaseQueryFilterCursor(list, filter);
    }
    catch (QBException qbe) {
      msg = qbe.toString();
    }
    throw new IllegalArgumentException(msg);
  }

  /*****************************************************************************
   ** requests a cursor of all selected records
   ** @param selection the selection set
   ** @return the feature cursor
   *****************************************************************************/

  public Cursor getSelectedData(SelectionSet selection) {

    // A selection made on a different target is refused; targets are compared by identity.
    if (selection == null || selection.getTarget() != this.getTarget()) throw new IllegalArgumentException();
    Cursor list = getAllData();

    return new BaseSelectionFilterCursor(list, selection, true);
  }

  /*****************************************************************************
   ** request the data object specified by the data id
   ** @param id the data id of the object to locate
   ** @return the object
   *****************************************************************************/

  public Identifiable getData(Comparable id) {
    if (id == null) throw new IllegalArgumentException();
    if (in(id)) {
      // Members are stored as EmbeddedDataID, so a matching id holds the data object itself.
      EmbeddedDataID embedded = (EmbeddedDataID) id;
      return embedded.getData();
    }
    return null;
  }

  /*****************************************************************************
   ** the selection set clone
   ** @return the selection set
   *****************************************************************************/

  public Object clone() {
    // The clone shares the target and copies the members into a new set.
    BaseSelectionSet sel = new DataSelectionSet(getTarget());
    sel.add(this);
    return sel;
  }

  /*****************************************************************************
   ** reqeust a list of records that have been selected
   ** @return a feature cursor
   *****************************************************************************/

  public Cursor getAllData() {
    return new DataSelectionCursor(this, iterator());
  }

  /*****************************************************************************
   ** add a member to the selection set
   ** @param id the feature whose id needs to be added to the selection set
   *****************************************************************************/

  public void add(Identifiable id) {

    EmbeddedDataID embedded = new EmbeddedDataID(id);
    super.add(embedded);

  }

  /*****************************************************************************
   ** add a member to the selection set
   ** @param id a data id that must be an embedded id; the cast rejects any other
   *****************************************************************************/

  public void add(Comparable id) {
    // The cast makes sure only embedded ids enter the set, since getData casts them back.
    EmbeddedDataID embedded = (EmbeddedDataID) id;
    super.add(id);
  }

  /*****************************************************************************
   ** constructor method
   ** @param feat the feature selection set
   ** @param cursor the features to select
   *****************************************************************************/

  public DataSelectionSet(Selectable feat, Cursor cursor) {
    super(feat);
    if (cursor == null) throw new IllegalArgumentException();
    // The cursor is drained fully, and every record must be Identifiable, before it is disposed.
    while (cursor.hasMore())
      add((Identifiable) cursor.next());
    cursor.dispose();
  }

  /*****************************************************************************
   ** constructor method
   ** @param feat the feature selection set of members
   *****************************************************************************/

  public DataSelectionSet(Selectable feat) {
    super(feat);
  }
}
