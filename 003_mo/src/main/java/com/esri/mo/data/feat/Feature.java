package com.esri.mo.data.feat;

/*****************************************************************************
 ** This is the general concept of a Feature, whereas attributes or other
 ** information can be attached to a geometry in a map layer form.
 ** No matter what the source of the data that contains the features, the information
 ** needed for basic display, attribution and relations to other data must be
 ** implemented in this interface form.
 ******************************************************************************/

public interface Feature extends MapData, Row {

  /****************************************************************************
   ** request the field that holds the geometry of this feature
   ** @return the shape field of the feature
   ****************************************************************************/

  public Field getShapeField();

}
