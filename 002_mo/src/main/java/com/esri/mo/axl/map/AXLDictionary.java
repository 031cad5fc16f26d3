/*
 * Builds lookup tables that map XML tag names to the Class objects for each element, one table per
 * kind of document, such as a map request, a service-info response, a configuration file or a
 * markup file. Each public create method starts from a new instance, whose constructor already
 * holds the ARCXML entry, and fills it by calling group helpers that write into the dictionary
 * passed to them. Every Class object comes from loadClass and is stored in a static field the
 * first time any method needs it, so all dictionaries built later share the same Class instances.
 * The table is a Hashtable underneath, so a later put for the same tag replaces an earlier one,
 * and the order of helper calls decides which class a repeated tag ends up with.
 */
package com.esri.mo.axl.map;

import java.util.Properties;

/**
 * Hashtable-backed table from tag name to element Class. The values are Class objects, not
 * strings, so Properties.getProperty returns null for every entry and callers have to read them
 * with get. Keys are compared exactly, so a lookup must use the same case as the registered name:
 * MAP finds an entry, map does not.
 */
public class AXLDictionary extends Properties
{
    // Element classes are resolved by name on first use and cached here.
    static Class arcXMLElementClass;
    static Class ringElementClass;
    static Class polylineElementClass;
    static Class polygonElementClass;
    static Class pointElementClass;
    static Class pathElementClass;
    static Class multiPointElementClass;
    /**
     * Used only by createMarkupDictionary, together with the added and deleted feature slots.
     */
    static Class modifiedFeaturesElementClass;
    static Class markupLayerElementClass;
    static Class markupElementClass;
    static Class holeElementClass;
    /**
     * Shared by addStoredQueryElements, addFeatureElements and createMarkupDictionary, each of
     * which registers it under FIELD; whichever runs first loads it, and the others reuse the
     * cached object.
     */
    static Class fieldElementClass;
    static Class fieldValueElementClass;
    static Class featureElementClass;
    /**
     * The most widely shared slot. The map request, map response, XAP and markup builders put it
     * under ENVELOPE directly, and addGeometryElements does too, so all of them point at one Class
     * object.
     */
    static Class envelopeElementClass;
    static Class deletedFeaturesElementClass;
    static Class addedFeaturesElementClass;
    static Class objectElementClass;
    static Class includeElementClass;
    /**
     * Registered under LAYER by createFeatureRequestDictionary and createXAPDictionary.
     */
    static Class layerElementClass;
    static Class imageSizeElementClass;
    static Class layerDefElementClass;
    static Class layerListElementClass;
    static Class imagePropertiesElementClass;
    static Class outputElementClass;
    /**
     * Unlike the other slots, read through a local copy in createXAPDictionary and registered
     * under the key held in ProjectionElement.TagName rather than under a literal.
     */
    static Class projectionElementClass;
    static Class queryElementClass;
    static Class spatialQueryElementClass;
    static Class spatialFilterElementClass;
    /**
     * Registered under PROPERTIES in the map request, service info and XAP dictionaries.
     */
    static Class propertiesElementClass;
    static Class mapUnitsElementClass;
    /**
     * Holds the map-package TocElement, which addTocClassElements registers under TOC. Not to be
     * confused with tocElementClass, which holds a different class for the same tag.
     */
    static Class tocElementRootClass;
    static Class tocGroupElementClass;
    static Class tocClassElementClass;
    static Class fClassElementClass;
    static Class clientServicesResponseElementClass;
    static Class clientServiceDetailElementClass;
    /**
     * Registered under IMAGE by createClientServicesDictionary, while createMapResponseDictionary
     * puts mapResponseElementClass under that same tag; the two never meet because each builder
     * returns its own dictionary.
     */
    static Class imageLocationElementClass;
    static Class serviceInfoResponseElementClass;
    static Class layerInfoElementClass;
    static Class featuresRequestElementClass;
    static Class mapRequestElementClass;
    /**
     * IMAGE in a map response resolves to this class, whereas IMAGE in the client services
     * response resolves to imageLocationElementClass.
     */
    static Class mapResponseElementClass;
    /**
     * Holds the ui-package TOCElement, which addUIElements registers under TOC.
     * addTocClassElements writes tocElementRootClass under the same key, so a dictionary given
     * both groups keeps whichever was added last.
     */
    static Class tocElementClass;
    static Class configElementClass;
    static Class requestElementClass;
    static Class responseElementClass;
    static Class errorElementClass;
    static Class environmentElementClass;
    static Class localeElementClass;
    static Class uiFontElementClass;
    static Class separatorsElementClass;
    static Class capabilitiesElementClass;
    static Class screenElementClass;
    static Class mapElementClass;
    static Class toolBarsElementClass;
    static Class toolBarElementClass;
    static Class scaleBarElementClass;
    static Class overviewMapElementClass;
    static Class rowElementClass;
    static Class mapTipFieldsElementClass;
    static Class queryFieldsElementClass;
    static Class actionElementClass;
    static Class folderElementClass;
    static Class separatorElementClass;
    static Class northArrowElementClass;
    static Class textElementClass;
    static Class outputFileElementClass;
    static Class outputFieldElementClass;
    static Class extractParamsElementClass;
    static Class storedQueriesElementClass;
    static Class storedQueryElementClass;
    static Class sqVarElementClass;
    static Class geocodeElementClass;
    static Class getGeocodeElementClass;
    static Class addressElementClass;
    static Class gcCountElementClass;
    static Class gcInputElementClass;
    static Class gcFieldElementClass;
    static Class gcTagElementClass;
    static Class gcStyleElementClass;
    static Class extensionElementClass;
    static Class chartValueElementClass;
    static Class chartSymbolElementClass;
    /**
     * Registered by addRenderingElements under SHIELDSYMBOL, not SIMPLESHIELDSYMBOL.
     */
    static Class simpleShieldSymbolElementClass;
    static Class textMarkerSymbolElementClass;
    static Class textSymbolElementClass;
    static Class gradientFillSymbolElementClass;
    static Class rasterFillSymbolElementClass;
    static Class simplePolygonSymbolElementClass;
    static Class simpleFillSymbolElementClass;
    static Class rasterShieldSymbolElementClass;
    static Class hashLineSymbolElementClass;
    static Class simpleLineSymbolElementClass;
    static Class calloutMarkerSymbolElementClass;
    static Class rasterMarkerSymbolElementClass;
    static Class trueTypeMarkerSymbolElementClass;
    static Class simpleMarkerSymbolElementClass;
    static Class valueMapRendererElementClass;
    static Class valueMapLabelRendererElementClass;
    static Class symbolElementClass;
    static Class simpleRendererElementClass;
    static Class simpleLabelRendererElementClass;
    static Class shieldRendererElementClass;
    static Class shieldElementClass;
    static Class scaleDependentRendererElementClass;
    static Class rendererElementClass;
    static Class rangeElementClass;
    static Class otherElementClass;
    static Class groupRendererElementClass;
    static Class exactElementClass;
    static Class backgroundElementClass;
    static Class workspacesElementClass;
    static Class workspaceElementClass;
    static Class shapeWorkspaceElementClass;
    static Class sdeWorkspaceElementClass;
    static Class moIMSWorkspaceElementClass;
    /**
     * Registered by addDatasetElements under IMAGESERVERWORKSPACE; the key and the class name
     * differ.
     */
    static Class mapperWorkspaceElementClass;
    static Class imageWorkspaceElementClass;
    static Class imageLayerSourceElementClass;
    /**
     * Registered by addDatasetElements under FEATURESERVERWORKSPACE; the key and the class name
     * differ.
     */
    static Class ifsWorkspaceElementClass;
    static Class datasetElementClass;
    static Class avIMSWorkspaceElementClass;
    static Class coordsElementClass;
    static Class lineElementClass;
    /**
     * Loaded only by addGeometryElements. createMarkupDictionary registers shapes one by one and
     * never includes this class.
     */
    static Class geometryElementClass;
    static Class coordSysElementClass;
    static Class filterCoordSysElementClass;
    static Class featureCoordSysElementClass;
    
    /**
     * Every instance starts with ARCXML mapped to ArcXMLElement, whether it comes from a create
     * method or from a direct new, so each returned dictionary has that entry before any group is
     * added.
     */
    public AXLDictionary() {
        // The conditional is the load-once pattern repeated throughout the class. If the static
        // slot is null, loadClass fills it and its result is used; otherwise the cached Class is
        // reused. For example, the first new AXLDictionary() loads ArcXMLElement, and a second
        // instance puts that same Class object without another lookup.
        this.put("ARCXML", (AXLDictionary.arcXMLElementClass == null) ? (AXLDictionary.arcXMLElementClass = loadClass("com.esri.mo.axl.map.ArcXMLElement")) : AXLDictionary.arcXMLElementClass);
    }
    
