package com.esri.mo.map.ext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * GeoCodeStyle is used to store the data for a geocoding operation for a specific type
 * of information, which in turn requires specific information e.g.
 * address, city, state.
 */
public class BaseGeoCodeStyle implements GeoCodeStyle
{

    /**
     * Name of the geocode style.
     * @undocumented
     */
    private String styleName;


    /**
     * Collection of user-specified geocode field IDs.
     * The inputTags are strings, and they act as IDs for user-specified
     * fields, e.g. "Address", "State".
     * @undocumented
     */
    private String[] inputTags;


    /**
     * Collection of labels associated with the user-specified
     * input tags.
     * @undocumented
     */
    private String[] inputTagLabels;


    /**
     * Collection of width values associated with the user-specified
     * input tags.
     * @undocumented
     */
    private String[] inputTagWidths;


    /**
     * Collection of type values associated with the user-specified
     * input tags.
     * @undocumented
     */
    private String[] inputTagTypes;


    /**
     * Collection of description values associated with the user-specified
     * input tags.
     * @undocumented
     */
    private String[] inputTagDescriptions;


    /**
     * Collection of boolean flags that determine whether the
     * input tags are required for this style.
     * @undocumented
     */
    private boolean[] inputTagRequired;


    /**
     * Collection of field IDs used by the definition entities.
     * The definitionTags serve to map an internal field ID to an
     * actual user-defined field, so that fields of disparate names
     * can act as the "same thing" for the geocoding service.
     * @undocumented
     */
    private String[] definitionTags;


    /**
     * Collection of descriptions associated with the definition
     * field IDs.
     * @undocumented
     */
    private String[] definitionTagDescriptions;


    /**
     * Collection of comma-separated field lists, for each
     * definition field ID, representing the user-defined field
     * preferences.
     * @undocumented
     */
    private String[] preferredDefinitionFieldLists;


    /**
     * Collection of required flags associated with the
     * definitions.
     * @undocumented
     */
    private boolean[] definitionTagRequired;


    /**
     * The key used to search property value/key pairs that define an input tag field.
     * @undocumented
     */
    private static final String INPUT_KEY = "input"; //$NON-NLS-1$


    /**
     * The key used to search property value/key pairs that define a "name" related value pairs.
     * @undocumented
     */
    private static final String NAME_KEY = "name"; //$NON-NLS-1$


    /**
     * The key used to search property value/key pairs that define a "definition" related value pairs.
     * @undocumented
     */
    private static final String DEFINITION_KEY = "definition"; //$NON-NLS-1$


    /**
     * The key used to search property value/key pairs that define a "description" related value pairs.
     * @undocumented
     */
    private static final String DESC_KEY = "desc"; //$NON-NLS-1$


    /**
     * The key used to search property value/key pairs that define a "label" related value pairs.
     * @undocumented
     */
    private static final String LABEL_KEY = "label"; //$NON-NLS-1$


    /**
     * The key used to search property value/key pairs that define a "width" related value pairs.
     * @undocumented
     */
    private static final String WIDTH_KEY = "width"; //$NON-NLS-1$


    /**
     * The key used to search property value/key pairs that define a "type" related value pairs.
     * @undocumented
     */
    private static final String TYPE_KEY = "type"; //$NON-NLS-1$


    /**
     * The key used to search property value/key pairs that define a "required" related value pairs.
     * @undocumented
     */
    private static final String REQUIRED_KEY = "required"; //$NON-NLS-1$


    /**
     * The key used to search property value/key pairs that define a "preferences" related value pairs.
     * @undocumented
     */
    private static final String PREF_KEY = "pref"; //$NON-NLS-1$


