package com.esri.mo.data.feat;

/**
 * A searchable and selectable dataset of rows described by its fields.
 */
public interface Table extends com.esri.mo.data.feat.Searchable, com.esri.mo.data.feat.Selectable, Dataset {
  
  /**
   * Codes getWhereClauseSupport returns to say which kind of where clause the table takes.
   */
  public static final int WHERE_SQL = 0;
  public static final int WHERE_INFO = 1;

  public abstract int getWhereClauseSupport();

  public abstract Fields getFields();
}
