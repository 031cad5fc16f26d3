package com.esri.mo.client.aims;

import com.esri.mo.axl.map.ExtensionElement;
import com.esri.mo.axl.map.LayerInfoElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.map.dpy.BaseLayerInfo;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerExtension;
import com.esri.mo.map.ext.Registry;
import com.esri.mo.util.Capability;
import com.esri.mo.util.MessageCentre;

import java.io.IOException;

/**
 * Superclass for implementations of
 * {@link com.esri.mo.map.dpy.LayerInfo LayerInfo} that provide support for
 * remote (networked) layers. This class relies on a protected
 * LayerInfoElement which is used by subclasses to read the layer properties.
 * 
 */
class ServerLayerInfo extends BaseLayerInfo {

	protected ServerProxy _source;
	protected LayerInfoElement _axl;

	/**
	 * For each capability true (by index) if capability settings have been
	 * encountered in a layer extension.
	 */
	private boolean[] capabilityKnown;

	/**
	 * For each capability (by index) the availability declared by a layer
	 * extension.
	 */
	private boolean[] capabilityAvailable;

	/**
	 * Creates a new <code>LayerInfo</code> instance based on the supplied axl.
	 * 
	 * @param axl
	 *            the descriptive metadata provided by the network.
	 * @param source
	 *            the source for the data.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	ServerLayerInfo(LayerInfoElement axl, ServerProxy source)
			throws IOException {
		// The source must be non-null, since its font and locale are read right away as defaults.
		_source = source;
		_axl = axl;

		// Apply defaults from the source
		this.setDisplayFont(source.getDisplayFont());
		this.setLocale(source.getLocale());
	}

	/**
	 * Configures the argument layer, logging any failure.
	 */
	void applyTo(Layer layer) {
		// Any failure, including IOException, is logged and not rethrown, so the layer may be left
		// partly configured.
		try {
			configureLayer(layer);
		} catch (Exception ex) {
			MessageCentre.get().log(this, ex);
		}
	}

	/**
	 * Returns the ID of the layer, or its name if the ID is empty.
	 * 
	 * @return the ID of the layer.
	 */
	String getLayerId() {
		String id = _axl.getId();

		// ID and name fall back on each other, so a layer with only one of them set still has
		// both.
		if (Util.isEmptyAttribute(id)) {
			id = _axl.getName();
		}
		return id;
	}

	/**
	 * Returns the name of the layer, or its ID if the name is empty.
	 * 
	 * @return the layer's name as supplied by the server.
	 */
	String getLayerName() {
		String name = _axl.getName();

		if (Util.isEmptyAttribute(name)) {
			name = _axl.getId();
		}
		return name;
	}

	/**
	 * Returns the value of {@link #getLayerName}.
	 */
	public String getName() {
		return this.getLayerName();
	}

