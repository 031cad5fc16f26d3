package com.esri.mo.file.shp;

/** A multiple part shape whose points also carry m values.
<br>
<br>
@see MultiPartShape
*/



public interface MultiPartShapeM extends MultiPartShape
{


/** Returns the vector of m values in this part of the shape.
@param part The index to the part vector, where the vertex belongs,
                starting counting from 0
    @return The m values. */
  public double[] getM(int part);


/** Use this to obtain the specific m value in this shape.
    @param part The array index in the part vector, where the vertex belongs,
                starting counting from 0
    @param point The array index in the vertex vector, starting counting
                from 0 *in the part vector* */
  public double getMAt(int part, int point);


/** Returns the range of the m values of this multi-part shape.
@return The m range. */
  public double[] getRangeM();


/** Sets the vector of m values in this part of the shape.
@param part The index to the part vector, where the vertex belongs,
                starting counting from 0
@param mPos The m values */
  public void setM(int part, double[] mPos);


/** Use this to set up the specific m value in this shape.
    @param part The array index in the part vector, where the vertex belongs,
                starting counting from 0
    @param point The array index in the vertex vector, starting counting
                from 0 *in the part vector*
    @param mPos The new m value */
  public void setMAt(int part, int point, double mPos);



}
