package com.esri.mo.file.shp;

/** The multiple part shape. <p>A multiple part shape is a spatial object
    in vectorial form made of parts, each holding a number of points
    with x and y coordinates. The M and Z variants add m and z values.
   <p>                   */

public interface MultiPartShape {

  /** Returns the number of parts in which this XY shape is partitioned.
      Use this method to initialize the first value of a nested loop over
      the parts and points in the case of polylines and polygons.
      @return The number of parts.
  */
  public int getNumParts();

/** Sets the number of parts for this XY shape.
    @param numParts The number of parts of the parts vector
*/
  public void setNumParts(int numParts);


/** Returns the number of points that belong to the part.
    @param part The number of the part, starting counting from 0.
    @return The number of points in this part.
*/
  public int getNumPoints(int part);


/** Sets the number of points for this part.
 @param part The number of the part, starting counting from 0.
 @param numPoints The number of points in the part vector
 @see #getNumPoints(int)*/
  public void setNumPoints(int part, int numPoints);


/** Returns the number of points in this XY shape.
    @return The number of points.
*/
  public int getNumPoints();


/** Use this to obtain the specific x coordinate in the vertex array of this
    shape.
    @param part The index to the part vector, where the vertex belongs,
                starting counting from 0
    @param point The index to the vertex vector, starting counting from 0
    */
  public double getXAt(int part, int point);


/** Use this to obtain the specific y coordinate in the vertex array of this
    shape.
    @param part The index to the part vector, where the vertex belongs,
                starting counting from 0
    @param point The index to the vertex vector, starting counting from 0 */
  public double getYAt(int part, int point);


/** Returns the vector of x coordinates in this part of the XY shape.
@param part The index to the part vector, where the vertex belongs,
                starting counting from 0
    @return The points' x coordinates.
*/
  public double[] getX(int part);


/** Returns the vector of y coordinates in this part of the shape.
@param part The index to the part vector, where the vertex belongs,
                starting counting from 0
    @return The points' y coordinates.
*/
  public double[] getY(int part);


/** Returns the range of the x coordinates of this multi-part shape.
@return The x range.
*/
  public double[] getRangeX();


/** Returns the range of the y coordinates of this multi-part shape.
@return The y range. */
  public double[] getRangeY();


/** Sets the x coordinate of the specific point in the XY array of this
    shape.
    @param part The index or the part to which the point belongs,
                starting counting from 0
    @param point The index in the part array of the point's (x) position,
                starting counting from 0
    @param xPos The new x position
*/
  public void setXAt(int part, int point, double xPos);


/** Sets the y coordinate of the specific point in the XY array of this
    shape.
    @param part The index or the part to which the point belongs,
                starting counting from 0
    @param point The index in the part array of the point's (y) position,
                starting counting from 0
    @param yPos The new y position
*/
  public void setYAt(int part, int point, double yPos);


/** Sets all (x) points of a part to those of the input array.
    @param part The index or the part to which the point belongs,
                starting counting from 0
@param xPos The x positions */
  public void setX(int part, double[] xPos);


/** Sets all (y) points of a part to those of the input array.
    @param part The index or the part to which the point belongs,
                starting counting from 0
@param yPos The y positions */
  public void setY(int part, double[] yPos);


  /**
   * This method takes no arguments and returns nothing, unlike the field getValue methods, which
   * take a record byte array.
   */
  public void getValue();


  /**
   * Like getValue, this takes no arguments and returns no status code.
   */
  public void putValue();


}