    /**
     * Separator of list of "preferences" related value pairs.
     * @undocumented
     */
    private static final String LIST_SEPARATOR = ","; //$NON-NLS-1$
    /**
     * @undocumented
     * @param styleName
     * @param props
     */
    public BaseGeoCodeStyle(String styleName, Properties props) throws IOException
    {
        super();
        if (styleName == null || props == null)
        	throw new IllegalArgumentException();
        this.styleName = styleName;
        // Keys are numbered from 1, e.g. input1.name, input2.name; each later input array must
        // have exactly this many entries.
        inputTags = this.readStringValues(INPUT_KEY, NAME_KEY, props);
        // A style needs at least one input tag and, below, at least one definition tag.
        if (inputTags.length == 0)
        	throw new IOException();
        inputTagDescriptions = this.readStringValues(INPUT_KEY, DESC_KEY, props);
        // Equal lengths let every per-index getter index the parallel arrays with the same bounds.
        if (inputTagDescriptions.length != inputTags.length)
        	throw new IOException();
        inputTagLabels = this.readStringValues(INPUT_KEY, LABEL_KEY, props);
        if (inputTagLabels.length != inputTags.length)
        	throw new IOException();
        inputTagWidths = this.readStringValues(INPUT_KEY, WIDTH_KEY, props);
        if (inputTagWidths.length != inputTags.length)
        	throw new IOException();
        inputTagTypes = this.readStringValues(INPUT_KEY, TYPE_KEY, props);
        if (inputTagTypes.length != inputTags.length)
        	throw new IOException();
        // Only the value "true", ignoring case, reads as required; any other text reads as false.
        inputTagRequired = this.readBooleanValues(INPUT_KEY, REQUIRED_KEY, props);
        if (inputTagRequired.length != inputTags.length)
        	throw new IOException();
        definitionTags = this.readStringValues(DEFINITION_KEY, NAME_KEY, props);
        if (definitionTags.length == 0)
        	throw new IOException();
        definitionTagDescriptions = this.readStringValues(DEFINITION_KEY, DESC_KEY, props);
        if (definitionTagDescriptions.length != definitionTags.length)
        	throw new IOException();
        definitionTagRequired = this.readBooleanValues(DEFINITION_KEY, REQUIRED_KEY, props);
        if (definitionTagRequired.length != definitionTags.length)
        	throw new IOException();
        preferredDefinitionFieldLists = this.readStringValues(DEFINITION_KEY, PREF_KEY, props);
        if (preferredDefinitionFieldLists.length != definitionTags.length)
        	throw new IOException();
    }


    /**
     * Reads the values of the keys <code>domain1.fetchKey</code>,
     * <code>domain2.fetchKey</code>, ... until a key is missing.
     * @undocumented
     * @param domain
     * @param fetchKey
     * @param props
     * @return The trimmed values in key order.
     */
    private String[] readStringValues(String domain, String fetchKey, Properties props)
    {
        ArrayList arr = new ArrayList();
        String key, val;
        // Numbering stops at the first missing index: with input1, input2 and input4 present, two
        // values are returned and input4 is ignored.
        for (int i = 1; ; i++) {
            // For example domain "definition", i = 2 and fetchKey "pref" give the key
            // "definition2.pref".
            key = new StringBuffer(domain).append(i).append(".").append(fetchKey).toString(); //$NON-NLS-1$
            if ((val = props.getProperty(key)) == null) {
                break;
            }
            // add string
            arr.add(val.trim());
        }
        // build return array
        String[] ret = new String[arr.size()];
        arr.toArray(ret);
        return ret;
    }


    /**
     * @undocumented
     * @param domain
     * @param fetchKey
     * @param props
     * @return The values read as booleans.
     */
    private boolean[] readBooleanValues(String domain, String fetchKey, Properties props)
    {
        boolean[] ret;
        String[] strs = this.readStringValues(domain, fetchKey, props);
        ret = new boolean[strs.length];
        for (int i = 0; i < strs.length; i++) {
            // Boolean's string constructor yields true only for "true" ignoring case, so "yes" or
            // "1" read as false.
            ret[i] = new Boolean(strs[i]).booleanValue();
        }
        return ret;
    }

    
    /**
     * Retrieves the total number of input parameters that are user-defined.
     */
    public int getInputTagsCount()
    {
        return inputTags.length;
    }

    
    /**
     * Retrieves an input parameter with the specified index.
     * @param index The index value. Its valid range is  [0, {@link #getInputTagsCount()}).
     */
    public String getInputTag(int index)
    {
        return inputTags[index];
    }

