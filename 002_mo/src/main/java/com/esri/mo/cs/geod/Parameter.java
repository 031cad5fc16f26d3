/*
 * A projection parameter that is named, built as a geodetic object and given a PE string. It can
 * be edited through a Swing component and converted between text and values using primary and
 * default linear units.
 */
package com.esri.mo.cs.geod;

import javax.swing.JComponent;

public interface Parameter extends NamedObject, GeodeticObject,PEObject{

    /**
     * Editing utility
     */
    public JComponent createComponent(GeoDialogInfo info) throws InvalidDataException;
    public Object convert(String s, Unit primaryUnit,
								   		 Unit defaultLinearUnit) throws InvalidDataException;

    public double convertDouble(String size, Unit primaryUnit, Unit defaultLinearUnit) throws InvalidDataException;

    public String convertFrom(Object value, Unit primaryUnit, Unit defaultLinearUnit) throws InvalidDataException;

}
