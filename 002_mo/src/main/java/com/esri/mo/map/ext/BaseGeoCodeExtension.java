package com.esri.mo.map.ext;

import com.esri.mo.axl.map.GCFieldElement;
import com.esri.mo.axl.map.GCStyleElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.map.dpy.BaseLayerExtension;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerCapabilities;
import com.esri.mo.ui.bean.PickListener;
import com.esri.mo.util.BasePropertiesResourceFileLocator;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.PropertiesFileLocator;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
 * Geocoding support for <code>FeatureLayer</code>.
 * This is default implementation for the interface
 * <code>GeoCodeExtension</code>. An instance of this class added to
 * a <code>FeatureLayer</code> instance through the
 * <code>FeatureLayer.addExtension()</code>
 * call provides support for geocoding operations.
 *
 *@see GeoCodeExtension
 */

public class BaseGeoCodeExtension extends BaseLayerExtension implements GeoCodeExtension
{

    /**
     * Resolved as a class resource, relative to the class loaded in the constructor.
     */
    private static final String styleResourcePath = "/com/esri/mo/res/props/GeoCodeStyles.properties"; //properties files deployment
    
    /**
     * Geocode style for this extension.
     * @undocumented
     * @supplierCardinality 1
     */
    protected GeoCodeStyle _style;

    private PropertiesFileLocator styleLocator;

    /**
     * Stored geocode field names. This would be the actual
     * fields on the FeatureClass of this layer that actually get
     * used in the geocoding.
     */
    private String[] geocodeFields;


    /**
     * Default value for max # of candidates.
     */
    public static final int DefaultMaxCandidates = 20;


    /**
     * Default min score for a geocoded candidate to be accepted
     * into the return collection.
     */
    public static final int DefaultMinScore = 60;

    
    /**
     * When <code>true</code>, the <code>"pinOnMatch"</code> flag
     * is turned on during a geocode operation.
     * @undocumented
     */
    public static final boolean DefaultPinPoint = true;


    /**
     * Constructs a GeoCodeExtension object. 
     **/

    public BaseGeoCodeExtension()
    {
    	// The class is looked up once and cached in cachedClass; a missing class surfaces as
    	// NoClassDefFoundError from loadClass.
    	try{
            this.styleLocator = new BasePropertiesResourceFileLocator(
            		(cachedClass = (BaseGeoCodeExtension.cachedClass != null)? BaseGeoCodeExtension.cachedClass: 
            		BaseGeoCodeExtension.loadClass("com.esri.mo.map.ext.BaseGeoCodeExtension")), styleResourcePath);
    	} catch (IOException ex){
    		// The IOException is only logged, so styleLocator stays null until setStyleLocator is
    		// called, and locateStyle cannot work before then.
    		MessageCentre.get().log(this, ex);
    	}
    }

    
    /**
     * Returns the LayerCapability Type 
     */
	public int getLayerCapabilityType() {
		return LayerCapabilities.GEOCODE;
	}

