package com.esri.mo.util;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

/**
 * Locates property files stored as Resources.
 * <P>
 * The keys of the properties must be integers; entries are processed in ascending key order.
 * The values for the properties are assumed to be comma-separated, with 3 values:
 * key, label and resource name.
 *
 * For example:
 *  1=Roads,ROADS,roads.axl
 */
public class BasePropertiesResourceFileLocator implements PropertiesFileLocator {
	
	/**
	 * Filenames in ascending key order; labels and resourceNames are keyed by the same filename,
	 * so a filename repeated under two keys keeps only the later entry's label and resource.
	 */
	private String[] filenames;
	private HashMap labels, resourceNames;
	private Class resourceClass;
	
	static Class locatorClass; 

	static Class loadClass(String clsName) {
	    Class cls = null;
	    try {
	      cls = Class.forName(clsName);
	    } catch(ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	    return cls;
	}

	
	  /**
	   * Returns a copy, so callers cannot reorder or overwrite the stored list.
	   */
	  public String[] getFilenames() {	
		String[] result = new String[filenames.length]; 
		System.arraycopy(filenames, 0, result, 0, result.length); 
		return result;
	}
	
  
 
  /**
   * Returns null for a filename that was never listed.
   */
  public String getLabel(String filename)  throws IOException {
		return (String) labels.get(filename);
  }
  
  /**
   * An unknown filename raises IOException rather than returning null.
   */
  public Properties findfile(String filename) throws IOException {  
	String resourceFq = (String) resourceNames.get(filename); 
	  
	if (resourceFq == null) {
		throw new IOException( ); 
	}
	return Resource.getProperties(resourceClass, resourceFq);
	
  }
	
	/**
	 * Loads the properties resource and processes its contents.
	 * @param parent Class used to locate the properties resource and the resources it names.
	 * @param filename Name of the properties resource.
	 * @throws IOException if the properties could not be loaded
	 */
  public BasePropertiesResourceFileLocator(Class parent, String filename) throws IOException {
		// The delegated constructor sets resourceClass to this class; it is overwritten only after
		// it returns, so parent wins.
		this (Resource.getProperties(parent, filename ) );
		this.resourceClass = parent;
		

	}    
  
  /**
   * Processes the given properties.
   * @param props The Properties containing the file maps.
   * @throws IllegalArgumentException if props is null or empty
   */
  
  public BasePropertiesResourceFileLocator(Properties props ) {  
		
	  if (locatorClass == null){
		  locatorClass = loadClass("com.esri.mo.util.BasePropertiesResourceFileLocator"); 
	  }
	  // resources are looked up relative to this class unless another class is given
	  resourceClass = locatorClass;
	  
	  // Checked after the class lookup, so a null or empty props still sets locatorClass.
	  if(props == null || props.size() == 0) throw new IllegalArgumentException();
		
	  String key;
	  int[] keys;  

//  Now guarantee that the properties will be scanned in order 0 - last... so put keys into sorted array.		
		IntegerList ints = new IntegerList();
		// Every key must parse as an integer; any other key raises NumberFormatException.
		for ( Enumeration enum1= props.keys() ;  enum1.hasMoreElements() ; ) {
			// get Integer values
			ints.add(Integer.parseInt((String) enum1.nextElement()));
		}
		keys = ints.toArray(); 
		Arrays.sort(keys); 
		
		filenames = new String[keys.length];
		labels = new HashMap(keys.length);   
		resourceNames = new HashMap(keys.length);   
		String value;
		for (int n = 0; n < keys.length; n++){
			key = String.valueOf( keys[n]);
			value = props.getProperty(key);
		
			// A value needs at least two commas; with one, p0 equals p2 and the label is empty,
			// and with none, substring throws.
			int p0 = value.indexOf(","); // First separator found b/w filename and label. 
			// Using the last comma lets the label itself contain commas, e.g. "1=Roads,Main,
			// Minor,roads.axl" gives label "Main, Minor".
			int p2 = value.lastIndexOf(","); // Last separator found between label and resource

			String filename = value.substring(0, p0).trim(); 
			filenames[n] = filename;
			
			String label = value.substring(p0+1,p2).trim();
			labels.put(filename, label); 
			
			String resourceFqName = value.substring(p2+1).trim();
			resourceNames.put(filename,   resourceFqName );
		}		
	}
	
}
