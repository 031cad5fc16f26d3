package com.esri.mo.cs.geod;

/** A Geodetic Linear Unit.
 * This stores the following fields
 * <ul>
 * <li> 0: Name </li>
 * <li> 1: Description </li>
 * <li> 2: Abbreviated Name </li>
 * <li> 3: Suffix used when displaying values in this unit. </li>
 * <li> 4: Factor converting values in this unit to meters </li>
 * <li> 5: Precision typically associated with this unit. </li>
 * </ul>
 */
public class LinearUnit extends FactorBasedUnit implements Unit  {
    /**
     * One metre per unit, with a precision of 3 tenths.
     */
    public static final LinearUnit METERS = new LinearUnit("METERS","m",3,1.0);

    public   GeodeticObject createObject(GeodeticRow gi,int i) throws InvalidRowDataException {
      return (GeodeticObject) new LinearUnit(gi,i);
    }

    public LinearUnit(String name, String suffix, int precisionIn10ths, double toMKS) {
        super(name,suffix,precisionIn10ths,toMKS);
    }
    public LinearUnit(GeodeticRow gi, int i) throws InvalidRowDataException {
        super(gi,i);
        // A row needs at least 6 columns; the suffix, factor and precision come from columns 3 to
        // 5.
        if (gi.getLength() > 5) {
            try {
                _suffix = gi.getColumn(3);
                _toMKS = Double.parseDouble(gi.getColumn(4));
                _precision = Integer.parseInt(gi.getColumn(5));
            } catch (Exception ex) {
                throw new InvalidRowDataException(gi);
            }
        } else 
            throw new InvalidRowDataException(gi);
    }

    LinearUnit() {
        super();
    }
}
