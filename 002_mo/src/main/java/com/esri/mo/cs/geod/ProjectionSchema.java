package com.esri.mo.cs.geod;

/**
* ProjectionSchema is a {@link GeodeticObject} which stores the parameters 
* for a {@link Projection}, which will be the primary object instantiated for use by 
* the coordinate system.
*/

public class ProjectionSchema
    extends BaseNamedGeodeticObject
{
/**
 * One Parameter per row column from index 5 onward, in the same order.
 */
protected Parameter[] _parameterSchemas;
/**
 * Exemplar projection used as the factory for new projections. The row constructor always leaves
 * it non-null.
 */
protected Projection _object;
protected String _peName;


/**
* default constructor
*/

ProjectionSchema()
{
    _peName=new String("");
}


public Projection getExemplar()
{
    return _object;
}

/**
* This method gets the PE name recorded in the GeodeticDatabase file
* 
* @return the PE name
*/

public String getPEProjectionName()
{
    return new String(_peName);
}

/**
 * Writes a PARAMETER entry for each non-unit parameter, then one unit. Returns null if a parameter
 * has no PE name or fails to convert, or if the schema has neither LUNIT nor AUNIT. params must
 * not be longer than the schema.
 */
public String getPEString(Unit angularUnit, Unit linearUnit,Object[] params )
{
    StringBuffer sb=new StringBuffer();
    int linearUnitIndex=-1,angularUnitIndex=-1;
    for (int i=0;i<params.length; i++)
    {
	if (_parameterSchemas[i].getName().equals("LUNIT"))
	{
	    linearUnitIndex=i;
	    continue;
	}
	if (_parameterSchemas[i].getName().equals("AUNIT"))
	{
	    angularUnitIndex=i;
	    continue;
	}
	sb.append(",PARAMETER[\"");
	String x=_parameterSchemas[i].getPEString();
	if (x==null)
	    return null;
	sb.append(x);
	sb.append("\",");
	String d=null;
	try{

	    d=_parameterSchemas[i].convertFrom(params[i],angularUnit,linearUnit);

	}catch (Exception e){return null;}
	sb.append(d);
	d=null;
	sb.append("]");
    }
    // A linear-unit parameter takes precedence, and the angular unit is then not written.
    if (linearUnitIndex!=-1)
    {
	String l=linearUnit.getPEString();
	if (l==null)
	    return null;
	sb.append(",");
	sb.append(l);
	return sb.toString();
    }
    if (angularUnitIndex==-1)
	return null;

    String s=angularUnit.getPEString();

    if (s==null)
	return null;

    sb.append(",");
    sb.append(s);


    return sb.toString();
}



public ProjectionSchema(GeodeticRow row)
    throws InvalidRowDataException
{
    super(row,0);
    // Column 3 is the PE name, column 4 the exemplar class name, and parameters start at column 5.
    // A five-column row gives no parameters.
    if (row.getLength()<=4)
      throw new InvalidRowDataException(row);

    _parameterSchemas=new Parameter[row.getLength()-5];

    _peName=row.getColumn(3);
    String exclass=row.getColumn(4);

    // The try block below assigns _object again, so this branch alone does not decide the result.
    if (exclass==null)
	_object=null;

    try{
    // Any failure loading or casting the class leaves _object null, and the GenericProjection
    // fallback then replaces it.
    _object=(Projection)Utilities.getObject(exclass);
      // Links the exemplar back to this schema so the projections it creates share it.
      _object.setFactory(this);
      } catch(Exception e){  _object=null;}




  for (int i=5; i<row.getLength(); i++)
    _parameterSchemas[i-5]=(Parameter)row.getDatabase().getParameterSchemaTable().getObject(row.getColumn(i));



  // The fallback guarantees useSchema always has an exemplar to delegate to.
  if (_object== null )
    _object = new GenericProjection(this);


}

/**
 * This method creates the {@link GeodeticObject} {@link Projection},
 * defined in the GeodeticDatabase file, with the {@link GeodeticRow}.
 * This will be specially-defined {@link Projection} which is created by a user
 * with a specific set of properties and methods.
 *
 * @exception InvalidRowDataException
 *
 * @return the Projection
 *
 */

public GeodeticObject useSchema(GeodeticRow row, int offset)
    throws InvalidRowDataException
{

    // The concrete exemplar class decides which projection type is built.
    return _object.createObject(row,offset);
}

/**
 * This method creates the {@link GeodeticObject} {@link Projection},
 * defined in the GeodeticDatabase file, with the parameter values
 * given in the parameter array.
 * This will be specially-defined {@link Projection} which is created by a user
 * with a specific set of properties and methods.
 *
 * @param angular the AngularUnit of measure
 *
 * @param linear the LinearUnit of measure
 *
 * @param parameters the Projection construction parameters
 *
 * @param projectionID an int to identify the coordinate system the projection belongs to 
 *
 * @exception InvalidDataException
 *
 * @return the Projection
 *
 */

public GeodeticObject useSchema(Unit angular, Unit linear, String[] parameters, int projectionID)   throws InvalidDataException
{

    return _object.createObject(angular, linear, parameters,projectionID);
}

/**
* A default creation method for a ProjectionSchema from a GeodeticRow (just returns a new ProjectionSchema)
*
*
* @param row a GeodeticRow
* @param offset the offset
*
* @exception InvalidRowDataException
*
* @return  the GeodeticObject created
*
*/

public GeodeticObject createObject(GeodeticRow row, int offset)
    throws InvalidRowDataException
{
    return new ProjectionSchema(row);
}

/**
* This method allows a convert from the value with the outside Unit measure to this Unit
*
*
* @param value the parameter's value
* 
* @param parameterID the ID
*
* @param outsideAngularUnit the outside AngularUnit of the parameter
*
* @param outsideLinearUnit the outside LinearUnit of the parameter
*
* @exception InvalidDataException
*
* @return  the incremental value
*
*/

public double convertDouble(String value, int parameterID, Unit outsideAngularUnit, Unit outsideLinearUnit)   throws InvalidDataException
{
return      _parameterSchemas[parameterID].convertDouble(value,outsideAngularUnit,outsideLinearUnit);
}

/**
* This method allows a convert from the value with the outside Unit measure to this Unit
*
*
* @param value the parameter's value
* 
* @param parameterID the ID
*
* @param outsideAngularUnit the outside AngularUnit of the parameter
*
* @param outsideLinearUnit the outside LinearUnit of the parameter
*
* @exception InvalidDataException
*
* @return  the incremental value
*
*/

public Object convert(String value, int parameterID, Unit outsideAngularUnit, Unit outsideLinearUnit)   throws InvalidDataException
{
return      _parameterSchemas[parameterID].convert(value,outsideAngularUnit,outsideLinearUnit);
}

/**
 * This method converts
 * the values array from the Outside Unit of measure to the Projection's unit of measure
 * and returns a new array of incremented values that are now to be stored in the GeodeticTable
 *
 * @see GeodeticObject#getIncrementalValues()
 *
 * @exception InvalidDataException
 *
 * @return  the incremental values
 *
 */

public Object[] convert(GeodeticRow row, int offset, Unit outsideAngularUnit, Unit outsideLinearUnit)
    throws InvalidDataException
{
    Object[] o=new Object[_parameterSchemas.length];

    for (int i=0; i<_parameterSchemas.length; i++)
    {
        // Column offset+i holds the value for parameter i.
        o[i]=_parameterSchemas[i].convert(row.getColumn(offset+i),outsideAngularUnit,outsideLinearUnit);


    }

    return o;
}

/**
* Returns the number of parameters in the Projection
* @return the number
*/

public int getNumberOfParameters()
{
    return _parameterSchemas.length;
}
/**
* Returns the {@link Parameter} at the given index in the ParameterSchema table
* 
* @return the Parameter
*/
public Parameter getParameterSchema(int i)
{
    return _parameterSchemas[i];
}


}
