package com.esri.mo.util;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

/**
 * Locates Properties files through an index Properties file. Each entry of
 * the index has an integer key and a value of the form
 * <code>name,label,file</code>, for example:
 * <p>0=md,mediumdata,mediumdatascenario.properties</p>
 */
public class BasePropertiesResourceFileLocator implements PropertiesFileLocator 
{
    /**
     * Class whose resources the listed files are loaded relative to. The two-argument constructor
     * replaces the default.
     */
    private Class   resourceClass;
    private HashMap fileNameMap;
    private HashMap labelMap;
    private String[] filenames;
    static Class locatorClass;
    /**
     * Create a new BasePropertiesResourceFileLocator from the given index Properties.
     * Entries are ordered by their integer keys.
     * @param props  the index Properties
     * @exception IllegalArgumentException if props is null or empty
     */
    public BasePropertiesResourceFileLocator(Properties props)
    {
	    // resources are looked up relative to this class unless another class is given
	    resourceClass = locatorClass == null
	        ? (locatorClass = loadClass("com.esri.mo.util.BasePropertiesResourceFileLocator"))
	        : locatorClass;
	
	    // An empty index is rejected, so filenames always has at least one entry.
	    if (props == null || props.size() == 0)
	        throw new IllegalArgumentException();
	    
	   
	    IntegerList ilist = new IntegerList();
	    Enumeration keys = props.keys();
	    
	    while(keys.hasMoreElements()) 
	    {       
	        String tmp = (String) keys.nextElement();
	        // Every key must be a String that parses as an int. Any other key fails with
	        // ClassCastException or NumberFormatException.
	        ilist.add(Integer.parseInt(tmp));
	    }
	    
	    // Sorting numerically puts key 10 after key 2, whereas string order would put it first.
	    int[] intArr = ilist.toArray();
	    // Sort the array.
	    Arrays.sort(intArr);
	    
	    filenames = new String[intArr.length];
	    labelMap = new HashMap(intArr.length);
	    fileNameMap = new HashMap(intArr.length);
	    
	    String item;
	    for (int i = 0; ; i ++)
	    {
	        if (i >= intArr.length)
	            break;
	        item = props.getProperty(String.valueOf(intArr[i]));
	
	        // Splits at the first and last comma, e.g.
	        // "md,mediumdata,mediumdatascenario.properties" gives name "md", label "mediumdata"
	        // and file "mediumdatascenario.properties". A value with fewer than two commas throws
	        // StringIndexOutOfBoundsException.
	        int first = item.indexOf(",");
	        int last = item.lastIndexOf(",");
	
	        String fn = item.substring(0,first).trim();
	        // If two entries share a name, filenames lists it twice, but both maps keep only the
	        // entry with the higher key.
	        filenames[i] = fn;
	        labelMap.put(fn, item.substring(first+1,last).trim());
	        fileNameMap.put(fn, item.substring(last+1).trim());
	    }
    }
    
    public BasePropertiesResourceFileLocator(Class _class, String file) throws IOException
    {
       this(Resource.getProperties(_class, file));
       // Assigned after this(...) returns, so it replaces the default class. The index file itself
       // is also read relative to _class.
       resourceClass = _class;
    }
    
    /**
     * Finds a properties file by name.
     *
    * @param filename The filename to find. Parent paths are not expected here.
     * @exception IOException is thrown when the file is not found
     * @return Properties An instance of the Properties file is returned
     */
    public Properties findfile(String filename) throws IOException
    {
        // Lookup the file name in the map
        // Get the Properties file name associated
        String f = (String) fileNameMap.get(filename);
        // Only names listed in the index resolve. Any other name throws IOException.
        if (f == null)
            throw new IOException();
        
        // Now return the Properties instance
        return Resource.getProperties(resourceClass,f);
    }
    
    /**
     * Gets the label associated with the filename in this mapping.
     * 
    * @param filename The filename
    * @return the label, or null if the filename is not in this mapping
     */
    public String getLabel(String filename) throws IOException
    {
        return (String) labelMap.get(filename);
    }

    /**
     * Get all filenames managed by this locator.
     * 
     * @return String[] array of key filenames in the file relationship map
     */
    public String[] getFilenames()
    {
        // Returns a copy, so callers cannot reorder or change the stored list.
        String[] filenameArray = new String[filenames.length];
        System.arraycopy(filenames, 0, filenameArray, 0, filenameArray.length);
        return filenameArray;
    }

    static Class loadClass(String className) 
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Rethrown as an Error, so the constructor declares no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
