/*
 * Defines five named layer capabilities. The constructor registers each of them as unavailable,
 * unchangeable and inactive, with display text taken from the resource bundle. Package code can
 * then mark them available or allow them to be enabled.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.util.Capabilities;
import com.esri.mo.util.Resource;

public class LayerCapabilities extends Capabilities {
    /**
     * These codes are indexes into capabilityNames, in the same order.
     */
    public static final int CACHING = 0;
    public static final int ATTRIBUTE_QUERY = 1;
    public static final int SPATIAL_QUERY = 2;
    public static final int GEOCODE = 3;
    public static final int STORED_QUERY = 4;
    private static final String capabilityNames[] = {"Cache", "AttributeQuery", "SpatialQuery", "Geocode", "StoredQuery"};
    private static final String bundleKeyPrefix = "LayerCapability_";

    public LayerCapabilities() {
        int i = 0;
        boolean bool = BaseLayer.enableBranches;
        // With BaseLayer.enableBranches false, this is a plain loop over all five names.
        while ((bool) || (i < capabilityNames.length)) {
            registerCapability(capabilityNames[i], false, false, false);
            i++;
            bool = false;
        }
    }

    private final void registerCapability(String name, boolean isAvailable, boolean isChangeAllowed, boolean isActive) {
        // The bundle key is the prefix plus the name; for example, Cache looks up
        // "LayerCapability_Cache".
        addCapability(name, Resource.getBundleText(new StringBuffer().append("LayerCapability_").append(name).toString()), isAvailable, isChangeAllowed, isActive);
    }

    public static String getCapabilityName(int capabilityType) {
        // A code outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return capabilityNames[capabilityType];
    }

    void markAvailable(String name, boolean isAvailable) {
        setAvailable(name, isAvailable);
    }

    void markEnablingAllowed(String name, boolean isChangeAllowed) {
        setEnablingAllowed(name, isChangeAllowed);
    }
}