    /**
     * Retrieves a label value which is used to describe a
     * specified user input tag.
     * @param index The index value. Its valid range is [0, {@link #getInputTagsCount()}).
     */
    public String getInputTagLabel(int index)
    {
        return inputTagLabels[index];
    }

    
    /**
     * Retrieves a description value which is used to describe a
     * specified user input tag.
     * @param index The index value. Its valid range is [0, {@link #getInputTagsCount()}).
     */
    public String getInputTagDescription(int index)
    {
        return inputTagDescriptions[index];
    }

    
    /**
     * Retrieves a display width value which is used to describe a
     * specified user input tag.
     * @param index The index value. Its valid range is [0, {@link #getInputTagsCount()}).
     */
    public int getInputTagWidth(int index)
    {
        // Widths are parsed on each call, not at load, so a non-numeric width throws
        // NumberFormatException only here.
        return Integer.parseInt(inputTagWidths[index]);
    }

    
    /**
     * Retrieves a type that describes the what the user field specifies.
     * @param index The index value. Its valid range is [0, {@link #getInputTagsCount()}).
     */
    public String getInputTagType(int index)
    {
        return inputTagTypes[index];
    }

    
    /**
     * Retrieves the index of the input tag matching the specified 
     * user input tag, ignoring case.
     * @param key The user input tag.
     * @return The input tag index matching the specified user input tag.
     * If -1 is returned no match was found for specified user input tag.
     */
    public int findInputTag(String key)
    {
        return findIndex(key, inputTags);
    }

    
    /**
     * Retrieves the value that determines whether a user input tag field
     * is required for a geocoding operation.
     * @param index The index value. Its valid range is [0, {@link #getInputTagsCount()}).
     */
    public boolean isInputTagRequired(int index)
    {
        return inputTagRequired[index];
    }

    
    /**
     * Retrieves an index of a value from a <code>key</code> param.
     * @param key The key.
     * @param array Array of string values.
     * @return The index of the <code>key</code> param; if the key is not found, -1 is returned.
     */
    private final int findIndex(String key, String[] array)
    {
    	// Matching ignores case and the first match wins when tags repeat; a null key throws
    	// NullPointerException, since the arrays are never empty.
    	for (int i = 0; i < array.length; i++)
    		if (key.equalsIgnoreCase(array[i]))
    			return i;
        return -1;
    }

    
    /**
     * Retrieves the number of definitions that can be assigned
     * to a geocoding operation.
     */
    public int getDefinitionTagsCount()
    {
        return definitionTags.length;
    }

    
    /**
     * Retrieves the definition tag for a field at the specified index.
     * The definition returned is a user-defined internal field.
     * @param index The index value. Its valid range is [0, {@link #getDefinitionTagsCount()}).
     */
    public String getDefinitionTag(int index)
    {
        return definitionTags[index];
    }

    
    /**
     * Retrieves a description value which is used to describe a specified definition.
     */
    public String getDefinitionTagDescription(int index)
    {
        // The index range is [0, getDefinitionTagsCount()).
        return definitionTagDescriptions[index];
    }

    
    /**
     * Retrieves the index of the definition tag matching the specified
     * internal field tag, ignoring case.
     * @param key The internal field tag.
     * @return The definition tag index matching the specified
     * internal field tag. If -1 is returned, no key value is found.
     */
    public int findDefinitionTag(String key)
    {
        return findIndex(key, definitionTags);
    }

    
    /**
     * Retrieves the value that determines whether a definition field
     * is required for a geocoding operation.
     * @param index The index value. Its valid range is [0, {@link #getDefinitionTagsCount()}).
     */
    public boolean isDefinitionTagRequired(int index)
    {
        return definitionTagRequired[index];
    }

    
    /**
     * Retrieves the list of the favorite definitions preferred as a
     * geocoding input source.
     * @param index The index value. Its valid range is [0, {@link #getDefinitionTagsCount()}).
     */
    public String[] getPreferredDefinitionFields(int index)
    {
    	String theString = preferredDefinitionFieldLists[index];
        // Empty tokens are skipped and tokens are not trimmed: "A,,B" gives {"A","B"}, "A, B"
        // gives {"A"," B"}, and an empty list gives an empty array.
        StringTokenizer st = new StringTokenizer(theString, LIST_SEPARATOR);
        String[] ret = new String[st.countTokens()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = st.nextToken();
        }
        return ret;
    }


    /**
     * Returns the name of this GeoCodeStyle Object.
     */
    public String getName()
    {
        return styleName;
    }

}
