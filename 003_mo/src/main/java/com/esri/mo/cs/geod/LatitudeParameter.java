package com.esri.mo.cs.geod;

/**
* This parameter can be used by the projection objects to specify a latitude
*/
public class LatitudeParameter extends com.esri.mo.cs.geod.AngularParameter {
    /**
     * Builds an angle entry box that starts at 0 and is limited to plus or minus pi/2 radians,
     * which is plus or minus 90 degrees of latitude.
     */
    public javax.swing.JComponent createComponent(com.esri.mo.cs.geod.GeoDialogInfo gdi) throws com.esri.mo.cs.geod.InvalidDataException {
        double d = 0.0; // Default value for the degree entry box.
        com.esri.mo.cs.geod.NumericField nf = new com.esri.mo.cs.geod.AngularField(d,gdi);
        nf.setRange(-1.5707963267949066,1.5707963267949066);
        return nf;
    }

    /**
     * Factory used when reading rows; it passes the row and precision through to the angular
     * parameter constructor.
     */
    public GeodeticObject createObject(GeodeticRow row, int precision) throws InvalidRowDataException {
      return new LatitudeParameter(row, precision);
    }

    public LatitudeParameter(GeodeticRow row, int precision) throws InvalidRowDataException {
        super(row, precision);
    }
    LatitudeParameter() {
        super();
    }
}