	/**
	 * Determines whether a Layer can support specified extension based on the 
	 * LayerCapability information that is stored in the layer properties file.
	 */
	public boolean getLayerCapabilityAvailable() {
		return false;
	}

	
    /**
     * Creates and fills an AXL {@link GCStyleElement} which consists
     * of sub elements of type {@link GCFieldElement}, one for each
     * geocode field that has been set.
     * @param dom The dom for constructing the elements for the AXL representation of
     * methods {@link #getStyle} and {@link #getGeocodeField}.
     * @return The <code>ElementNode</code> root of the AXL DOM with elements methods
     * {@link #getStyle} and {@link #getGeocodeField}.
     * @throws IOException
     */
    public ElementNode toAXL(XmlDocument dom) throws IOException
    {
        if (dom == null)
        	throw new IllegalArgumentException();
        // A style must be set through setStyle or locateStyle before this call; _style is used
        // without a null check.
        GCStyleElement node = (GCStyleElement) dom.createElement("GCSTYLE");
        if (node == null)
        	throw new IncompleteDictionaryException();
        node.setName(_style.getName());
        for (int i = 0; i < _style.getDefinitionTagsCount(); i++) {
        	// Definition tags with no assigned layer field are skipped, so only assigned fields
        	// get a GCFIELD.
        	if (getGeocodeField(i) == null)
        		continue;
        	GCFieldElement field = (GCFieldElement) dom.createElement("GCFIELD");
        	// The GCFIELD ID is the style's definition tag; its name is the layer field mapped to
        	// it.
        	field.setID(_style.getDefinitionTag(i));
        	field.setName(getGeocodeField(i));
            node.addGCField(field);
        }
        return node;
    }

    
    /**
     * Retrieves the {@link GeoCodeStyle} and geocode fields from an AXL <code>ElementNode</code>.
     * @param node The AXL <code>ElementNode</code> received from a AXL serving machine.
     * @throws IOException if the style cannot be located or loaded.
     * In addition, this method throws an <code>IllegalArgumentException</code> if
     * <code>GCFieldElement</code> contains an invalid ID or field name, or the node
     * is not a <code>GCStyleElement</code> with a name.
     */
    public void fromAXL(ElementNode node) throws IOException
    {
        if (node instanceof GCStyleElement) {
            GCStyleElement gcStyleElement = (GCStyleElement)node;
            if (gcStyleElement.getName() == null)
            	throw new IllegalArgumentException();
            // Loading the style replaces the field array, so every field set earlier is discarded
            // before the received ones are applied.
            locateStyle(gcStyleElement.getName());
            GCFieldElement[] gcFields = gcStyleElement.getGCFields();
            for (int i = 0; i < gcFields.length; i++) {
                // IDs match definition tags ignoring case; an unknown ID throws after the style is
                // already replaced, leaving only the fields set so far.
                int index = _style.findDefinitionTag(gcFields[i].getID());
                if (index == -1)
                	throw new IllegalArgumentException();
                // setGeocodeField checks the name against the layer, so the layer must be set
                // before fromAXL.
                setGeocodeField(index, gcFields[i].getName());
            }
        } else
        	throw new IllegalArgumentException();
    }

    
    /**
     * Geocodes a single result.
     * Subclasses should override this to provide the actual implementation;
     * this one throws an <code>UnsupportedOperationException</code>.
     * @undocumented
     * @param userFields String array containing values for user input fields.
     * @param picker <code>PickListener</code> for collecting results.
     * @param maxCandidates Max number of candidates to return.
     * @param minScore Min score in order for results to be returned for match.
     * @param pinOnMatch The <code>"pinOnMatch"</code> flag.
     * @throws IOException if geocoding fails.
     */
    public void geocode(java.lang.String[] userFields, PickListener picker, int maxCandidates,
    		int minScore, boolean pinOnMatch) throws IOException
    {
    	// This base class never geocodes; callers of either overload get
    	// UnsupportedOperationException unless a subclass overrides this.
    	throw new UnsupportedOperationException();
    }

    
    /**
     * Geocodes a single result.
     * @undocumented
     * @param userFields String array containing values for user input fields.
     * @param picker <code>PickListener</code> for collecting results.
     * @throws IOException if geocoding fails.
     */
    public void geocode(java.lang.String[] userFields, PickListener picker) throws IOException
    {
        // Uses the defaults: at most 20 candidates, minimum score 60, pinOnMatch on.
        geocode(userFields, picker, DefaultMaxCandidates, DefaultMinScore, DefaultPinPoint);
    }

    /**
     * Sets the Layer for the GeocodeExtension.
     * Only FeatureLayers are allowed to have geocode extensions added to them.
     * @undocumented
     * @see FeatureLayer
     * @param layer
     * @throws IllegalArgumentException if parameter is not of type FeatureLayer.
     */
    public void setLayer(Layer layer)
    {
        // A null layer also fails the instanceof test and is rejected.
        if (false == layer instanceof FeatureLayer)
        	throw new IllegalArgumentException();
        super.setLayer(layer);
    }
    
