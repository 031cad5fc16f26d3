package com.esri.mo.axl.map;

import com.esri.mo.axl.geod.FeatureCoordSysElement;
import com.esri.mo.axl.geod.FilterCoordSysElement;
import com.esri.mo.axl.geom.EnvelopeElement;
import com.sun.xml.tree.ElementNode;

/*
 *  The <PROPERTIES> element stores the map service properties.
 */
public class PropertiesElement extends ElementNode {
    public static final String TagName = "PROPERTIES";
    private static final String initialExtentName = "Initial_Extent";
    private static final String extentLimitName = "Extent_Limit";
    private ProjectionElement projection;
    private BackgroundElement background;
    private ImageSizeElement imageSize;
    private LayerListElement layerList;
    private EnvelopeElement extent;
    private OutputElement output;

    public PropertiesElement() {
    }

    /**
     *   Sets the feature coordinate system.
     */
    public void setFeatureCoordSys(FeatureCoordSysElement featCoordSys) {
        // Each setter first fetches the current child with the same tag and passes it to
        // replaceChild, so the new element takes that child's place.
        FeatureCoordSysElement oldChild = getFeatureCoordSys();
        Util.replaceChild(this, featCoordSys, oldChild);
    }

    /**
    *   Returns the feature coordinate system.
    */
    public FeatureCoordSysElement getFeatureCoordSys() {
        return (FeatureCoordSysElement) Util.getFirstChildNodeByTagName(this, "FEATURECOORDSYS");
    }

    /**
    *   Sets the filter coordinate system.
    */
    public void setFilterCoordSys(FilterCoordSysElement filterCoordSys) {
        FilterCoordSysElement oldChild = getFilterCoordSys();
        Util.replaceChild(this, filterCoordSys, oldChild);
    }

    /**
    *   Returns the filter coordinate system.
    */
    public FilterCoordSysElement getFilterCoordSys() {
        return (FilterCoordSysElement) Util.getFirstChildNodeByTagName(this, "FILTERCOORDSYS");
    }

    /**
    *   Sets the output element.
    */
    public void setOutput(OutputElement output) {
        OutputElement oldChild = getOutput();
        Util.replaceChild(this, output, oldChild);
    }

    /**
     *  Returns the output element.
     */
    public OutputElement getOutput() {
        return (OutputElement) Util.getFirstChildNodeByTagName(this, "OUTPUT");
    }

    /**
    *   Sets the initial extent.
    */
    public void setInitialExtent(EnvelopeElement envelope) {
        EnvelopeElement oldChild = getInitialExtent();
        Util.replaceChild(this, envelope, oldChild);
        // The name is set after insertion and is what getInitialExtent matches on; an envelope
        // left unnamed here could not be found again by name.
        envelope.setName(initialExtentName);
    }

    /**
    *   Returns the initial extent.
    */
    public EnvelopeElement getInitialExtent() {
        // Matches the name attribute after trimming and ignoring case, so " initial_extent " also
        // matches; returns null when no envelope carries the name.
        return (EnvelopeElement) findEnvelope(initialExtentName);
    }

    /**
    *   Sets the extent limit.
    */
    public void setExtentLimit(EnvelopeElement envelope) {
        EnvelopeElement oldChild = getExtentLimit();
        Util.replaceChild(this, envelope, oldChild);
        // Same pattern as setInitialExtent: the name given here is the key getExtentLimit searches
        // for.
        envelope.setName(extentLimitName);
    }

    /**
    *   Returns the extent limit.
    */
    public EnvelopeElement getExtentLimit() {
        return (EnvelopeElement) findEnvelope(extentLimitName);
    }

    /**
    *   Sets the layer list.
    */
    public void setLayerList(LayerListElement layerList) {
        LayerListElement oldChild = getLayerList();
        Util.replaceChild(this, layerList, oldChild);
    }

    /**
    *   Returns the layer list.
    */
    public LayerListElement getLayerList() {
        return (LayerListElement) Util.getFirstChildNodeByTagName(this, "LAYERLIST");
    }

    /**
    *   Sets the image size.
    */
    public void setImageSize(ImageSizeElement imageSize) {
        ImageSizeElement oldChild = getImageSize();
        Util.replaceChild(this, imageSize, oldChild);
    }

    /**
    *   Returns the image size.
    */
    public ImageSizeElement getImageSize() {
        return (ImageSizeElement) Util.getFirstChildNodeByTagName(this, "IMAGESIZE");
    }

    /**
    *   Sets the background element.
    */
    public void setBackground(BackgroundElement background) {
        BackgroundElement oldChild = getBackground();
        Util.replaceChild(this, background, oldChild);
    }

    /**
    *   Returns the background element.
    */
    public BackgroundElement getBackground() {
        return (BackgroundElement) Util.getFirstChildNodeByTagName(this, "BACKGROUND");
    }

    /**
    *   Sets the projection element.
    */
    public void setProjection(ProjectionElement projection) {
        ProjectionElement oldChild = getProjection();
        Util.replaceChild(this, projection, oldChild);
    }

    /**
    *   Returns the projection element.
    */
    public ProjectionElement getProjection() {
        return (ProjectionElement) Util.getFirstChildNodeByTagName(this, ProjectionElement.TagName);
    }

    /**
     *  Sets the map units element.
     */
    public void setMapUnits(MapUnitsElement mapUnits) {
        MapUnitsElement oldChild = getMapUnits();
        Util.replaceChild(this, mapUnits, oldChild);
    }

    /**
     *  Returns the map units element.
     */
    public MapUnitsElement getMapUnits() {
        return (MapUnitsElement) Util.getFirstChildNodeByTagName(this, "MAPUNITS");
    }

    /**
    *   Find the envelope associated with the specified name
    *   within the map properties element.
    */
    private ElementNode findEnvelope(final String name) {
        ElementNode[] envelopes = Util.getChildNodesByTagName(this, "ENVELOPE");
        for (int i = 0; i < envelopes.length; i++) {
            // Envelopes with an empty name attribute are skipped before trim is applied; among
            // envelopes with the same name, the first in document order wins.
            if (!Util.isEmptyAttribute(((EnvelopeElement) envelopes[i]).getName()) && ((EnvelopeElement) envelopes[i]).getName().trim().equalsIgnoreCase(name)) {
                return envelopes[i];
            }
        }
        return null;
    }

    /**
    *   Sets the extent.
    */
    public void setExtent(EnvelopeElement extent) {
        EnvelopeElement oldChild = getExtent();
        Util.replaceChild(this, extent, oldChild);
    }

    /**
    *   Returns the extent.
    */
    public EnvelopeElement getExtent() {
        // Returns the first ENVELOPE child whatever its name, so it can be the Initial_Extent or
        // Extent_Limit envelope; setExtent may therefore replace one of those.
        return (EnvelopeElement) Util.getFirstChildNodeByTagName(this, "ENVELOPE");
    }
}
