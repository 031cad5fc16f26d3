/*
 * On a click in the sample-value list, inserts the selected value into the owner's query text,
 * quoted or encoded for the type of the field kept in the sample list's "field" client property.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.data.feat.Field;
import com.esri.mo.data.query.clause.QueryEnvironment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

class ValueListMouseListener extends MouseAdapter {

  private final QueryBuilderLight owner;

  ValueListMouseListener(QueryBuilderLight owner) {
    this.owner = owner;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    JList currentList = (JList) e.getSource();
    
    Object selectedItem = currentList.getSelectedValue();
    Object field = owner.sampleList.getClientProperty("field");

    // Nothing is inserted until both a value is selected and a field has been stored.
    if (selectedItem == null || field == null) {
      return;
    }

    Field f = (Field) field;

    String value = (String) selectedItem;

    // String values go through QueryEnvironment.encodeString, dates get single quotes, so X
    // becomes 'X', and other types pass unchanged.
    if (f.isString()) {
      value = QueryEnvironment.encodeString(value);
    } else if (f.isDate()) {
      value = "'" + value + "'";
    }

    QueryBuilderLight.appendText(owner, " " + value + " ", 3);
  }
}
