/*
 * Specialises the two-parallel conic to one standard parallel by setting both _lat1 and _lat2 to
 * _lat0, so the parent's init takes its equal-parallel branch, where the cone constant is
 * sin(_lat0). A scale factor _k0 takes row slot 4, so the later slots move down by one compared
 * with the parent (x0 and y0 sit in slots 5 and 6).
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

public class LambertOneParallel extends LambertTwoParallels {
	
	LambertOneParallel()
	{
		super();		
	}
	
	public LambertOneParallel(ProjectionSchema schema, GeodeticRow r, int row) throws InvalidRowDataException {
		// Passing true stops the parent constructor from running its own loadParameters, whose
		// slot layout differs from the one used here.
		super(schema, r, row, true);
		loadParameters();
	}

	public LambertOneParallel(Ellipsoid spheroid, double lon0, double lat0, double k0, double x0, double y0) throws ValidationException {
		super(spheroid, lon0, lat0, lat0, lat0, x0, y0);
		// The parent constructor has already run init with _k0 set to 1, so the given k0 replaces
		// that value only afterwards.
		_k0 = k0;
	}
	
	public void init() throws ValidationException {
		super.init();
		// A zero standard parallel would give a cone constant of sin(0), which is 0, and the
		// parent divides by it.
		if (Utilities.angleIsZero(_lat0))
			throw new ValidationMessageException(Resource.getBundleText("LOPStandardParallel"));
		// toGeographic divides by _k0, so values below 1e-12 are rejected.
		if (_k0 < 1e-12)
			throw new ValidationMessageException(Resource.getBundleText("LOPScaleFactor"));
	}
	
	public GeodeticObject createObject(GeodeticRow r, int row) throws InvalidRowDataException {
		return new LambertOneParallel(getSchema(), r, row);
	}
	
	public LambertOneParallel(Unit au, Unit lu, String[] row, int index, ProjectionSchema schema) throws InvalidDataException {
		super(au, lu, row, index, schema);
		loadParameters();
	}
	
	public GeodeticObject createObject(Unit au, Unit lu, String[] row, int index) throws InvalidDataException {
		return new LambertOneParallel(au, lu, row, index, getSchema());
	}	
	
	@Override
	protected void assignValues() {
		super.assignValues();
        setValue(2, _lon0);
        setValue(3, _lat0);
        setValue(4, _k0);
        setValue(5, _x0);
        setValue(6, _y0);
	}

	private void loadParameters()
	{
		_lon0 = getValue(2);
		_lat0 = getValue(3);
		_k0 = getValue(4);
		_x0 = getValue(5);
		_y0 = getValue(6);
		_lat1 = _lat0;
		_lat2 = _lat0;
	}
	
}
