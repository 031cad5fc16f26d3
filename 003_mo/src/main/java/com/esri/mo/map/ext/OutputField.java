package com.esri.mo.map.ext;

/**
 * The <code>OutputField</code> class holds both a display and an internal name for 
 * a layer field to be used with <code>ExtractExtension</code>.
 * 
 * @see ExtractExtension     
 */
public class OutputField {
    /**
     * Output field's name.
     */
    public String _name = null;

    /**
     * Output field's alias.
     */
    public String _alias = null;


    /**
     * @param name a name of the output field
     * @param alias an alias of the output field
     */
    public OutputField(String name, String alias) {
        // Both values are stored as given, with no null check, and the public fields can be
        // reassigned later.
        _name = name;
        _alias = alias;
    }
}