	void configureLayer(Layer layer) throws IOException {
		// Configure the more basic properties
		layer.setLayerSource(this._source);
        layer.setVisible(this._axl.getVisible());
		layer.setName(this.getLayerName());

		String scaleMin, scaleMax;

		// A scale that fails to parse is ignored silently and the layer keeps its current minimum.
		if (!Util.isEmptyAttribute(scaleMin = this._axl.getMinScale())) {
			try {
				double scale = Util.stringToDouble(scaleMin, layer
						.getMinimumScale());
				layer.setMinimumScale(scale);
			} catch (Exception dex) {
			}
		}

		if (!Util.isEmptyAttribute(scaleMax = this._axl.getMaxScale())) {
			try {
				double scale = Util.stringToDouble(scaleMax, layer
						.getMaximumScale());
				layer.setMaximumScale(scale);
			} catch (Exception dex) {
			}
		}

		// Ensure there is a flag for each capability position
		this.capabilityKnown = new boolean[layer.getCapabilities().size()];
		this.capabilityAvailable = new boolean[this.capabilityKnown.length];

		// No capability is known until an extension declares it
		for (int i = 0; i < this.capabilityKnown.length; i++) {
			this.capabilityKnown[i] = false;
		}

		// Install the layer extensions declared in the layer metadata
		ExtensionElement[] extensions = this._axl.getExtensions();
		for (int i = 0; i < extensions.length; i++) {

			ExtensionElement elem = extensions[i];
			com.esri.mo.map.dpy.LayerExtension lex = null;

			try {
				// Any failure to create an extension aborts the remaining extensions and is
				// rethrown as an IOException carrying only the text of the cause.
				lex = FeatureServer.getRegistry()
						.createInstance(elem.getType());
			} catch (Exception e) {
				throw new IOException(e.toString());
			}

			if (lex != null) {
				lex.setLayer(layer);
				Registry.loadInstance(lex, elem);
				layer.setExtension(lex);

				// keep track, so the capability getters can recognize the
				// declaration; a negative type means no capability involved
				int _type = lex.getLayerCapabilityType();
				if (_type >= 0) {
					// The capability type is used as an index without an upper-bound check, so it
					// must be below the layer's capability count.
					this.capabilityKnown[_type] = true;
					this.capabilityAvailable[_type] = lex
							.getLayerCapabilityAvailable();
				}

			}
		}
	}

	/**
	 * Extends default behaviour in <code>BaseLayerInfo</code> to return
	 * ServiceCapability settings relevant to this layer.
	 * 
	 * @see ServiceCapabilities
	 */
	public boolean isAvailable(int serviceCapability) {
		boolean available = super.isAvailable(serviceCapability);

		switch (serviceCapability) {
		case ServiceCapabilities.EXTRACT:
			// Extract is available only from a FeatureServer source, and layer extensions cannot
			// override this.
			available = this._source instanceof FeatureServer;
			return available;
		default:
			// falls through
		}

		// Check whether an extension has overridden the availability
		if (capabilityKnown != null && capabilityKnown[serviceCapability]) {
			available = capabilityAvailable[serviceCapability];
		}
		return available;
	}

	/**
	 * Resolves capability enablement from the server.
	 * 
	 * @see ServiceCapabilities
	 */
	public boolean isEnabled(int serviceCapability) {
		Capability cap = this.getServerCapability(serviceCapability);
		// With no governing server capability, the result defaults to enabled.
		boolean enabled = true;

		if (cap != null) {
			enabled = cap.isEnabled();
		}

		return enabled;
	}

	/**
	 * Indicates whether enabling the capability is allowed, as resolved from
	 * the server.
	 * 
	 * @see #isEnabled
	 */
	public boolean isEnablingAllowed(int serviceCapability) {
		Capability cap = this.getServerCapability(serviceCapability);
		boolean enablingAllowed = true;

		if (cap != null) {
			enablingAllowed = cap.isEnablingAllowed();
		}

		return enablingAllowed;
	}

	/**
	 * Returns the server capability that governs the argument capability for
	 * this layer. Feature, Image and Geometry map to the server's Feature
	 * capability unless this is a layer of type 3; Geocode maps to the
	 * server's Geocode capability.
	 * 
	 * @return the governing <code>Capability</code>, or <code>null</code>.
	 */
	private final Capability getServerCapability(int serviceCapability) {
		Capability result = null;
		ServiceCapabilities caps;

		switch (serviceCapability) {
		case ServiceCapabilities.FEATURE:
		case ServiceCapabilities.IMAGE:
		case ServiceCapabilities.GEOMETRY:

			// Layers of type 3 get no governing capability here, so they default to enabled and
			// enabling allowed.
			if (this.getType() != MapDataset.IMAGE) {
				caps = this._source.getCapabilities();
				result = caps.getCapability(ServiceCapabilities.FEATURE);
			}

			break;
		case ServiceCapabilities.GEOCODE:

			caps = this._source.getCapabilities();
			result = caps.getCapability(ServiceCapabilities.GEOCODE);

			break;

		default:
			// falls through
		}

		return result;
	}
}
