package com.esri.mo.cs.geod;

/**
 * A class used to define standard features of a DatumTransformation object.
 */
public abstract class BaseDatumTransformation implements DatumTransformation {
	/**
	 * Set through setTargetEllipsoid; clone() calls clone() on it, so it must be non-null before
	 * an instance is cloned.
	 */
	protected Ellipsoid _targetEllipsoid;
	/**
	 * Set through setSourceEllipsoid; like the target ellipsoid, it must be non-null before
	 * cloning.
	 */
	protected Ellipsoid _sourceEllipsoid;
	/**
	 * Supplies the name and both descriptions. It must be set through setFactory before getName,
	 * getDescription or getLongDescription is called, since those dereference it.
	 */
	protected VariableSchema _schema;
	
    /**
     * See the parent interface <code>NamedObject</code> for a description 
	 * of this method.
	 */
	public String getDescription() {
		return _schema.getDescription();
	}
    
	/**
	 * See the parent interface <code>NamedObject</code> for a description of this method.
	 */
	public String getLongDescription() {
		return _schema.getLongDescription();
	}
    
	/**
	 * See the parent interface <code>NamedObject</code> for a description of this method.
	 */
	public String getName() {
		return _schema.getName();
	}
    
    /**
	 * See the parent interface <code>GeodeticObject</code> for a description of this method.
	 */  
	public GeodeticTable getTable() {
		// Every instance reports the same datum transformation schema table from the database
		// singleton, not a table of its own.
		return GeodeticDatabase.getDatabase().getDatumTransformationSchemaTable();
	}
    
    /**
	 * See the parent interface <code>GeodeticObject</code> for a description of this method.
	 */
	abstract public GeodeticObject createObject(GeodeticRow row, int index)
		throws InvalidRowDataException;
    
    /**
	 * See the parent interface <code>GeodeticObject</code> for a description of this method.
	 */
	abstract public String getPEString();
	
	/**
	 * Set the VariableSchema for this datumTransformation.
     * 
     * @param schema The <code>VariableSchema</code> to set as this objects 
     * schema.
	 */
	public void setFactory(VariableSchema schema) {
		_schema = schema;
	}
	
	/**
	 * See the parent interface <code>DatumTransformation</code> for 
     * a description of this method. 
	 */
	public void setSourceEllipsoid(Ellipsoid ellipsoid) {
		_sourceEllipsoid = ellipsoid;
	}
	
	/**
	 * See the parent interface <code>DatumTransformation</code> for 
     * a description of this method.
	 */
	public void setTargetEllipsoid(Ellipsoid ellipsoid) {
		_targetEllipsoid = ellipsoid;
	}
	
	/**
	 * Return a boolean indicating whether this object has a foward() and 
     * inverse() method for calculating datum tranformations.
     * @return true if the object has a foward() and inverse() method
	 */
	public boolean hasDatumTransformation() {
		// Always true at this level, even for subclasses that keep the forward() and inverse()
		// below, which leave the point unchanged.
		return true;
	}
	
	/**
	 * See the parent interface <code>DatumTransformation</code> for 
     * a description of this method.
	 */
	public Ellipsoid sourceEllipsoid() {
		return _sourceEllipsoid;
	}
	
	/**
	 * See the parent interface <code>DatumTransformation</code> for 
     * a description of this method.
	 */
	public Ellipsoid targetEllipsoid() {
		return _targetEllipsoid;
	}
	
	/**
	 * See the parent interface <code>DatumTransformation</code> for 
     * a description of this method.
	 */
	public void forward(Point3D position)
		throws CalculationException {
	}
	
	/**
	 * See the parent interface <code>DatumTransformation</code> for 
     * a description of this method.
	 */
	public void inverse(Point3D position)
		throws CalculationException {
	}
	
    /**
	 * See the parent interface <code>Object</code> for a description of this method.
	 */
    public Object clone() {
		BaseDatumTransformation retval=null;
		try {
			// The field-by-field copy leaves _schema shared between the original and the copy.
			retval=(BaseDatumTransformation)super.clone();
		} catch (CloneNotSupportedException e) {
			// Ignore.
		}
		
		// The copy holds the results of Ellipsoid.clone() rather than the original ellipsoid
		// references.
		retval._sourceEllipsoid=(Ellipsoid)_sourceEllipsoid.clone();
		retval._targetEllipsoid=(Ellipsoid)_targetEllipsoid.clone();
		return retval;
	}
}