    public String getID() {
		return "Geocode";
	}

    /**
     * The geocode style that will be used to get the geocode params.
     * @see GeoCodeStyle
     * @see #setStyle
     */
    public GeoCodeStyle getStyle()
    {
        return _style;
    }

    /**
     * Sets the geocoding style for this geocoded layer and creates an internal array to store the
     * Geocode Fields. The length is equal to the number of definition fields in the geocode style.
     * @undocumented
     * @param style
     * @throws IllegalArgumentException if <code>style</code> param is null.
     * @see GeoCodeStyle
     */
    public void setStyle(GeoCodeStyle style)
    {
    	if (style == null)
    		throw new IllegalArgumentException();
        // A new all-null array sized to the style's definition tags replaces any earlier field
        // assignments.
        geocodeFields = new java.lang.String[style.getDefinitionTagsCount()];
        this._style = style;
    }

    /**
     * Uses the style name to find the appropriate GCS resource
     * file to load the metadata for the style.
     * @throws IOException if properties file cannot be found for the
     * specified style name, or if the properties file is incomplete
     * or corrupted.
     * @undocumented
     */
    public void locateStyle(String styleName) throws IOException
    {
    	if (styleName == null)
    		throw new IllegalArgumentException();
        // BaseGeoCodeStyle throws IOException if the located properties lack required keys or have
        // mismatched counts.
        setStyle(new BaseGeoCodeStyle(styleName, this.styleLocator.findfile(styleName)));
    }

    /**
     * @undocumented
     * @return The locator used to find style properties files.
     */
    public PropertiesFileLocator getStyleLocator()
    {
        return styleLocator;
    }

    /**
     * @undocumented
     * @param styleLocator
     * @throws IllegalArgumentException if <code>styleLocator</code> param is null.
     */
    public void setStyleLocator(PropertiesFileLocator styleLocator)
    {
        if (styleLocator == null)
        	throw new IllegalArgumentException();
        this.styleLocator = styleLocator;
    }

    /**
     * Sets a user-specified field from the FeatureClass of the Layer
     * that is associated with this GeocodeExtension, indexed by the
     * position of a definition tag in the geocode style.
     *
     * This method throws an IllegalArgumentException if field
     * <code>name</code> is null, or the associated layer's field set
     * does not contain the field.
     * @undocumented
     * @see GeoCodeStyle
     * @param ix The definition tag index to set.
     * @param name The associated field name.
     * @throws IllegalArgumentException if <code>name</code> param
     * is null, or does not contain a valid field name.
     */
    public void setGeocodeField(int ix, String name)
    {
        // The layer must already be set; the cast relies on setLayer accepting only FeatureLayer.
        if (name == null || ((FeatureLayer)this.getLayer()).getFeatureClass().getFields().findField(name) < 0)
        	throw new IllegalArgumentException();
        // The style must be set first, and ix must lie in [0, definition tag count).
        geocodeFields[ix] = name;
    }

    
    /**
     * Retrieves the geocode field stored at the specified definition tag index.
     * An IndexOutOfBoundsException thrown if the <code>index</code>
     * is a negative or exceeds number of definitions tags.
     * @see GeoCodeStyle
     * @param ix The field id (index of the sequence of
     * definition fields) to retrieve.
     * @return The associated field name.
     * @throws IndexOutOfBoundsException if <code>index</code> is invalid.
     */
    public String getGeocodeField(int ix)
    {
        // Before a style is set, geocodeFields is null and this call fails.
        return geocodeFields[ix];
    }
    static Class cachedClass;
    
    static Class loadClass(String className) {
        try {
            // Concurrent first constructions may both load the class; each stores the same Class.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

	
}
