package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.util.Locale;

/**
 * A LocaleElement object is used in MapDescription parsing and exporting to determine the number format and date format applied to attribute column values when rendering feature Layer objects. 
 * The parameters (variant, country, language) match the input arguments of the standard java.util.Locale class.
 */
public class LocaleElement extends ElementNode {

    private String language;
    public static final String TagName = "LOCALE";
    private String country;
    private String variant;

    /**
     * getVariant
     * 
     * Get the value of variant.
     * @return  Returns the current variant from the locale element. 
     * @see #getCountry()
     * @see #getLanguage
     */
    public String getVariant() 
    {
    	// An empty or absent variant gives null rather than an empty string; createLocale maps
    	// that null back to "".
    	if(Util.isEmptyAttribute(getAttribute("variant")))
    		return null;
        return getAttribute("variant");
    }

    /**
     * setVariant
     * 
     * Set the value of variant.
     * @param variant Variant for the locale (optional).
     * @see #getVariant
     */
    public void setVariant(String variant) 
    {
        // Stored as given, with no check against valid variant codes.
        setAttribute("variant", variant);       
    }

    /**
     * getCountry
     * 
     * Get the country for the locale.
     * @return Returns the country for the locale element.
     * @see #getLanguage
     * @see #setCountry
     */
    public String getCountry() 
    {
    	// An empty or absent country gives null, as with getVariant.
    	if(Util.isEmptyAttribute(getAttribute("country")))
    		return null;
        return getAttribute("country");
    }

    /**
     * setCountry
     * 
     * Set the country of the locale.
     * @param country Country for the locale (optional).
     * @see #getCountry
     */
    public void setCountry(String country) 
    {
        setAttribute("country", country);       
    }

    /**
     * getLanguage
     * 
     * Get the language for the locale.
     * @return Returns the language for the locale element.
     * @see #getCountry
     * @see #setLanguage
     */
    public String getLanguage() 
    {
    	// An empty or absent language gives null, as with getVariant.
    	if(Util.isEmptyAttribute(getAttribute("language")))
    		return null;
        return getAttribute("language");
    }

    /**
     * setLanguage
     * 
     * Set the language for the locale.
     * @param language Language for the locale (optional).
     * @see #getCountry
     * @see #getLanguage
     */
    public void setLanguage(String language) 
    {
        setAttribute("language", language); 
    }

    /**
     * createLocale
     * 
     * Creates a Locale, using the domain-related values of this element.
     * @return Returns a local object.
     * @see #getCountry
     * @see #getLanguage
     * @see #getVariant
     */
    public Locale createLocale() 
    {
        // The java.util.Locale constructor throws NullPointerException on null arguments, so every
        // missing part becomes "".
        String language = getLanguage();
        if(language == null)
            language = "";
        String country = getCountry();
        if(country == null)
            country = "";
        String variant = getVariant();
        if(variant == null)
            variant = "";
        // With language "en", country "US" and no variant, this gives the en_US locale; with
        // nothing set, the root-like empty locale.
        return new Locale(language, country, variant);
    }
}
