/*
 * Holds a service-info response as child nodes: one ENVIRONMENT, one PROPERTIES and any number of
 * LAYERINFO children; the private fields are unused. Single children are swapped through
 * Util.replaceChild, paired with the current child found by tag. Layer infos are only appended, so
 * repeated addLayerInfo calls accumulate. getLayerInfo filters those entries by type anew on every
 * call.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * ServiceInfoResponseElement - AXL ServiceInfo RESPONSE element
 */
public class ServiceInfoResponseElement extends ElementNode {

    public static final String TagName = "SERVICEINFO";
    private EnvironmentElement environment;
    private PropertiesElement properties;
    private LayerInfoElement[] layerInfos;

    public void setEnvironment(EnvironmentElement environment) {
        Util.replaceChild(this, environment, getEnvironment());
    }

    public EnvironmentElement getEnvironment() {
        return (EnvironmentElement) Util.getFirstChildNodeByTagName(this, "ENVIRONMENT");
    }

    public void setProperties(PropertiesElement properties) {
        Util.replaceChild(this, properties, getProperties());
    }

    public PropertiesElement getProperties() {
        return (PropertiesElement) Util.getFirstChildNodeByTagName(this, "PROPERTIES");
    }

    public void addLayerInfo(LayerInfoElement layerInfo) {
        Util.appendChild(this, layerInfo);
    }

    /**
     * Returns the LAYERINFO nodes, except for those of type 1
     */
    public LayerInfoElement[] getLayerInfo() 
    {

        // Makes two passes over the same nodes: the first counts ACETATE entries so the result
        // array is sized exactly, and the second copies the rest in document order. For example,
        // five LAYERINFO children with two ACETATE give an array of three. Both passes must use
        // the same test, or the array size and the fill count disagree.
        ElementNode[] allLayerInfoNodes = Util.getChildNodesByTagName(this, "LAYERINFO");
        LayerInfoElement layerInfo;
        int i;

        // how many are of type 1?
        int skippedCount = 0;

        for (i = 0; i < allLayerInfoNodes.length; i++) {

            // Each node is cast to LayerInfoElement, so a LAYERINFO child of another class would
            // throw ClassCastException.
            layerInfo = (LayerInfoElement) allLayerInfoNodes[i];
            if (layerInfo.getType() == LayerInfoElement.ACETATE) {
                skippedCount++;
            }
        }

        // allocate array for the remaining ones
        LayerInfoElement[] keptLayers = new LayerInfoElement[allLayerInfoNodes.length - skippedCount];
        int j = 0;

        // fill the array
        for (i = 0; i < allLayerInfoNodes.length; i++) {

            layerInfo = (LayerInfoElement) allLayerInfoNodes[i];
            if (layerInfo.getType() != LayerInfoElement.ACETATE) {
                keptLayers[j++] = layerInfo;
            }
        }

        return keptLayers;
    }
} // end ServiceInfoResponseElement
