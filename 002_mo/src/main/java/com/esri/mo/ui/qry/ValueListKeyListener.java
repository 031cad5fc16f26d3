/*
 * On Enter in the sample-value list, inserts the selected value into the owner's query text,
 * formatted for the type of the field stored as the sample list's "field" client property.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.data.feat.Field;
import com.esri.mo.data.query.clause.QueryEnvironment;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;

class ValueListKeyListener extends KeyAdapter {

  private final QueryBuilderLight owner;

  ValueListKeyListener(QueryBuilderLight owner) {
    this.owner = owner;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      JList currentList = (JList) e.getSource();

      Object selectedItem = currentList.getSelectedValue();
      // The field is read from the owner's sample list, not from the event's source list.
      Object field = owner.sampleList.getClientProperty("field");

      if (selectedItem == null || field == null) {
        return;
      }

      Field f = (Field) field;

      String value = (String) selectedItem;

      // String values go through QueryEnvironment.encodeString, and dates are wrapped in single
      // quotes, so X becomes 'X'; values of other types are inserted as listed.
      if (f.isString()) {
        value = QueryEnvironment.encodeString(value);
      } else if (f.isDate()) {
        value = "'" + value + "'";
      }
      
      QueryBuilderLight.appendText(owner, " " + value + " ", 3);
    }
  }
}
