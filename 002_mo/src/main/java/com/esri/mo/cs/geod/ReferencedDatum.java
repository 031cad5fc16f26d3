package com.esri.mo.cs.geod;

public class ReferencedDatum extends BaseNamedGeodeticObject 
{
  private DatumTransformation datumTransformation;
  private int datumTransformationId;

  /**
   * This constructor exists for the specifc use in creating an instance of this
   * class solely to be able to call createObject() on it to create a subclass
   * of this class. A subclass with no parameters can be instantiated and
   * returned, for instance, but one with parameters is needed to use the database
   * loader which initially is what this is used for. Should only be used
   * in this way
   * 
   */
  ReferencedDatum() 
  {

  }

  /**
   * Creates a referenced datum for a geographic coordinate system, using a
   * NoneDatumTransformation from its ellipsoid to WGS84.
   * @param gcs The geographic coordinate system to be referenced
   */
  ReferencedDatum(GeographicCoordinateSystem gcs)
  {
    // The names are copied from the geographic system. The transformation is the no-op kind from
    // that system's ellipsoid to WGS84.
    _description = new String(gcs.getDescription());
    _longDescription = new String(gcs.getLongDescription()); 
    _name        = new String(gcs.getName());
    _table       = null;
    datumTransformationId = 0;
    datumTransformation = new NoneDatumTransformation();
    datumTransformation.setSourceEllipsoid(gcs.getEllipsoid());
    datumTransformation.setTargetEllipsoid(Ellipsoid.WGS84);
  }

  public int getDatumTransformationID() {
    return datumTransformationId;
  }

  public DatumTransformation getDatumTransformation()
  {
   return datumTransformation;
  }

  /**
   * Returns the source ellipsoid of the datum transformation
   */
   public Ellipsoid getEllipsoid()
   {
     return datumTransformation.sourceEllipsoid();
   }
    
   /**
    * Constructor for ReferencedDatum based on the table rows in the configuration database.
    * If no datum definition can be found, an InvalidRowDataException will be thrown.
    */
   public ReferencedDatum(GeodeticRow row)
                throws InvalidRowDataException {
      super(row,0);
      // The row needs at least five columns: the id at 3, the schema key at 4, and transformation
      // parameters from 5.
      if (row.getLength() <= 3) {
         throw new InvalidRowDataException(row);
      }

      String lName = new String(_name);
      GeographicCoordinateSystem lEllipsoid = null;

      // The lookup key is the name up to the first '-'. For "ABC-XYZ" the key is "ABC".
      int dIx = lName.indexOf('-');
      if (dIx != -1) {
         lName = lName.substring(0,dIx);
      }
      lEllipsoid = (GeographicCoordinateSystem)
          GeodeticDatabase.getDatabase().getGeographicCoordinateSystemTable().getObject(lName);
      // A missing system is printed and the row is rejected.
      if (lEllipsoid == null) {
         System.out.println("Could not find "+lName+
                                                 ", "+dIx+", "+_name);
         throw new InvalidRowDataException(row);
      }
      try{
      // A bad id is printed and left at 0.
      datumTransformationId = Integer.parseInt(row.getColumn(3));
      }
      catch(NumberFormatException nfe){
        System.out.println("Row: "+row.getColumn(0)+", "+row.getColumn(1)+", "+row.getColumn(3));
      }
      VariableSchema datumSchema =  (VariableSchema)
        row.getDatabase().getDatumTransformationSchemaTable().getObject(row.getColumn(4));
      if (datumSchema == null) {
        throw new InvalidRowDataException(row);
      }
      // A null result throws InvalidRowDataException before setFactory runs.
      datumTransformation = (DatumTransformation) datumSchema.useSchema(row,5);
      if (datumTransformation == null) {
        throw new InvalidRowDataException(row);
      }
	  datumTransformation.setFactory(datumSchema);
      datumTransformation.setSourceEllipsoid(lEllipsoid.getEllipsoid());
      datumTransformation.setTargetEllipsoid(Ellipsoid.WGS84);
    }

  /**
   * This overwritten definition of createObject will copy the subclass of
   * CordinateSystem and create it in a new instance. Think of this method as
   * the "new" operator that you can override
   * 
   */
  public GeodeticObject createObject(GeodeticRow row, int offset)throws InvalidRowDataException 
  {
    return new ReferencedDatum(row);
  }

  /**
   * Transforms a point from this datum to WGS84
   */
  public void toWGS84(Point3D p)
        throws CalculationException {
      datumTransformation.forward(p);
  }

  /**
   * Transforms a point from WGS84 to this datum
   */
  public void fromWGS84(Point3D p)
        throws CalculationException {
      datumTransformation.inverse(p);
  }

   /**
    * Method that returns true if the passed in object can be identified
	* to be the same datum. This will use the name field to make the
	* determination to see if they represent the same datum. So a comparison
	* will be made on the string value (case sensitive)
	*/
   public boolean isSameDatum(ReferencedDatum toDatum){
      // Case-sensitive name comparison; a null argument throws NullPointerException.
      return toDatum.getName().equals(this.getName());
   }
   
   /**
    * Method that returns true if there is information to perform a datum shift.
	*/
   public boolean hasDatumTransformation(){
	   if (datumTransformation!=null){
			if (datumTransformation.hasDatumTransformation()){
					return true;
			}
	   }
	   return false;
   }
}
