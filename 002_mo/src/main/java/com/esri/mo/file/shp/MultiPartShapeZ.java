package com.esri.mo.file.shp;

/** A multiple part shape whose points also carry z values.
<br>
<br>
@see MultiPartShapeM
*/

public interface MultiPartShapeZ extends MultiPartShapeM
{


/** Returns the vector of z values in this part of the shape.
@param part The index to the part vector, where the vertex belongs,
                starting counting from 0
    @return The z values. */
  public double[] getZ(int part);


/** Use this to obtain the specific z coordinate in this shape.
    @param part The array index in the part vector, where the vertex belongs,
                starting counting from 0
    @param point The array index in the vertex vector, starting counting
                from 0 *in the part vector* */
  public double getZAt(int part, int point);


/** Returns the range of the z values of this multi-part shape.
@return The z range. */
  public double[] getRangeZ();


/** Sets the vector of z values in this part of the shape.
@param part The index to the part vector, where the vertex belongs,
                starting counting from 0
            @param zPos The z values */
  public void setZ(int part, double[] zPos);


/** Use this to set up the specific z coordinate in this shape.
    @param part The array index in the part vector, where the vertex belongs,
                starting counting from 0
    @param point The array index in the vertex vector, starting counting
                from 0 *in the part vector*
    @param zPos The new z position */
  public void setZAt(int part, int point, double zPos);


}
