package com.esri.mo.map.ext;

/**
 * GeoCode style describes the definition tags and the input tags used in geocoding.
 * 
 * @see GeoCodeExtension 
 */
public interface GeoCodeStyle {

    /**
     * A name of the geocode style.
     * @return a name of the geocode style
     */
    public String getName();
    
    /**
     * Returns an array of preferred values for the geocode definition fields.
     * @param definitionTagIndex index of a definition tag stored in the GeoCode style
     * @return preferred names
     */
    public String[] getPreferredDefinitionFields(int definitionTagIndex);

    /**
     * Checks if the definition tag is required.
     * @param definitionTagIndex index of a definition tag stored in the GeoCode style
     * @return boolean  
     */
    public boolean isDefinitionTagRequired(int definitionTagIndex);
    
    /**
     * Finds the definition tag index from the string value of the <code>getDefinitionTag</code> method.
     * @param definitionTag a definition tag as returned by the <code>getDefinitionTag</code> method
     * @return a definition tag index
     */
    public int findDefinitionTag(String definitionTag);

    /**
     * Returns the description of a definition tag.
     * @param definitionTag a definition tag index
     * @return a description of a definition tag
     */
    public String getDefinitionTagDescription(int definitionTag);
    
    /**
     * Returns a definition tag from the definition tag index.
     * @param definitionTag a definition tag index
     * @return a definition tag
     */
    public String getDefinitionTag(int definitionTag);

    /**
     * Returns a count of all definition tags used in the GeoCode style.
     * @return the number of the definition tags
     */
    public int getDefinitionTagsCount();

    /**
     * Finds the input tag index from the string value of the <code>getInputTag</code> method.
     * @param inputTag an input tag as returned by the <code>getInputTag</code> method
     * @return an index of the input tag
     */
    public int findInputTag(String inputTag);

    /**
     * Checks if the input tag is required.
     * @param inputTag an input tag index
     * @return boolean
     */
    public boolean isInputTagRequired(int inputTag);
            
    /**
     * Returns the type of the input tag. 
     * @param inputTag an input tag index
     * @return type of the input tag
     */
    public String getInputTagType(int inputTag);
    
    /**
     * Returns the width defined for the input tag.
     * @param inputTag an input tag index
     * @return width of the input tag
     */
    public int getInputTagWidth(int inputTag);

    /**
     * Returns the description of the input tag. 
     * @param inputTag an input tag index
     * @return descriptive name of the input tag
     */
    public String getInputTagDescription(int inputTag);

    /**
     * Returns the label of the input tag. 
     * @param inputTag an input tag index
     * @return label of the input tag
     */
    public String getInputTagLabel(int inputTag);
    
    /**
     * Returns the input tag from the index.
     * @param inputTag an input tag index
     * @return an input tag
     */
    public String getInputTag(int inputTag);
    
    /**
     * Returns a count of all input tags in the GeoCode style. 
     * @return the number of the input tags in the style
     */
    public int getInputTagsCount();

}
