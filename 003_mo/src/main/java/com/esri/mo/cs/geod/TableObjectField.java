/*
 * Combo box listing every entry of the named GeodeticDatabase table, added in iterator order when
 * constructed.
 */
package com.esri.mo.cs.geod;

import java.util.Iterator;

import javax.swing.JComboBox;

public class TableObjectField extends JComboBox{
    private String tableName;
    private GeoDialogInfo dialogInfo;
  public TableObjectField(String tableName, GeoDialogInfo info) {
      this.tableName = tableName;
      for(Iterator it = GeodeticDatabase.getDatabase().getTable(this.tableName).iterator();it.hasNext();){               
        addItem(it.next());  
      }    
  }
}
