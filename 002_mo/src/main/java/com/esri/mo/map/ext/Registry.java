package com.esri.mo.map.ext;

import com.esri.mo.axl.map.ExtensionElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.map.dpy.LayerExtension;
import com.sun.xml.tree.ElementNode;

import java.io.IOException;
import java.util.HashMap;

/**
 * This class provides functionality to store and retrieve LayerExtension classes that are identified by a unique name.
 * All names are converted to lower case.
 */
public class Registry {
  /**
   * Keys are always stored lower-cased, and every lookup lower-cases its argument, so names are
   * case-insensitive. A null name throws in get, remove and createInstance.
   */
  private HashMap extensionsByName = new HashMap();
  
  /** Creates a Registry object */
  public Registry() {}
  
  /**
   * Adds a LayerExtension to the map of extensions. 
   * @param name The ID for the extension.
   * @param extensionClass The LayerExtension class for this ID.
   * @exception ClassCastException If the class is not a LayerExtension.
   * @exception IllegalArgumentException If the ID or the class is null.
   */
  public void put(String name, Class extensionClass) {
	if (name == null || extensionClass == null) {
      throw new IllegalArgumentException();
    }
    
    // Resolves the LayerExtension class on first use and caches it in a static field. Concurrent
    // first calls may both resolve it.
    if (false == (layerExtensionClass == null
        ? (layerExtensionClass = classForName("com.esri.mo.map.dpy.LayerExtension"))
        : layerExtensionClass).isAssignableFrom(extensionClass)) {
      // Rejecting other classes here is what lets createInstance cast its result to
      // LayerExtension.
      throw new ClassCastException();
    }
    
    synchronized (extensionsByName) {
      // Putting an existing name again replaces its class.
      extensionsByName.put(name.toLowerCase(),extensionClass);
    }
  }
  
  /**
   * Retrieves a LayerExtension class from this Registry. 
   * @param name The ID of the LayerExtension to retrieve.
   * @return The named LayerExtension class.
   */
  public Class get(String name) {
    synchronized (extensionsByName) {
      return (Class)extensionsByName.get(name.toLowerCase());
    }
  }
  
  /**
   * Removes a LayerExtension from this Registry. 
   * @param name The ID of the LayerExtension to remove.
   */
  public synchronized void remove(String name) {
    synchronized (extensionsByName) {
      extensionsByName.remove(name.toLowerCase());
    }
  }
  
  /**
   * Creates a LayerExtension instance of the type corresponding to the specified ID. 
   * @param name The ID of the LayerExtension to instantiate.
   * @return An initialized LayerExtension (uses default constructor), or null if the ID is not registered.
   */
  public LayerExtension createInstance(String name) throws InstantiationException, IllegalAccessException {
    synchronized (extensionsByName) {
      Class extensionClass = (Class)extensionsByName.get(name.toLowerCase());
      // newInstance needs an accessible no-argument constructor; otherwise it throws.
      return (extensionClass == null) ? null : (LayerExtension)extensionClass.newInstance();
    }
  }
  
  /**
   * Loads the content of the extension xml node into the specified LayerExtension instance. 
   * @param extension The LayerExtension to be loaded from the xml element.
   * @param extensionElement The ElementNode from which to load the extension.
   */
  public static void loadInstance(LayerExtension extension,ExtensionElement extensionElement) throws IOException {
    if(extension == null || extensionElement == null) {
      throw new IllegalArgumentException();
    }
    
    // Each child element is handed to fromAXL in document order; the extension element itself is
    // not passed.
    ElementNode[] children = Util.getChildNodes(extensionElement);
    for(int i=0; i<children.length; i++) {
      extension.fromAXL(children[i]);
    }
  }
  
  static Class layerExtensionClass;
  
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch(ClassNotFoundException cnfe) {
      // Turns a missing class into an Error, so callers need not handle a checked exception.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
