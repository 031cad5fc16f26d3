package com.esri.mo.data.feat;

/******************************************************************************
 *All information associated with a set of fields can be extended and described
 *in this interface.
 ******************************************************************************/


public interface Fields extends Cloneable {

  String[] getNames();

  /**
   * This returns an index into getFields that selects the field used for display.
   */
  int getDisplayFieldIndex();

  Field[] getFields(); // the actual list

  /*****************************************************************************
   *find a field using its name in the list
   *@param name is the name of the field
   *@return the index of the field
   *****************************************************************************/
  int findField(String name);

  /*****************************************************************************
   *find the index of a field
   *@param field is the field to locate
   *@return the index of the field
   *****************************************************************************/

  int findField(Field field);

  /*****************************************************************************
   * the number of fields to be used
   *****************************************************************************/

  int getNumFields();

  /*****************************************************************************
   * the cloning would be to return a set that won't change due to edits
   ****************************************************************************/

  Object clone();

  boolean equals(Fields fields);

  /*****************************************************************************
   *get a field by its index
   *@param index is the index to the array of fields
   *@return the field
   *****************************************************************************/

  Field getField(int index) throws ArrayIndexOutOfBoundsException;

}
