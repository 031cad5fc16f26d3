/*
 * Reads a schema row in which column 3 names a class that Utilities.getObject instantiates as a
 * prototype, and columns 4 onward name parameter schemas; useSchema then passes rows to that
 * prototype's createObject.
 */
package com.esri.mo.cs.geod;

public class VariableSchema extends BaseNamedGeodeticObject 
{
    protected GeodeticObject _object;
    protected Parameter[] _parameterSchemas;

    public GeodeticObject createObject(GeodeticRow row, int u) throws InvalidRowDataException
    {
        return new VariableSchema(row);
    }
    
    public GeodeticObject useSchema(GeodeticRow row, int u) throws InvalidRowDataException
    {
        return _object.createObject(row, u);        
    }
        
    public VariableSchema(GeodeticRow row) throws InvalidRowDataException
    {
        super(row,0);
        // Rows of three or fewer columns are rejected; a four-column row yields no parameters.
        if (row.getLength() <= 3)
            throw new InvalidRowDataException(row);

        _parameterSchemas = new Parameter[row.getLength()-4];
        String cs = row.getColumn(3);
        if (cs == null)
            throw new InvalidRowDataException(row);
        
        try
        {
            _object = (GeodeticObject) Utilities.getObject(cs);
        }
        catch(Exception ex)
        {
            // Any failure while creating the prototype becomes an InvalidRowDataException for this
            // row.
            throw new InvalidRowDataException(row);
        }

        if (_object == null)
            throw new InvalidRowDataException(row);
        
        for(int i=4;i < row.getLength(); i++)
        {
            // Each name is resolved through the database's parameter schema table, in column
            // order.
            _parameterSchemas[i-4] = (Parameter)row.getDatabase().getParameterSchemaTable().getObject(row.getColumn(i));
        }
    }
    VariableSchema()
    {
    }
}
