/*
 * A unit defined by one multiplier to MKS: convertToMKS multiplies by _toMKS and convertFromMKS
 * divides by it. For example, a factor of 0.3048 maps 10 to 3.048 and back. getPEString writes the
 * name and factor in the form UNIT["name",factor].
 */
package com.esri.mo.cs.geod;

public abstract class FactorBasedUnit extends BaseUnit  implements Unit  {
    /**
     * Multiplier to MKS. The no-arg constructor sets it to 1.0; the row constructor does not
     * assign it.
     */
    protected double _toMKS;
    public String getPEString() {
        StringBuffer wktString=new StringBuffer();
		wktString.append("UNIT[\"");
		wktString.append(this.getName());
		wktString.append("\",");
		wktString.append(Double.toString(this._toMKS));
		wktString.append(']');
		return wktString.toString();
    }

    public String convertFromMKSToString(double meters) {
        return Double.toString(convertFromMKS(meters));
    }

    /**
     * Double.parseDouble throws NumberFormatException on text that is not a number.
     */
    public double convertToMKS(String meters) throws ValidationException,NumberFormatException
    {
        double value=Double.parseDouble(meters);
        return convertToMKS(value);
    }

    public double convertFromMKS(double meters_in)                                   {
        return(meters_in/_toMKS);
    }

    public double convertToMKS(double meters_out)  throws ValidationException                              {
        return(meters_out*_toMKS);
    }

    public FactorBasedUnit(String name, String abbr, int code,
                           double factor) {
        super(name,abbr,code);
        _toMKS = factor;
    }


    public FactorBasedUnit(GeodeticRow row,int offset) throws InvalidRowDataException {
        super(row,offset);
    }
    FactorBasedUnit()    {
        _toMKS = 1.0;
    }


}
