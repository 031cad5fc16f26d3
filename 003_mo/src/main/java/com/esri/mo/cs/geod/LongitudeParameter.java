package com.esri.mo.cs.geod;

/**
* This parameter can be used by the projection objects to specify a longitude.
*/
public class LongitudeParameter extends com.esri.mo.cs.geod.AngularParameter {
    /**
     * The range is plus or minus pi radians, which is plus or minus 180 degrees of longitude.
     */
    public javax.swing.JComponent createComponent(com.esri.mo.cs.geod.GeoDialogInfo gdi) throws com.esri.mo.cs.geod.InvalidDataException {
        double d = 0.0; // Default value for the degree entry box.
        com.esri.mo.cs.geod.NumericField nf = new com.esri.mo.cs.geod.AngularField(d,gdi);
        nf.setRange(-3.1415926535898033,3.1415926535898033);
        return nf;
    }

    /**
     * Factory used when reading rows; it passes the row and precision through to the angular
     * parameter constructor.
     */
    public GeodeticObject createObject(GeodeticRow row, int precision) throws InvalidRowDataException {
      return (GeodeticObject) new LongitudeParameter(row, precision);
    }

    public LongitudeParameter(GeodeticRow row, int precision) throws InvalidRowDataException {
        super(row, precision);
    }
    LongitudeParameter() {
        super();
    }
}