    /**
     * Resolves a fully qualified class name for the load-once expressions. It never returns null,
     * so a slot stays non-null once set, and the null test in each caller is what decides between
     * loading and reuse.
     */
    static Class loadClass(final String className) {
        try {
            // Class.forName with one argument uses the loader of this class and also initializes
            // the target, so the static initializers of an element class run here on first use. An
            // error thrown by such an initializer is not caught by this method.
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            // Turns the checked ClassNotFoundException into an unchecked Error, so the builders
            // need no throws clause; the message keeps the missing name. A failure leaves the
            // cache slot null, so the next call tries again. When an add method fails, its target
            // dictionary keeps whatever entries were put before the failure.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * Adds the three coordinate-system tags COORDSYS, FILTERCOORDSYS and FEATURECOORDSYS, all
     * loaded from the geod package. A null dictionary fails with NullPointerException at the first
     * put, after the first class may already have been loaded and cached.
     */
    public static final void addCoordSysElements(final AXLDictionary axlDictionary) {
        Class elementClass = (AXLDictionary.coordSysElementClass == null) ? (AXLDictionary.coordSysElementClass = loadClass("com.esri.mo.axl.geod.CoordSysElement")) : AXLDictionary.coordSysElementClass;
        axlDictionary.put("COORDSYS", elementClass);
        elementClass = ((AXLDictionary.filterCoordSysElementClass == null) ? (AXLDictionary.filterCoordSysElementClass = loadClass("com.esri.mo.axl.geod.FilterCoordSysElement")) : AXLDictionary.filterCoordSysElementClass);
        axlDictionary.put("FILTERCOORDSYS", elementClass);
        elementClass = ((AXLDictionary.featureCoordSysElementClass == null) ? (AXLDictionary.featureCoordSysElementClass = loadClass("com.esri.mo.axl.geod.FeatureCoordSysElement")) : AXLDictionary.featureCoordSysElementClass);
        axlDictionary.put("FEATURECOORDSYS", elementClass);
    }
    
    /**
     * Adds ENVIRONMENT and its five child tags LOCALE, UIFONT, SEPARATORS, CAPABILITIES and
     * SCREEN. createServiceResponseDictionary calls it, which makes these tags part of every
     * response dictionary, and so does createXAPDictionary.
     */
    public static final void addEnvironmentElements(final AXLDictionary axlDictionary) {
        Class elementClass = (AXLDictionary.environmentElementClass == null) ? (AXLDictionary.environmentElementClass = loadClass("com.esri.mo.axl.map.EnvironmentElement")) : AXLDictionary.environmentElementClass;
        axlDictionary.put("ENVIRONMENT", elementClass);
        elementClass = ((AXLDictionary.localeElementClass == null) ? (AXLDictionary.localeElementClass = loadClass("com.esri.mo.axl.map.LocaleElement")) : AXLDictionary.localeElementClass);
        axlDictionary.put("LOCALE", elementClass);
        elementClass = ((AXLDictionary.uiFontElementClass == null) ? (AXLDictionary.uiFontElementClass = loadClass("com.esri.mo.axl.map.UIFontElement")) : AXLDictionary.uiFontElementClass);
        axlDictionary.put("UIFONT", elementClass);
        elementClass = ((AXLDictionary.separatorsElementClass == null) ? (AXLDictionary.separatorsElementClass = loadClass("com.esri.mo.axl.map.SeparatorsElement")) : AXLDictionary.separatorsElementClass);
        axlDictionary.put("SEPARATORS", elementClass);
        elementClass = ((AXLDictionary.capabilitiesElementClass == null) ? (AXLDictionary.capabilitiesElementClass = loadClass("com.esri.mo.axl.map.CapabilitiesElement")) : AXLDictionary.capabilitiesElementClass);
        axlDictionary.put("CAPABILITIES", elementClass);
        elementClass = ((AXLDictionary.screenElementClass == null) ? (AXLDictionary.screenElementClass = loadClass("com.esri.mo.axl.map.ScreenElement")) : AXLDictionary.screenElementClass);
        axlDictionary.put("SCREEN", elementClass);
    }
    
    /**
     * Adds the fourteen display tags from MAP to TEXT. MAP comes from the map package and every
     * other tag from the ui package. Only createXAPDictionary calls it.
     */
    public static final void addUIElements(final AXLDictionary axlDictionary) {
        Class elementClass = (AXLDictionary.mapElementClass == null) ? (AXLDictionary.mapElementClass = loadClass("com.esri.mo.axl.map.MapElement")) : AXLDictionary.mapElementClass;
        axlDictionary.put("MAP", elementClass);
        // TOC here maps to the ui TOCElement. If addTocClassElements later runs on the same
        // dictionary, it overwrites this entry with the map-package TocElement, and the reverse
        // holds if this group runs second.
        elementClass = ((AXLDictionary.tocElementClass == null) ? (AXLDictionary.tocElementClass = loadClass("com.esri.mo.axl.ui.TOCElement")) : AXLDictionary.tocElementClass);
        axlDictionary.put("TOC", elementClass);
        elementClass = ((AXLDictionary.toolBarsElementClass == null) ? (AXLDictionary.toolBarsElementClass = loadClass("com.esri.mo.axl.ui.ToolBarsElement")) : AXLDictionary.toolBarsElementClass);
        axlDictionary.put("TOOLBARS", elementClass);
        elementClass = ((AXLDictionary.toolBarElementClass == null) ? (AXLDictionary.toolBarElementClass = loadClass("com.esri.mo.axl.ui.ToolBarElement")) : AXLDictionary.toolBarElementClass);
        axlDictionary.put("TOOLBAR", elementClass);
        elementClass = ((AXLDictionary.scaleBarElementClass == null) ? (AXLDictionary.scaleBarElementClass = loadClass("com.esri.mo.axl.ui.ScaleBarElement")) : AXLDictionary.scaleBarElementClass);
        axlDictionary.put("SCALEBAR", elementClass);
        elementClass = ((AXLDictionary.overviewMapElementClass == null) ? (AXLDictionary.overviewMapElementClass = loadClass("com.esri.mo.axl.ui.OverviewMapElement")) : AXLDictionary.overviewMapElementClass);
        axlDictionary.put("OVERVIEWMAP", elementClass);
        elementClass = ((AXLDictionary.rowElementClass == null) ? (AXLDictionary.rowElementClass = loadClass("com.esri.mo.axl.ui.RowElement")) : AXLDictionary.rowElementClass);
        axlDictionary.put("ROW", elementClass);
        elementClass = ((AXLDictionary.mapTipFieldsElementClass == null) ? (AXLDictionary.mapTipFieldsElementClass = loadClass("com.esri.mo.axl.ui.MapTipFieldsElement")) : AXLDictionary.mapTipFieldsElementClass);
        axlDictionary.put("MAPTIPFIELDS", elementClass);
        elementClass = ((AXLDictionary.queryFieldsElementClass == null) ? (AXLDictionary.queryFieldsElementClass = loadClass("com.esri.mo.axl.ui.QueryFieldsElement")) : AXLDictionary.queryFieldsElementClass);
        axlDictionary.put("QUERYFIELDS", elementClass);
        elementClass = ((AXLDictionary.actionElementClass == null) ? (AXLDictionary.actionElementClass = loadClass("com.esri.mo.axl.ui.ActionElement")) : AXLDictionary.actionElementClass);
        axlDictionary.put("ACTION", elementClass);
        elementClass = ((AXLDictionary.folderElementClass == null) ? (AXLDictionary.folderElementClass = loadClass("com.esri.mo.axl.ui.FolderElement")) : AXLDictionary.folderElementClass);
        axlDictionary.put("FOLDER", elementClass);
        elementClass = ((AXLDictionary.separatorElementClass == null) ? (AXLDictionary.separatorElementClass = loadClass("com.esri.mo.axl.ui.SeparatorElement")) : AXLDictionary.separatorElementClass);
        axlDictionary.put("SEPARATOR", elementClass);
        elementClass = ((AXLDictionary.northArrowElementClass == null) ? (AXLDictionary.northArrowElementClass = loadClass("com.esri.mo.axl.ui.NorthArrowElement")) : AXLDictionary.northArrowElementClass);
        axlDictionary.put("NORTHARROW", elementClass);
        elementClass = ((AXLDictionary.textElementClass == null) ? (AXLDictionary.textElementClass = loadClass("com.esri.mo.axl.ui.TextElement")) : AXLDictionary.textElementClass);
        axlDictionary.put("TEXT", elementClass);
    }
    
    /**
     * Adds OUTPUTFILE, OUTPUTFIELD and EXTRACTPARAMS. It is called only by createXAPDictionary, as
     * that method's last group.
     */
    public static final void addExtractElements(final AXLDictionary axlDictionary) {
        Class elementClass = (AXLDictionary.outputFileElementClass == null) ? (AXLDictionary.outputFileElementClass = loadClass("com.esri.mo.axl.map.OutputFileElement")) : AXLDictionary.outputFileElementClass;
        axlDictionary.put("OUTPUTFILE", elementClass);
        elementClass = ((AXLDictionary.outputFieldElementClass == null) ? (AXLDictionary.outputFieldElementClass = loadClass("com.esri.mo.axl.map.OutputFieldElement")) : AXLDictionary.outputFieldElementClass);
        axlDictionary.put("OUTPUTFIELD", elementClass);
        elementClass = ((AXLDictionary.extractParamsElementClass == null) ? (AXLDictionary.extractParamsElementClass = loadClass("com.esri.mo.axl.map.ExtractParamsElement")) : AXLDictionary.extractParamsElementClass);
        axlDictionary.put("EXTRACTPARAMS", elementClass);
    }
    
    /**
     * Adds SQVAR, FIELD, STOREDQUERY, STOREDQUERIES and QUERY. The map request, feature request,
     * service info and XAP builders all use it.
     */
    public static final void addStoredQueryElements(final AXLDictionary axlDictionary) {
        Class elementClass = (AXLDictionary.sqVarElementClass == null) ? (AXLDictionary.sqVarElementClass = loadClass("com.esri.mo.axl.map.SQVarElement")) : AXLDictionary.sqVarElementClass;
        axlDictionary.put("SQVAR", elementClass);
        // Same FIELD class as addFeatureElements uses, so calling both groups on one dictionary
        // rewrites the entry with an identical value, and their order does not matter for this
        // key.
        elementClass = ((AXLDictionary.fieldElementClass == null) ? (AXLDictionary.fieldElementClass = loadClass("com.esri.mo.axl.map.FieldElement")) : AXLDictionary.fieldElementClass);
        axlDictionary.put("FIELD", elementClass);
        elementClass = ((AXLDictionary.storedQueryElementClass == null) ? (AXLDictionary.storedQueryElementClass = loadClass("com.esri.mo.axl.map.StoredQueryElement")) : AXLDictionary.storedQueryElementClass);
        axlDictionary.put("STOREDQUERY", elementClass);
        elementClass = ((AXLDictionary.storedQueriesElementClass == null) ? (AXLDictionary.storedQueriesElementClass = loadClass("com.esri.mo.axl.map.StoredQueriesElement")) : AXLDictionary.storedQueriesElementClass);
        axlDictionary.put("STOREDQUERIES", elementClass);
        elementClass = ((AXLDictionary.queryElementClass == null) ? (AXLDictionary.queryElementClass = loadClass("com.esri.mo.axl.map.QueryElement")) : AXLDictionary.queryElementClass);
        axlDictionary.put("QUERY", elementClass);
    }
    
    /**
     * Adds EXTENSION and the geocoding tags GCSTYLE, GCTAG, GCFIELD, GCINPUT, GCCOUNT, ADDRESS,
     * GET_GEOCODE and GEOCODE, nine entries in all. The service info and XAP builders use it.
     */
    public static final void addGeocodingElements(final AXLDictionary axlDictionary) {
        Class elementClass = (AXLDictionary.extensionElementClass == null) ? (AXLDictionary.extensionElementClass = loadClass("com.esri.mo.axl.map.ExtensionElement")) : AXLDictionary.extensionElementClass;
        axlDictionary.put("EXTENSION", elementClass);
        elementClass = ((AXLDictionary.gcStyleElementClass == null) ? (AXLDictionary.gcStyleElementClass = loadClass("com.esri.mo.axl.map.GCStyleElement")) : AXLDictionary.gcStyleElementClass);
        axlDictionary.put("GCSTYLE", elementClass);
        elementClass = ((AXLDictionary.gcTagElementClass == null) ? (AXLDictionary.gcTagElementClass = loadClass("com.esri.mo.axl.map.GCTagElement")) : AXLDictionary.gcTagElementClass);
        axlDictionary.put("GCTAG", elementClass);
        elementClass = ((AXLDictionary.gcFieldElementClass == null) ? (AXLDictionary.gcFieldElementClass = loadClass("com.esri.mo.axl.map.GCFieldElement")) : AXLDictionary.gcFieldElementClass);
        axlDictionary.put("GCFIELD", elementClass);
        elementClass = ((AXLDictionary.gcInputElementClass == null) ? (AXLDictionary.gcInputElementClass = loadClass("com.esri.mo.axl.map.GCInputElement")) : AXLDictionary.gcInputElementClass);
        axlDictionary.put("GCINPUT", elementClass);
        elementClass = ((AXLDictionary.gcCountElementClass == null) ? (AXLDictionary.gcCountElementClass = loadClass("com.esri.mo.axl.map.GCCountElement")) : AXLDictionary.gcCountElementClass);
        axlDictionary.put("GCCOUNT", elementClass);
        elementClass = ((AXLDictionary.addressElementClass == null) ? (AXLDictionary.addressElementClass = loadClass("com.esri.mo.axl.map.AddressElement")) : AXLDictionary.addressElementClass);
        axlDictionary.put("ADDRESS", elementClass);
        elementClass = ((AXLDictionary.getGeocodeElementClass == null) ? (AXLDictionary.getGeocodeElementClass = loadClass("com.esri.mo.axl.map.GetGeocodeElement")) : AXLDictionary.getGeocodeElementClass);
        // The key keeps its underscore, so a lookup for GETGEOCODE finds nothing.
        axlDictionary.put("GET_GEOCODE", elementClass);
        elementClass = ((AXLDictionary.geocodeElementClass == null) ? (AXLDictionary.geocodeElementClass = loadClass("com.esri.mo.axl.map.GeocodeElement")) : AXLDictionary.geocodeElementClass);
        axlDictionary.put("GEOCODE", elementClass);
    }
    
    /**
     * Adds thirty renderer and symbol tags, from BACKGROUND to CHARTVALUE, with no key repeated
     * among them. createServiceInfoDictionary and createXAPDictionary use it.
     */
    public static final void addRenderingElements(final AXLDictionary axlDictionary) {
        Class elementClass = (AXLDictionary.backgroundElementClass == null) ? (AXLDictionary.backgroundElementClass = loadClass("com.esri.mo.axl.map.BackgroundElement")) : AXLDictionary.backgroundElementClass;
        axlDictionary.put("BACKGROUND", elementClass);
        elementClass = ((AXLDictionary.exactElementClass == null) ? (AXLDictionary.exactElementClass = loadClass("com.esri.mo.axl.map.ExactElement")) : AXLDictionary.exactElementClass);
        axlDictionary.put("EXACT", elementClass);
        elementClass = ((AXLDictionary.groupRendererElementClass == null) ? (AXLDictionary.groupRendererElementClass = loadClass("com.esri.mo.axl.map.GroupRendererElement")) : AXLDictionary.groupRendererElementClass);
        axlDictionary.put("GROUPRENDERER", elementClass);
        elementClass = ((AXLDictionary.otherElementClass == null) ? (AXLDictionary.otherElementClass = loadClass("com.esri.mo.axl.map.OtherElement")) : AXLDictionary.otherElementClass);
        axlDictionary.put("OTHER", elementClass);
        elementClass = ((AXLDictionary.rangeElementClass == null) ? (AXLDictionary.rangeElementClass = loadClass("com.esri.mo.axl.map.RangeElement")) : AXLDictionary.rangeElementClass);
        axlDictionary.put("RANGE", elementClass);
        elementClass = ((AXLDictionary.rendererElementClass == null) ? (AXLDictionary.rendererElementClass = loadClass("com.esri.mo.axl.map.RendererElement")) : AXLDictionary.rendererElementClass);
        axlDictionary.put("RENDERER", elementClass);
        elementClass = ((AXLDictionary.scaleDependentRendererElementClass == null) ? (AXLDictionary.scaleDependentRendererElementClass = loadClass("com.esri.mo.axl.map.ScaleDependentRendererElement")) : AXLDictionary.scaleDependentRendererElementClass);
        axlDictionary.put("SCALEDEPENDENTRENDERER", elementClass);
        elementClass = ((AXLDictionary.shieldElementClass == null) ? (AXLDictionary.shieldElementClass = loadClass("com.esri.mo.axl.map.ShieldElement")) : AXLDictionary.shieldElementClass);
        axlDictionary.put("SHIELD", elementClass);
        elementClass = ((AXLDictionary.shieldRendererElementClass == null) ? (AXLDictionary.shieldRendererElementClass = loadClass("com.esri.mo.axl.map.ShieldRendererElement")) : AXLDictionary.shieldRendererElementClass);
        axlDictionary.put("SHIELDRENDERER", elementClass);
        elementClass = ((AXLDictionary.simpleLabelRendererElementClass == null) ? (AXLDictionary.simpleLabelRendererElementClass = loadClass("com.esri.mo.axl.map.SimpleLabelRendererElement")) : AXLDictionary.simpleLabelRendererElementClass);
        axlDictionary.put("SIMPLELABELRENDERER", elementClass);
        elementClass = ((AXLDictionary.simpleRendererElementClass == null) ? (AXLDictionary.simpleRendererElementClass = loadClass("com.esri.mo.axl.map.SimpleRendererElement")) : AXLDictionary.simpleRendererElementClass);
        axlDictionary.put("SIMPLERENDERER", elementClass);
        elementClass = ((AXLDictionary.symbolElementClass == null) ? (AXLDictionary.symbolElementClass = loadClass("com.esri.mo.axl.map.SymbolElement")) : AXLDictionary.symbolElementClass);
        axlDictionary.put("SYMBOL", elementClass);
        elementClass = ((AXLDictionary.valueMapLabelRendererElementClass == null) ? (AXLDictionary.valueMapLabelRendererElementClass = loadClass("com.esri.mo.axl.map.ValueMapLabelRendererElement")) : AXLDictionary.valueMapLabelRendererElementClass);
        axlDictionary.put("VALUEMAPLABELRENDERER", elementClass);
        elementClass = ((AXLDictionary.valueMapRendererElementClass == null) ? (AXLDictionary.valueMapRendererElementClass = loadClass("com.esri.mo.axl.map.ValueMapRendererElement")) : AXLDictionary.valueMapRendererElementClass);
        axlDictionary.put("VALUEMAPRENDERER", elementClass);
        elementClass = ((AXLDictionary.simpleMarkerSymbolElementClass == null) ? (AXLDictionary.simpleMarkerSymbolElementClass = loadClass("com.esri.mo.axl.map.SimpleMarkerSymbolElement")) : AXLDictionary.simpleMarkerSymbolElementClass);
        axlDictionary.put("SIMPLEMARKERSYMBOL", elementClass);
        elementClass = ((AXLDictionary.trueTypeMarkerSymbolElementClass == null) ? (AXLDictionary.trueTypeMarkerSymbolElementClass = loadClass("com.esri.mo.axl.map.TrueTypeMarkerSymbolElement")) : AXLDictionary.trueTypeMarkerSymbolElementClass);
        axlDictionary.put("TRUETYPEMARKERSYMBOL", elementClass);
        elementClass = ((AXLDictionary.rasterMarkerSymbolElementClass == null) ? (AXLDictionary.rasterMarkerSymbolElementClass = loadClass("com.esri.mo.axl.map.RasterMarkerSymbolElement")) : AXLDictionary.rasterMarkerSymbolElementClass);
        axlDictionary.put("RASTERMARKERSYMBOL", elementClass);
        elementClass = ((AXLDictionary.calloutMarkerSymbolElementClass == null) ? (AXLDictionary.calloutMarkerSymbolElementClass = loadClass("com.esri.mo.axl.map.CalloutMarkerSymbolElement")) : AXLDictionary.calloutMarkerSymbolElementClass);
        axlDictionary.put("CALLOUTMARKERSYMBOL", elementClass);
        elementClass = ((AXLDictionary.simpleLineSymbolElementClass == null) ? (AXLDictionary.simpleLineSymbolElementClass = loadClass("com.esri.mo.axl.map.SimpleLineSymbolElement")) : AXLDictionary.simpleLineSymbolElementClass);
        axlDictionary.put("SIMPLELINESYMBOL", elementClass);
        elementClass = ((AXLDictionary.hashLineSymbolElementClass == null) ? (AXLDictionary.hashLineSymbolElementClass = loadClass("com.esri.mo.axl.map.HashLineSymbolElement")) : AXLDictionary.hashLineSymbolElementClass);
        axlDictionary.put("HASHLINESYMBOL", elementClass);
        elementClass = ((AXLDictionary.rasterShieldSymbolElementClass == null) ? (AXLDictionary.rasterShieldSymbolElementClass = loadClass("com.esri.mo.axl.map.RasterShieldSymbolElement")) : AXLDictionary.rasterShieldSymbolElementClass);
        axlDictionary.put("RASTERSHIELDSYMBOL", elementClass);
        elementClass = ((AXLDictionary.simpleFillSymbolElementClass == null) ? (AXLDictionary.simpleFillSymbolElementClass = loadClass("com.esri.mo.axl.map.SimpleFillSymbolElement")) : AXLDictionary.simpleFillSymbolElementClass);
        axlDictionary.put("SIMPLEFILLSYMBOL", elementClass);
        elementClass = ((AXLDictionary.simplePolygonSymbolElementClass == null) ? (AXLDictionary.simplePolygonSymbolElementClass = loadClass("com.esri.mo.axl.map.SimplePolygonSymbolElement")) : AXLDictionary.simplePolygonSymbolElementClass);
        axlDictionary.put("SIMPLEPOLYGONSYMBOL", elementClass);
        elementClass = ((AXLDictionary.rasterFillSymbolElementClass == null) ? (AXLDictionary.rasterFillSymbolElementClass = loadClass("com.esri.mo.axl.map.RasterFillSymbolElement")) : AXLDictionary.rasterFillSymbolElementClass);
        axlDictionary.put("RASTERFILLSYMBOL", elementClass);
        elementClass = ((AXLDictionary.gradientFillSymbolElementClass == null) ? (AXLDictionary.gradientFillSymbolElementClass = loadClass("com.esri.mo.axl.map.GradientFillSymbolElement")) : AXLDictionary.gradientFillSymbolElementClass);
        axlDictionary.put("GRADIENTFILLSYMBOL", elementClass);
        elementClass = ((AXLDictionary.textSymbolElementClass == null) ? (AXLDictionary.textSymbolElementClass = loadClass("com.esri.mo.axl.map.TextSymbolElement")) : AXLDictionary.textSymbolElementClass);
        axlDictionary.put("TEXTSYMBOL", elementClass);
        elementClass = ((AXLDictionary.textMarkerSymbolElementClass == null) ? (AXLDictionary.textMarkerSymbolElementClass = loadClass("com.esri.mo.axl.map.TextMarkerSymbolElement")) : AXLDictionary.textMarkerSymbolElementClass);
        axlDictionary.put("TEXTMARKERSYMBOL", elementClass);
        // The tag is shorter than the class name. SHIELD and SHIELDRENDERER above are separate
        // keys bound to other classes.
        elementClass = ((AXLDictionary.simpleShieldSymbolElementClass == null) ? (AXLDictionary.simpleShieldSymbolElementClass = loadClass("com.esri.mo.axl.map.SimpleShieldSymbolElement")) : AXLDictionary.simpleShieldSymbolElementClass);
        axlDictionary.put("SHIELDSYMBOL", elementClass);
        elementClass = ((AXLDictionary.chartSymbolElementClass == null) ? (AXLDictionary.chartSymbolElementClass = loadClass("com.esri.mo.axl.map.ChartSymbolElement")) : AXLDictionary.chartSymbolElementClass);
        axlDictionary.put("CHARTSYMBOL", elementClass);
        elementClass = ((AXLDictionary.chartValueElementClass == null) ? (AXLDictionary.chartValueElementClass = loadClass("com.esri.mo.axl.map.ChartValueElement")) : AXLDictionary.chartValueElementClass);
        axlDictionary.put("CHARTVALUE", elementClass);
    }
    
    /**
     * Adds eleven data-source tags, from AVIMSWORKSPACE to WORKSPACES. createXAPDictionary and
     * createMarkupDictionary use it.
     */
    public static final void addDatasetElements(final AXLDictionary axlDictionary) {
        Class elementClass = (AXLDictionary.avIMSWorkspaceElementClass == null) ? (AXLDictionary.avIMSWorkspaceElementClass = loadClass("com.esri.mo.axl.map.AvIMSWorkspaceElement")) : AXLDictionary.avIMSWorkspaceElementClass;
        axlDictionary.put("AVIMSWORKSPACE", elementClass);
        elementClass = ((AXLDictionary.datasetElementClass == null) ? (AXLDictionary.datasetElementClass = loadClass("com.esri.mo.axl.map.DatasetElement")) : AXLDictionary.datasetElementClass);
        axlDictionary.put("DATASET", elementClass);
        elementClass = ((AXLDictionary.ifsWorkspaceElementClass == null) ? (AXLDictionary.ifsWorkspaceElementClass = loadClass("com.esri.mo.axl.map.IfsWorkspaceElement")) : AXLDictionary.ifsWorkspaceElementClass);
        // FEATURESERVERWORKSPACE is handled by IfsWorkspaceElement. Renaming the tag or the class
        // means keeping this put and the cached field in step.
        axlDictionary.put("FEATURESERVERWORKSPACE", elementClass);
        elementClass = ((AXLDictionary.imageLayerSourceElementClass == null) ? (AXLDictionary.imageLayerSourceElementClass = loadClass("com.esri.mo.axl.map.ImageLayerSourceElement")) : AXLDictionary.imageLayerSourceElementClass);
        axlDictionary.put("IMAGELAYERSOURCE", elementClass);
        elementClass = ((AXLDictionary.imageWorkspaceElementClass == null) ? (AXLDictionary.imageWorkspaceElementClass = loadClass("com.esri.mo.axl.map.ImageWorkspaceElement")) : AXLDictionary.imageWorkspaceElementClass);
        axlDictionary.put("IMAGEWORKSPACE", elementClass);
        elementClass = ((AXLDictionary.mapperWorkspaceElementClass == null) ? (AXLDictionary.mapperWorkspaceElementClass = loadClass("com.esri.mo.axl.map.MapperWorkspaceElement")) : AXLDictionary.mapperWorkspaceElementClass);
        // IMAGESERVERWORKSPACE goes to MapperWorkspaceElement, while IMAGEWORKSPACE just above
        // goes to ImageWorkspaceElement; they are different keys with different classes.
        axlDictionary.put("IMAGESERVERWORKSPACE", elementClass);
        elementClass = ((AXLDictionary.moIMSWorkspaceElementClass == null) ? (AXLDictionary.moIMSWorkspaceElementClass = loadClass("com.esri.mo.axl.map.MoIMSWorkspaceElement")) : AXLDictionary.moIMSWorkspaceElementClass);
        axlDictionary.put("MOIMSWORKSPACE", elementClass);
        elementClass = ((AXLDictionary.sdeWorkspaceElementClass == null) ? (AXLDictionary.sdeWorkspaceElementClass = loadClass("com.esri.mo.axl.map.SdeWorkspaceElement")) : AXLDictionary.sdeWorkspaceElementClass);
        axlDictionary.put("SDEWORKSPACE", elementClass);
        elementClass = ((AXLDictionary.shapeWorkspaceElementClass == null) ? (AXLDictionary.shapeWorkspaceElementClass = loadClass("com.esri.mo.axl.map.ShapeWorkspaceElement")) : AXLDictionary.shapeWorkspaceElementClass);
        axlDictionary.put("SHAPEWORKSPACE", elementClass);
        elementClass = ((AXLDictionary.workspaceElementClass == null) ? (AXLDictionary.workspaceElementClass = loadClass("com.esri.mo.axl.map.WorkspaceElement")) : AXLDictionary.workspaceElementClass);
        axlDictionary.put("WORKSPACE", elementClass);
        elementClass = ((AXLDictionary.workspacesElementClass == null) ? (AXLDictionary.workspacesElementClass = loadClass("com.esri.mo.axl.map.WorkspacesElement")) : AXLDictionary.workspacesElementClass);
        axlDictionary.put("WORKSPACES", elementClass);
    }
    
    /**
     * Registers the shape classes from the geom package, including ENVELOPE, MULTIPOINT, POLYLINE,
     * POLYGON, POINT, PATH, RING, HOLE, LINE and COORDS. The map request, feature request and XAP
     * builders call it directly, and addFeatureElements calls it too, so any dictionary that gets
     * the feature tags also gets these shapes.
     */
    public static final void addGeometryElements(final AXLDictionary axlDictionary) {
        Class elementClass = (AXLDictionary.geometryElementClass == null) ? (AXLDictionary.geometryElementClass = loadClass("com.esri.mo.axl.geom.GeometryElement")) : AXLDictionary.geometryElementClass;
        axlDictionary.put("", elementClass);
        elementClass = ((AXLDictionary.envelopeElementClass == null) ? (AXLDictionary.envelopeElementClass = loadClass("com.esri.mo.axl.geom.EnvelopeElement")) : AXLDictionary.envelopeElementClass);
        axlDictionary.put("ENVELOPE", elementClass);
        elementClass = ((AXLDictionary.envelopeElementClass == null) ? (AXLDictionary.envelopeElementClass = loadClass("com.esri.mo.axl.geom.EnvelopeElement")) : AXLDictionary.envelopeElementClass);
        axlDictionary.put("ENVELOPE", elementClass);
        elementClass = ((AXLDictionary.multiPointElementClass == null) ? (AXLDictionary.multiPointElementClass = loadClass("com.esri.mo.axl.geom.MultiPointElement")) : AXLDictionary.multiPointElementClass);
        axlDictionary.put("MULTIPOINT", elementClass);
        elementClass = ((AXLDictionary.polylineElementClass == null) ? (AXLDictionary.polylineElementClass = loadClass("com.esri.mo.axl.geom.PolylineElement")) : AXLDictionary.polylineElementClass);
        axlDictionary.put("POLYLINE", elementClass);
        elementClass = ((AXLDictionary.polygonElementClass == null) ? (AXLDictionary.polygonElementClass = loadClass("com.esri.mo.axl.geom.PolygonElement")) : AXLDictionary.polygonElementClass);
        axlDictionary.put("POLYGON", elementClass);
        elementClass = ((AXLDictionary.pointElementClass == null) ? (AXLDictionary.pointElementClass = loadClass("com.esri.mo.axl.geom.PointElement")) : AXLDictionary.pointElementClass);
        axlDictionary.put("POINT", elementClass);
        elementClass = ((AXLDictionary.pathElementClass == null) ? (AXLDictionary.pathElementClass = loadClass("com.esri.mo.axl.geom.PathElement")) : AXLDictionary.pathElementClass);
        axlDictionary.put("PATH", elementClass);
        elementClass = ((AXLDictionary.ringElementClass == null) ? (AXLDictionary.ringElementClass = loadClass("com.esri.mo.axl.geom.RingElement")) : AXLDictionary.ringElementClass);
        axlDictionary.put("RING", elementClass);
        elementClass = ((AXLDictionary.holeElementClass == null) ? (AXLDictionary.holeElementClass = loadClass("com.esri.mo.axl.geom.HoleElement")) : AXLDictionary.holeElementClass);
        axlDictionary.put("HOLE", elementClass);
        elementClass = ((AXLDictionary.lineElementClass == null) ? (AXLDictionary.lineElementClass = loadClass("com.esri.mo.axl.geom.LineElement")) : AXLDictionary.lineElementClass);
        axlDictionary.put("LINE", elementClass);
        elementClass = ((AXLDictionary.coordsElementClass == null) ? (AXLDictionary.coordsElementClass = loadClass("com.esri.mo.axl.geom.CoordsElement")) : AXLDictionary.coordsElementClass);
        axlDictionary.put("COORDS", elementClass);
    }
    
    /**
     * Adds FEATURE, FIELDVALUE and FIELD, then the full geometry group, so a caller never needs to
     * add geometry separately after it.
     */
    public static final void addFeatureElements(final AXLDictionary axlDictionary) {
        Class elementClass = (AXLDictionary.featureElementClass == null) ? (AXLDictionary.featureElementClass = loadClass("com.esri.mo.axl.map.FeatureElement")) : AXLDictionary.featureElementClass;
        axlDictionary.put("FEATURE", elementClass);
        elementClass = ((AXLDictionary.fieldValueElementClass == null) ? (AXLDictionary.fieldValueElementClass = loadClass("com.esri.mo.axl.map.FieldValueElement")) : AXLDictionary.fieldValueElementClass);
        axlDictionary.put("FIELDVALUE", elementClass);
        elementClass = ((AXLDictionary.fieldElementClass == null) ? (AXLDictionary.fieldElementClass = loadClass("com.esri.mo.axl.map.FieldElement")) : AXLDictionary.fieldElementClass);
        axlDictionary.put("FIELD", elementClass);
        // Runs last, so the geometry entries overwrite any equal keys set earlier; none of the
        // three feature keys is among them.
        addGeometryElements(axlDictionary);
    }
    
    /**
     * Adds TOC, TOCGROUP and TOCCLASS from the map package. Only createServiceInfoDictionary uses
     * it.
     */
    public static final void addTocClassElements(final AXLDictionary axlDictionary) {
        Class elementClass = (AXLDictionary.tocElementRootClass == null) ? (AXLDictionary.tocElementRootClass = loadClass("com.esri.mo.axl.map.TocElement")) : AXLDictionary.tocElementRootClass;
        // Overwrites any TOC entry already present, such as the one addUIElements makes.
        axlDictionary.put("TOC", elementClass);
        elementClass = ((AXLDictionary.tocGroupElementClass == null) ? (AXLDictionary.tocGroupElementClass = loadClass("com.esri.mo.axl.map.TocGroupElement")) : AXLDictionary.tocGroupElementClass);
        axlDictionary.put("TOCGROUP", elementClass);
        elementClass = ((AXLDictionary.tocClassElementClass == null) ? (AXLDictionary.tocClassElementClass = loadClass("com.esri.mo.axl.map.TocClassElement")) : AXLDictionary.tocClassElementClass);
        axlDictionary.put("TOCCLASS", elementClass);
    }
    
    /**
     * Map response table: the nine entries of createServiceResponseDictionary (ARCXML, RESPONSE,
     * ERROR and the six environment tags) plus IMAGE, ENVELOPE and OUTPUT, twelve in all.
     */
    public static final AXLDictionary createMapResponseDictionary() {
        // Starting from the response base means RESPONSE, ERROR and the environment tags are
        // already present before the map-specific puts.
        final AXLDictionary serviceResponseDictionary = createServiceResponseDictionary();
        Class elementClass = (AXLDictionary.mapResponseElementClass == null) ? (AXLDictionary.mapResponseElementClass = loadClass("com.esri.mo.axl.map.MapResponseElement")) : AXLDictionary.mapResponseElementClass;
        // IMAGE here resolves to MapResponseElement, while createClientServicesDictionary binds
        // the same tag to ImageLocationElement.
        serviceResponseDictionary.put("IMAGE", elementClass);
        elementClass = ((AXLDictionary.envelopeElementClass == null) ? (AXLDictionary.envelopeElementClass = loadClass("com.esri.mo.axl.geom.EnvelopeElement")) : AXLDictionary.envelopeElementClass);
        serviceResponseDictionary.put("ENVELOPE", elementClass);
        elementClass = ((AXLDictionary.outputElementClass == null) ? (AXLDictionary.outputElementClass = loadClass("com.esri.mo.axl.map.OutputElement")) : AXLDictionary.outputElementClass);
        serviceResponseDictionary.put("OUTPUT", elementClass);
        return serviceResponseDictionary;
    }
    
    /**
     * Map request table: ARCXML and REQUEST from createServiceRequestDictionary, then GET_IMAGE
     * and its child tags, followed by the geometry, stored-query and coordinate-system groups.
     */
    public static final AXLDictionary createMapRequestDictionary() {
        final AXLDictionary serviceRequestDictionary = createServiceRequestDictionary();
        Class elementClass = (AXLDictionary.mapRequestElementClass == null) ? (AXLDictionary.mapRequestElementClass = loadClass("com.esri.mo.axl.map.MapRequestElement")) : AXLDictionary.mapRequestElementClass;
        serviceRequestDictionary.put("GET_IMAGE", elementClass);
        elementClass = ((AXLDictionary.envelopeElementClass == null) ? (AXLDictionary.envelopeElementClass = loadClass("com.esri.mo.axl.geom.EnvelopeElement")) : AXLDictionary.envelopeElementClass);
        serviceRequestDictionary.put("ENVELOPE", elementClass);
        elementClass = ((AXLDictionary.imageSizeElementClass == null) ? (AXLDictionary.imageSizeElementClass = loadClass("com.esri.mo.axl.map.ImageSizeElement")) : AXLDictionary.imageSizeElementClass);
        serviceRequestDictionary.put("IMAGESIZE", elementClass);
        elementClass = ((AXLDictionary.layerDefElementClass == null) ? (AXLDictionary.layerDefElementClass = loadClass("com.esri.mo.axl.map.LayerDefElement")) : AXLDictionary.layerDefElementClass);
        serviceRequestDictionary.put("LAYERDEF", elementClass);
        elementClass = ((AXLDictionary.layerListElementClass == null) ? (AXLDictionary.layerListElementClass = loadClass("com.esri.mo.axl.map.LayerListElement")) : AXLDictionary.layerListElementClass);
        serviceRequestDictionary.put("LAYERLIST", elementClass);
        elementClass = ((AXLDictionary.propertiesElementClass == null) ? (AXLDictionary.propertiesElementClass = loadClass("com.esri.mo.axl.map.PropertiesElement")) : AXLDictionary.propertiesElementClass);
        serviceRequestDictionary.put("PROPERTIES", elementClass);
        elementClass = ((AXLDictionary.spatialQueryElementClass == null) ? (AXLDictionary.spatialQueryElementClass = loadClass("com.esri.mo.axl.map.SpatialQueryElement")) : AXLDictionary.spatialQueryElementClass);
        serviceRequestDictionary.put("SPATIALQUERY", elementClass);
        elementClass = ((AXLDictionary.spatialFilterElementClass == null) ? (AXLDictionary.spatialFilterElementClass = loadClass("com.esri.mo.axl.map.SpatialFilterElement")) : AXLDictionary.spatialFilterElementClass);
        serviceRequestDictionary.put("SPATIALFILTER", elementClass);
        // ENVELOPE was put a few lines above and is put again by this group with the same class,
        // so the second write leaves the entry unchanged.
        addGeometryElements(serviceRequestDictionary);
        addStoredQueryElements(serviceRequestDictionary);
        addCoordSysElements(serviceRequestDictionary);
        return serviceRequestDictionary;
    }
    
    /**
     * Feature request table: the same base and trailing groups as the map request, with
     * GET_FEATURES and LAYER in place of the image tags. It has no IMAGESIZE, LAYERDEF, LAYERLIST
     * or PROPERTIES entries, and its ENVELOPE entry comes only from the geometry group.
     */
    public static final AXLDictionary createFeatureRequestDictionary() {
        final AXLDictionary serviceRequestDictionary = createServiceRequestDictionary();
        Class elementClass = (AXLDictionary.featuresRequestElementClass == null) ? (AXLDictionary.featuresRequestElementClass = loadClass("com.esri.mo.axl.map.FeaturesRequestElement")) : AXLDictionary.featuresRequestElementClass;
        serviceRequestDictionary.put("GET_FEATURES", elementClass);
        elementClass = ((AXLDictionary.layerElementClass == null) ? (AXLDictionary.layerElementClass = loadClass("com.esri.mo.axl.map.LayerElement")) : AXLDictionary.layerElementClass);
        serviceRequestDictionary.put("LAYER", elementClass);
        elementClass = ((AXLDictionary.spatialQueryElementClass == null) ? (AXLDictionary.spatialQueryElementClass = loadClass("com.esri.mo.axl.map.SpatialQueryElement")) : AXLDictionary.spatialQueryElementClass);
        serviceRequestDictionary.put("SPATIALQUERY", elementClass);
        elementClass = ((AXLDictionary.spatialFilterElementClass == null) ? (AXLDictionary.spatialFilterElementClass = loadClass("com.esri.mo.axl.map.SpatialFilterElement")) : AXLDictionary.spatialFilterElementClass);
        serviceRequestDictionary.put("SPATIALFILTER", elementClass);
        addGeometryElements(serviceRequestDictionary);
        addStoredQueryElements(serviceRequestDictionary);
        addCoordSysElements(serviceRequestDictionary);
        return serviceRequestDictionary;
    }
    
    /**
     * Client services table: the nine response entries plus SERVICES, SERVICE and IMAGE, twelve in
     * all.
     */
    public static final AXLDictionary createClientServicesDictionary() {
        final AXLDictionary serviceResponseDictionary = createServiceResponseDictionary();
        Class elementClass = (AXLDictionary.clientServicesResponseElementClass == null) ? (AXLDictionary.clientServicesResponseElementClass = loadClass("com.esri.mo.axl.map.ClientServicesResponseElement")) : AXLDictionary.clientServicesResponseElementClass;
        serviceResponseDictionary.put("SERVICES", elementClass);
        elementClass = ((AXLDictionary.clientServiceDetailElementClass == null) ? (AXLDictionary.clientServiceDetailElementClass = loadClass("com.esri.mo.axl.map.ClientServiceDetailElement")) : AXLDictionary.clientServiceDetailElementClass);
        serviceResponseDictionary.put("SERVICE", elementClass);
        elementClass = ((AXLDictionary.imageLocationElementClass == null) ? (AXLDictionary.imageLocationElementClass = loadClass("com.esri.mo.axl.map.ImageLocationElement")) : AXLDictionary.imageLocationElementClass);
        // The response base does not set IMAGE, so this put adds a new key rather than replacing
        // one.
        serviceResponseDictionary.put("IMAGE", elementClass);
        return serviceResponseDictionary;
    }
    
    /**
     * Service info table, built on the response base. The five direct puts come first, then six
     * groups. Of all these writes, only addStoredQueryElements and addFeatureElements share a key,
     * FIELD, and they store the same class there, so the order of the groups does not change the
     * result.
     */
    public static final AXLDictionary createServiceInfoDictionary() {
        final AXLDictionary serviceResponseDictionary = createServiceResponseDictionary();
        Class elementClass = (AXLDictionary.serviceInfoResponseElementClass == null) ? (AXLDictionary.serviceInfoResponseElementClass = loadClass("com.esri.mo.axl.map.ServiceInfoResponseElement")) : AXLDictionary.serviceInfoResponseElementClass;
        serviceResponseDictionary.put("SERVICEINFO", elementClass);
        elementClass = ((AXLDictionary.layerInfoElementClass == null) ? (AXLDictionary.layerInfoElementClass = loadClass("com.esri.mo.axl.map.LayerInfoElement")) : AXLDictionary.layerInfoElementClass);
        serviceResponseDictionary.put("LAYERINFO", elementClass);
        elementClass = ((AXLDictionary.fClassElementClass == null) ? (AXLDictionary.fClassElementClass = loadClass("com.esri.mo.axl.map.FClassElement")) : AXLDictionary.fClassElementClass);
        serviceResponseDictionary.put("FCLASS", elementClass);
        elementClass = ((AXLDictionary.propertiesElementClass == null) ? (AXLDictionary.propertiesElementClass = loadClass("com.esri.mo.axl.map.PropertiesElement")) : AXLDictionary.propertiesElementClass);
        serviceResponseDictionary.put("PROPERTIES", elementClass);
        elementClass = ((AXLDictionary.mapUnitsElementClass == null) ? (AXLDictionary.mapUnitsElementClass = loadClass("com.esri.mo.axl.map.MapUnitsElement")) : AXLDictionary.mapUnitsElementClass);
        serviceResponseDictionary.put("MAPUNITS", elementClass);
        // TOC in this dictionary resolves to the map-package TocElement, because addUIElements is
        // not called here.
        addTocClassElements(serviceResponseDictionary);
        addGeocodingElements(serviceResponseDictionary);
        addStoredQueryElements(serviceResponseDictionary);
        addFeatureElements(serviceResponseDictionary);
        addRenderingElements(serviceResponseDictionary);
        addCoordSysElements(serviceResponseDictionary);
        return serviceResponseDictionary;
    }
    
    /**
     * Base for every response table: a new instance, so ARCXML is present, plus RESPONSE, ERROR
     * and the six environment tags. Each call returns a new, separate dictionary, so builders that
     * add to it do not affect one another, though they share the cached Class objects.
     */
    public static final AXLDictionary createServiceResponseDictionary() {
        final AXLDictionary axlDictionary = new AXLDictionary();
        Class elementClass = (AXLDictionary.responseElementClass == null) ? (AXLDictionary.responseElementClass = loadClass("com.esri.mo.axl.map.ResponseElement")) : AXLDictionary.responseElementClass;
        axlDictionary.put("RESPONSE", elementClass);
        elementClass = ((AXLDictionary.errorElementClass == null) ? (AXLDictionary.errorElementClass = loadClass("com.esri.mo.axl.map.ErrorElement")) : AXLDictionary.errorElementClass);
        axlDictionary.put("ERROR", elementClass);
        // With the environment group in the base, the map response, client services and service
        // info tables all know ENVIRONMENT and its children without adding them themselves.
        addEnvironmentElements(axlDictionary);
        return axlDictionary;
    }
    
    /**
     * Base for request tables: a new instance with REQUEST added, two entries in all. The map and
     * feature request builders extend it.
     */
    public static final AXLDictionary createServiceRequestDictionary() {
        final AXLDictionary axlDictionary = new AXLDictionary();
        Class elementClass = (AXLDictionary.requestElementClass == null) ? (AXLDictionary.requestElementClass = loadClass("com.esri.mo.axl.map.RequestElement")) : AXLDictionary.requestElementClass;
        axlDictionary.put("REQUEST", elementClass);
        return axlDictionary;
    }
    
    /**
     * Configuration table, built from a plain instance rather than a request or response base, so
     * it has CONFIG but neither REQUEST nor RESPONSE. Order matters only where keys repeat.
     * ENVELOPE is put directly and again by addGeometryElements, and QUERY is put directly and
     * again by addStoredQueryElements, each time with the same class, so those entries end the
     * same whichever write comes last.
     */
    public static final AXLDictionary createXAPDictionary() {
        final AXLDictionary axlDictionary = new AXLDictionary();
        Class elementClass = (AXLDictionary.configElementClass == null) ? (AXLDictionary.configElementClass = loadClass("com.esri.mo.axl.map.ConfigElement")) : AXLDictionary.configElementClass;
        axlDictionary.put("CONFIG", elementClass);
        addDatasetElements(axlDictionary);
        addRenderingElements(axlDictionary);
        elementClass = ((AXLDictionary.envelopeElementClass == null) ? (AXLDictionary.envelopeElementClass = loadClass("com.esri.mo.axl.geom.EnvelopeElement")) : AXLDictionary.envelopeElementClass);
        axlDictionary.put("ENVELOPE", elementClass);
        elementClass = ((AXLDictionary.imageSizeElementClass == null) ? (AXLDictionary.imageSizeElementClass = loadClass("com.esri.mo.axl.map.ImageSizeElement")) : AXLDictionary.imageSizeElementClass);
        axlDictionary.put("IMAGESIZE", elementClass);
        elementClass = ((AXLDictionary.includeElementClass == null) ? (AXLDictionary.includeElementClass = loadClass("com.esri.mo.axl.map.IncludeElement")) : AXLDictionary.includeElementClass);
        axlDictionary.put("INCLUDE", elementClass);
        elementClass = ((AXLDictionary.layerElementClass == null) ? (AXLDictionary.layerElementClass = loadClass("com.esri.mo.axl.map.LayerElement")) : AXLDictionary.layerElementClass);
        axlDictionary.put("LAYER", elementClass);
        elementClass = ((AXLDictionary.objectElementClass == null) ? (AXLDictionary.objectElementClass = loadClass("com.esri.mo.axl.map.ObjectElement")) : AXLDictionary.objectElementClass);
        axlDictionary.put("OBJECT", elementClass);
        elementClass = ((AXLDictionary.layerDefElementClass == null) ? (AXLDictionary.layerDefElementClass = loadClass("com.esri.mo.axl.map.LayerDefElement")) : AXLDictionary.layerDefElementClass);
        axlDictionary.put("LAYERDEF", elementClass);
        elementClass = ((AXLDictionary.layerListElementClass == null) ? (AXLDictionary.layerListElementClass = loadClass("com.esri.mo.axl.map.LayerListElement")) : AXLDictionary.layerListElementClass);
        axlDictionary.put("LAYERLIST", elementClass);
        elementClass = ((AXLDictionary.outputElementClass == null) ? (AXLDictionary.outputElementClass = loadClass("com.esri.mo.axl.map.OutputElement")) : AXLDictionary.outputElementClass);
        axlDictionary.put("OUTPUT", elementClass);
        // The key is read from ProjectionElement.TagName, a field of that class, so reading it may
        // already load ProjectionElement before the cache slot below is checked. Hashtable rejects
        // null keys, so a null value there would make the put throw NullPointerException.
        final String tagName = ProjectionElement.TagName;
        final Class projectionElementClass = AXLDictionary.projectionElementClass;
        Class projectionClass;
        // Same load-once logic as the one-line conditionals elsewhere, written out with a local
        // copy: the slot is filled on the first call, and the cached value is used on later ones.
        if (projectionElementClass == null) {
            AXLDictionary.projectionElementClass = loadClass("com.esri.mo.axl.map.ProjectionElement");
            projectionClass = AXLDictionary.projectionElementClass;
        }
        else {
            projectionClass = projectionElementClass;
        }
        // The tag for ProjectionElement is defined by that class, so changing
        // ProjectionElement.TagName changes the key here with no edit to this method.
        axlDictionary.put(tagName, projectionClass);
        elementClass = ((AXLDictionary.propertiesElementClass == null) ? (AXLDictionary.propertiesElementClass = loadClass("com.esri.mo.axl.map.PropertiesElement")) : AXLDictionary.propertiesElementClass);
        axlDictionary.put("PROPERTIES", elementClass);
        elementClass = ((AXLDictionary.mapUnitsElementClass == null) ? (AXLDictionary.mapUnitsElementClass = loadClass("com.esri.mo.axl.map.MapUnitsElement")) : AXLDictionary.mapUnitsElementClass);
        axlDictionary.put("MAPUNITS", elementClass);
        elementClass = ((AXLDictionary.queryElementClass == null) ? (AXLDictionary.queryElementClass = loadClass("com.esri.mo.axl.map.QueryElement")) : AXLDictionary.queryElementClass);
        axlDictionary.put("QUERY", elementClass);
        elementClass = ((AXLDictionary.spatialQueryElementClass == null) ? (AXLDictionary.spatialQueryElementClass = loadClass("com.esri.mo.axl.map.SpatialQueryElement")) : AXLDictionary.spatialQueryElementClass);
        axlDictionary.put("SPATIALQUERY", elementClass);
        elementClass = ((AXLDictionary.spatialFilterElementClass == null) ? (AXLDictionary.spatialFilterElementClass = loadClass("com.esri.mo.axl.map.SpatialFilterElement")) : AXLDictionary.spatialFilterElementClass);
        axlDictionary.put("SPATIALFILTER", elementClass);
        // Geometry comes after the direct ENVELOPE put above and rewrites that entry with the same
        // class.
        addGeometryElements(axlDictionary);
        elementClass = ((AXLDictionary.imagePropertiesElementClass == null) ? (AXLDictionary.imagePropertiesElementClass = loadClass("com.esri.mo.axl.map.ImagePropertiesElement")) : AXLDictionary.imagePropertiesElementClass);
        axlDictionary.put("IMAGEPROPERTIES", elementClass);
        addGeocodingElements(axlDictionary);
        addStoredQueryElements(axlDictionary);
        // TOC in this dictionary comes from addUIElements, so it resolves to the ui-package
        // TOCElement, not the map-package TocElement used in service info responses.
        addUIElements(axlDictionary);
        // The environment tags are added here directly, because this builder starts from a plain
        // instance rather than from the response base.
        addEnvironmentElements(axlDictionary);
        addCoordSysElements(axlDictionary);
        addExtractElements(axlDictionary);
        return axlDictionary;
    }
    
    /**
     * Markup table, built from a plain instance. It holds ADDEDFEATURES, DELETEDFEATURES,
     * MODIFIEDFEATURES, MARKUP and MARKUPLAYER, the feature tags and shape classes put one at a
     * time instead of through addGeometryElements, then the dataset group. As a result LINE and
     * COORDS are not registered here, and neither is the geometry base class.
     */
    public static final AXLDictionary createMarkupDictionary() {
        final AXLDictionary axlDictionary = new AXLDictionary();
        Class elementClass = (AXLDictionary.addedFeaturesElementClass == null) ? (AXLDictionary.addedFeaturesElementClass = loadClass("com.esri.mo.axl.map.AddedFeaturesElement")) : AXLDictionary.addedFeaturesElementClass;
        axlDictionary.put("ADDEDFEATURES", elementClass);
        elementClass = ((AXLDictionary.deletedFeaturesElementClass == null) ? (AXLDictionary.deletedFeaturesElementClass = loadClass("com.esri.mo.axl.map.DeletedFeaturesElement")) : AXLDictionary.deletedFeaturesElementClass);
        axlDictionary.put("DELETEDFEATURES", elementClass);
        elementClass = ((AXLDictionary.envelopeElementClass == null) ? (AXLDictionary.envelopeElementClass = loadClass("com.esri.mo.axl.geom.EnvelopeElement")) : AXLDictionary.envelopeElementClass);
        axlDictionary.put("ENVELOPE", elementClass);
        // FEATURE, FIELDVALUE and FIELD are put one by one rather than through addFeatureElements,
        // which would also pull in the whole geometry group.
        elementClass = ((AXLDictionary.featureElementClass == null) ? (AXLDictionary.featureElementClass = loadClass("com.esri.mo.axl.map.FeatureElement")) : AXLDictionary.featureElementClass);
        axlDictionary.put("FEATURE", elementClass);
        elementClass = ((AXLDictionary.fieldValueElementClass == null) ? (AXLDictionary.fieldValueElementClass = loadClass("com.esri.mo.axl.map.FieldValueElement")) : AXLDictionary.fieldValueElementClass);
        axlDictionary.put("FIELDVALUE", elementClass);
        elementClass = ((AXLDictionary.fieldElementClass == null) ? (AXLDictionary.fieldElementClass = loadClass("com.esri.mo.axl.map.FieldElement")) : AXLDictionary.fieldElementClass);
        axlDictionary.put("FIELD", elementClass);
        // HOLE and the shapes that follow reuse the same cached slots as addGeometryElements, so a
        // shape tag resolves to the same Class object here as in the request and configuration
        // tables.
        elementClass = ((AXLDictionary.holeElementClass == null) ? (AXLDictionary.holeElementClass = loadClass("com.esri.mo.axl.geom.HoleElement")) : AXLDictionary.holeElementClass);
        axlDictionary.put("HOLE", elementClass);
        elementClass = ((AXLDictionary.markupElementClass == null) ? (AXLDictionary.markupElementClass = loadClass("com.esri.mo.axl.map.MarkupElement")) : AXLDictionary.markupElementClass);
        axlDictionary.put("MARKUP", elementClass);
        elementClass = ((AXLDictionary.markupLayerElementClass == null) ? (AXLDictionary.markupLayerElementClass = loadClass("com.esri.mo.axl.map.MarkupLayerElement")) : AXLDictionary.markupLayerElementClass);
        axlDictionary.put("MARKUPLAYER", elementClass);
        elementClass = ((AXLDictionary.modifiedFeaturesElementClass == null) ? (AXLDictionary.modifiedFeaturesElementClass = loadClass("com.esri.mo.axl.map.ModifiedFeaturesElement")) : AXLDictionary.modifiedFeaturesElementClass);
        axlDictionary.put("MODIFIEDFEATURES", elementClass);
        elementClass = ((AXLDictionary.multiPointElementClass == null) ? (AXLDictionary.multiPointElementClass = loadClass("com.esri.mo.axl.geom.MultiPointElement")) : AXLDictionary.multiPointElementClass);
        axlDictionary.put("MULTIPOINT", elementClass);
        elementClass = ((AXLDictionary.pathElementClass == null) ? (AXLDictionary.pathElementClass = loadClass("com.esri.mo.axl.geom.PathElement")) : AXLDictionary.pathElementClass);
        axlDictionary.put("PATH", elementClass);
        elementClass = ((AXLDictionary.pointElementClass == null) ? (AXLDictionary.pointElementClass = loadClass("com.esri.mo.axl.geom.PointElement")) : AXLDictionary.pointElementClass);
        axlDictionary.put("POINT", elementClass);
        elementClass = ((AXLDictionary.polygonElementClass == null) ? (AXLDictionary.polygonElementClass = loadClass("com.esri.mo.axl.geom.PolygonElement")) : AXLDictionary.polygonElementClass);
        axlDictionary.put("POLYGON", elementClass);
        elementClass = ((AXLDictionary.polylineElementClass == null) ? (AXLDictionary.polylineElementClass = loadClass("com.esri.mo.axl.geom.PolylineElement")) : AXLDictionary.polylineElementClass);
        axlDictionary.put("POLYLINE", elementClass);
        elementClass = ((AXLDictionary.ringElementClass == null) ? (AXLDictionary.ringElementClass = loadClass("com.esri.mo.axl.geom.RingElement")) : AXLDictionary.ringElementClass);
        axlDictionary.put("RING", elementClass);
        // The dataset group is the only helper called here, and none of its keys overlaps the ones
        // put above, so it adds entries without replacing any.
        addDatasetElements(axlDictionary);
        return axlDictionary;
    }
}
