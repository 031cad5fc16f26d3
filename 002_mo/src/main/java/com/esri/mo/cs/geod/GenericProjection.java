/*
 * Holds a projection whose parameters sit in one schema-sized array: the angular unit at index 0,
 * the linear unit at index 1 and the converted schema values after them. The array is filled
 * either from a database row or from strings. The schema converts each raw field and later renders
 * the array as a PE string, which getPEString and getPECoordSysString wrap with the projection
 * name, ellipsoid and Greenwich meridian. Geographic conversions pass straight through with no
 * datum shift, and the makeHorizon helpers record the valid longitude span, split at ±π, as a
 * Horizon.
 */
package com.esri.mo.cs.geod;

public class GenericProjection extends BaseProjection {

	private Object[] values;
	protected Horizon _horizon;
	
	/**
	 * Allocates the array on first use and seeds only the two unit slots; the other slots stay
	 * null until setValue writes them.
	 */
	protected Object[] getValues() {
		if (values == null) 	{
			
			values = new Object[getSchema().getNumberOfParameters() ];
			assignValues();
		}
		return values;
	}
	
	/**
	 * Casts the slot to Double, so it suits only the number slots, not index 0 or 1, which hold
	 * units.
	 */
	protected double getValue(int index) {
		return ((Double) (getParameterValue(index))).doubleValue();
	}
	protected void setValue(int index, double value) {
		getValues();
		values[index] = new Double(value);
	}
	
	 /**
	  * An index past the end gives null rather than an exception; a negative index still throws.
	  */
	 public Object getParameterValue(int index) {
		Object retval = null;
		
		getValues();
		if (values != null)	{
			if (index < values.length)	{
				retval = values[index];
			}
		}
		return retval;
    }	
	
	GenericProjection() {
	}

	GenericProjection(ProjectionSchema schema) {
		super(schema);
	}

	
	public GenericProjection(ProjectionSchema s,GeodeticRow row, int offset) throws InvalidRowDataException {
		super(s);
		
			try {
				_angleUnit = null;
				_linearUnit = null;
				_ellipsoid = null;

				values = new Object[s.getNumberOfParameters()];
				for (int i = 0; i < s.getNumberOfParameters(); i++)	{
					
					// Order matters: slot 0 is converted with both units null, slot 1 with the
					// angular unit just found, and each later slot with both units.
					values[i] = s.convert(row.getColumn(i + offset),i,this._angleUnit,this._linearUnit);
					
					if (i == 0)		{
						_angleUnit = (Unit) values[i];		
					} else if (i == 1)		{
						_linearUnit = (Unit) values[i];		
						
					}
				}
				// Falls back to the angular unit when the row gave no linear unit; slot 1 of the
				// array keeps its null.
				if (_linearUnit == null)
					_linearUnit = _angleUnit;
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure while reading or converting a field becomes this single exception
				// for the whole row.
				throw new InvalidRowDataException(row);
			}
	}
	protected  void assignValues() {
		values[0] = _angleUnit;
		values[1] = _linearUnit;
	}
	
	
	public GenericProjection(Unit angleUnit, Unit linearUnit, String[] values,int offset, ProjectionSchema s) throws InvalidDataException {
		super(s);
		
			try {
				_angleUnit = angleUnit;
				_linearUnit = linearUnit;
				_ellipsoid = null;

				this.values = new Object[s.getNumberOfParameters()];
				for (int i = 0; i < s.getNumberOfParameters(); i++)	{
					
					if (i == 0)		{
						this.values[i] = _angleUnit;		
					}
					else if (i == 1)		{
						this.values[i] = _linearUnit;		
					} else {
						// Strings are read at i + offset, so with offset 3 parameter 2 reads
						// values[5]; slots 0 and 1 come from the arguments instead.
						this.values[i] = s.convert(values[i + offset],i,_angleUnit,_linearUnit);
					}
  				}
				if (_linearUnit == null)
					_linearUnit = _angleUnit;
			} catch (Exception e) {
				e.printStackTrace();
				throw new InvalidDataException();
			}
	}

	public String getPEString() {

        // Missing units are defaulted and stored back in the fields, so later calls also see
        // decimal degrees and meters.
        if (this._angleUnit == null)		_angleUnit = AngularUnit.DECIMAL_DEGREES;
        if (this._linearUnit == null)		_linearUnit = LinearUnit.METERS;

        StringBuffer buf = new StringBuffer();

        buf.append("PROJECTION"); 
		buf.append("[\"");
		buf.append(getSchema().getPEProjectionName());
		buf.append("\"]");

		buf.append(getSchema().getPEString(this._angleUnit,this._linearUnit,getValues()));
        return buf.toString();
	}

