/*
 * Builds a schema from a geodetic row. Column 3 names a prototype object, looked up through
 * Utilities. Columns 4 onward name parameter schemas, resolved through the database's parameter
 * schema table. useSchema hands row-to-object creation to that prototype.
 */
package com.esri.mo.cs.geod;

public class VariableSchema extends BaseNamedGeodeticObject {

	protected Parameter[] _parameterSchemas;

	protected GeodeticObject _object;

	VariableSchema() {
	}

	public VariableSchema(GeodeticRow row) throws InvalidRowDataException {
		super(row, 0);
		if (row.getLength() <= 3) {
			throw new InvalidRowDataException(row);
		}
		// Rows of length 3 or less were rejected above, so a row of exactly 4 columns gives an
		// empty parameter array.
		_parameterSchemas = new Parameter[row.getLength() - 4];
		String objectName = row.getColumn(3);
		if (objectName == null) {
			throw new InvalidRowDataException(row);
		}
		try {
			_object = (GeodeticObject) Utilities.getObject(objectName);
		} catch (Exception e) {
			throw new InvalidRowDataException(row);
		}
		if (_object == null) {
			throw new InvalidRowDataException(row);
		}
		int j = 0;
		for (int i = 4; i < row.getLength(); i++, j++) {
			_parameterSchemas[j] = (Parameter) row.getDatabase().getParameterSchemaTable()
					.getObject(row.getColumn(i));
		}
    }
    
    public GeodeticObject useSchema(GeodeticRow row, int index)
        throws InvalidRowDataException {
		return _object.createObject(row, index);
    }

	public GeodeticObject createObject(GeodeticRow row, int index)
			throws InvalidRowDataException {
		return new VariableSchema(row);
	}
}
