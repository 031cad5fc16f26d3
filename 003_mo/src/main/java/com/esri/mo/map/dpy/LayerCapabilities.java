/*
 * Builds a capability set for a layer from five fixed names. Each name is registered with
 * description text looked up under the key "LayerCapability_" plus the name. The package-private
 * setters later change a capability's flags by its name.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.util.Capabilities;
import com.esri.mo.util.Resource;

public class LayerCapabilities extends Capabilities
{

  private static final String bundlePrefix = "LayerCapability_"; //$NON-NLS-1$

  public static final int CACHING = 0;

  public static final int ATTRIBUTE_QUERY = 1;

  public static final int SPATIAL_QUERY = 2;

  public static final int GEOCODE = 3;

  public static final int STORED_QUERY = 4;

  void setCapabilityEnablingAllowed(String name, boolean aflg)
  {
    setEnablingAllowed(name, aflg);
  }

  void setCapabilityAvailable(String name, boolean aflg)
  {
    setAvailable(name, aflg);
  }

  public static String getCapabilityName(int n)
  {
    // n must lie between 0 and 4, or the array lookup throws ArrayIndexOutOfBoundsException.
    return capabilityNames[n];
  }

  private final void registerCapability(String name, boolean available, boolean enablingAllowed, boolean enabled)
  {
    String desc = Resource.getBundleText(bundlePrefix + name);
    addCapability(name, desc, available, enablingAllowed, enabled);
  }

  public LayerCapabilities()
  {
    super();

    // Every capability starts unavailable, not enable-able and disabled.
    for (int i = 0; i < capabilityNames.length; i++)
    {
      registerCapability(capabilityNames[i], //
        false, //
        false, //
        false //
        );
    }
  }

  /**
   * Array order must match the int constants; for example, SPATIAL_QUERY = 2 selects
   * "SpatialQuery".
   */
  private static final String[] capabilityNames = { "Cache", "AttributeQuery", "SpatialQuery", "Geocode", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    "StoredQuery" }; //$NON-NLS-1$
}