	public String getPEDatumString() {
		return "";
	}
	public Datum getDatum() 	{
		return new Datum(_ellipsoid.getName(),_ellipsoid);
	}

	public void toWGS84Geographic(Point3D p) throws CalculationException
		{
		// no datum transforms with generic projection
		this.toGeographic(p);
		}
	public void 		fromWGS84Geographic(Point3D p) throws CalculationException	{
		// no datum transforms with generic projection
		this.fromGeographic(p);
	}

	public boolean hasDatumTransformation() {	return false;	}
	public boolean hasEllipsoidalSolution() {	return true;	}
	public boolean hasSphereSolution() {	return true;	}

	public PrimeMeridian getPrimeMeridian() { return PrimeMeridian.GREENWICH; }
	
    public String getPECoordSysString() {

		if (!this.isLatitudeLongitude())	{
			// The ellipsoid name serves as both the geographic system name and the datum name.
			return "PROJCS[\"" + this.getName() + "\",GEOGCS[\"" + _ellipsoid.getName() + "\",DATUM[\"" + _ellipsoid.getName() + "\"," + 
				_ellipsoid.getPEString() + "],"  + PrimeMeridian.GREENWICH.getPEString() + "," + getPEString() + "]]";
		}
	   return 	"GEOGCS[\""  + 
				this._ellipsoid.getName() + "\",DATUM[\"" + this._ellipsoid.getName() + "\"," + 
				this._ellipsoid.getPEString() + "]," +
				PrimeMeridian.GREENWICH.getPEString() + "]";

    }

	public Object clone() 	{
		 GenericProjection retval = null;
		 retval = (GenericProjection) super.clone();
		 return retval;
     
	}


	public GeodeticObject createObject(GeodeticRow row, int offset) throws InvalidRowDataException {
		return new GenericProjection(getSchema(),row, offset);
	}

	public GeodeticObject createObject(Unit angleUnit, Unit linearUnit, String[] values,int offset) throws InvalidDataException {
		return new GenericProjection(angleUnit, linearUnit, values,offset,getSchema());
	}
	public Horizon 	getHorizon()	{
		return _horizon;
	}
	
	/**
	 * A central meridian within 1e-14 of zero gives one envelope over -π to π; otherwise the span
	 * is cut at the opposite meridian, so π/2 is cut at -π/2.
	 */
	protected void makeHorizon(double centralMeridian, double minY, double maxY) 	{
		if (Math.abs(centralMeridian) < 1e-14) {
			_horizon = new EnvelopeHorizon(-Math.PI , Math.PI, minY, maxY);
		} else {
			if (centralMeridian > 0) {
				_horizon =  new DoubleEnvelopeHorizon(-Math.PI  ,centralMeridian -Math.PI , Math.PI, minY, maxY);
			} else {
				_horizon =  new DoubleEnvelopeHorizon( -Math.PI ,centralMeridian + Math.PI, Math.PI, minY, maxY);
			}
		}

	}

	/**
	 * A range that runs past -π or π is wrapped into two envelopes; for leftX = -4 the pieces are
	 * -π to rightX and about 2.28 to π.
	 */
	protected void makeHorizon(double leftX, double rightX, double minY, double maxY) 	{
		if (leftX < -Math.PI) {
			_horizon = new DoubleEnvelopeHorizon(-Math.PI , rightX, leftX + 2 * Math.PI , Math.PI, minY, maxY);
		} else  {
		if (rightX > Math.PI) {
			_horizon = new DoubleEnvelopeHorizon(-Math.PI , rightX - 2 * Math.PI,leftX, Math.PI, minY, maxY);
		} else  {
			_horizon = new EnvelopeHorizon(leftX, rightX , minY, maxY);
		}			
		}
			

	}

	/**
	 * The first horizon is saved before the second call overwrites the field, and then the two are
	 * joined.
	 */
	protected void makeHorizon(double x0, double x1,double x0a, double x1a, double minY, double maxY) 	{
		Horizon t;
		makeHorizon(x0,x1,  minY, maxY);
		t = _horizon;
		makeHorizon(x0a,x1a,minY, maxY);
		_horizon = new DoubleHorizon(t, _horizon);
	}

	public GeodeticTable getTable() 	{
	return null;
	}

}
