/*
 * Layer source for one feature service. Instances are obtained through getLayerSource, which
 * caches them under a key built from class name, URL, service name and user. Construction calls
 * refresh, which fetches the service info and rebuilds the config, capabilities, workspace, layer
 * infos and extents, in that order. A static registry maps extension names to nested extension
 * classes loaded by name. fromAXL and toAXL convert between instances and feature-server workspace
 * elements.
 */
package com.esri.mo.client.aims;

import com.esri.mo.axl.map.IfsWorkspaceElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.LayerAttributesElement;
import com.esri.mo.axl.map.LayerInfoElement;
import com.esri.mo.axl.map.MapUnitsElement;
import com.esri.mo.axl.map.ServiceInfoResponseElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.client.io.Esrimap;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.map.dpy.BaseLayerSource;
import com.esri.mo.map.dpy.BaseWorkspaceLayerSource;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerInfo;
import com.esri.mo.map.dpy.LayerSource;
import com.esri.mo.map.ext.Registry;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

/**
 * A <code>FeatureServer</code> represents a collection of layers published on a
 * feature server.
 */
public class FeatureServer extends BaseWorkspaceLayerSource implements ServerProxy {

	/**
	 * Class references cached on first use; loadClass fills them in.
	 */
	static Class featureServerClass;
	static Class storedQueryExtensionClass;
	static Class geoCodeExtensionClass;

	private static Registry registry = new Registry();

	static {
		// Both extension classes are loaded during static initialization, so if either is absent
		// loadClass throws NoClassDefFoundError and FeatureServer itself cannot initialize.
		registry.put("Geocode", geoCodeExtensionClass == null ? (geoCodeExtensionClass = FeatureServer
				.loadClass("com.esri.mo.client.aims.FeatureClassProxyImpl$GeoCodeExtension"))
				: geoCodeExtensionClass);
		registry.put("StoredQuery", storedQueryExtensionClass == null ? (storedQueryExtensionClass = FeatureServer
				.loadClass("com.esri.mo.client.aims.FeatureClassProxyImpl$StoredQueryExtension"))
				: storedQueryExtensionClass);
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error so it can be used inside static
	 * initializers and field expressions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException re) {
			throw new NoClassDefFoundError(re.getMessage());
		}
	}

	/**
	 * Create an instance of {@link BaseLayerSource} from axl node.
	 * 
	 * @param node
	 *            Node element
	 * @return An <code>BaseLayerSource</code> described in the axl node.
	 * @throws IOException
	 */
	public static LayerSource fromAXL(ElementNode node) throws IOException {
		// Only IfsWorkspaceElement nodes are accepted; any other node, including null, ends in
		// IllegalArgumentException.
		if (node instanceof IfsWorkspaceElement) {
			IfsWorkspaceElement ifsWsElem = (IfsWorkspaceElement)node;
			Esrimap esrimap = new BaseEsrimap(new URL(ifsWsElem.getURL()));
			// Credentials are applied only when both user name and password are present.
			if (ifsWsElem.getUserName() != null && ifsWsElem.getPassword() != null) {
				esrimap.setUserCredentials(ifsWsElem.getUserName(), ifsWsElem.getPassword());
			}
			// Going through getLayerSource reuses an already cached FeatureServer with the same
			// URL, service and user instead of building a new one.
			return getLayerSource(new BaseEsrimapServiceProxy(ifsWsElem.getService(), esrimap));
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Create an instance of {@link WorkspaceElement} describing this layer source.
	 * 
	 * @param document
	 *            Document used to create the element
	 */
	@Override
	public WorkspaceElement toAXL(XmlDocument document) throws IOException {
		if (document == null) {
			throw new IllegalArgumentException();
		}
		// If createElement returns another element type the cast throws ClassCastException; a null
		// result means the document's dictionary cannot create this element.
		IfsWorkspaceElement result = (IfsWorkspaceElement)document
				.createElement("FEATURESERVERWORKSPACE");
		if (result == null) {
			throw new IncompleteDictionaryException();
		}
		result.setName(new StringBuffer("ifs_ws-").append(Util.getNextUniqueId()).toString());
		ServiceProxy serv = getService();
		result.setURL(serv.getURL().toExternalForm());
		result.setService(serv.getServiceName());
		return result;
	}

	/**
	 * Create a {@link FeatureLayer} from supplied <code>LayerInfo</code>.
	 * 
	 * @param info
	 *            <code>LayerInfo</code> to use for layer creation
	 */
	protected Layer createLayer(LayerInfo info) {
		if (info == null) {
			throw new IllegalArgumentException();
		}

		// Only FeatureClass datasets are handled, and info is assumed to be a FeatureLayerInfo; an
		// IOException while creating the layer makes this return null.
		if (info.getDataset() instanceof FeatureClass) {
			FeatureLayer layer = null;
			try {
				layer = ((FeatureLayerInfo)info).createFeatureLayer();
			} catch (IOException ex) {
			}
			return layer;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Return server capabilities.
	 * 
	 * @return server capabilities object
	 */
	public ServiceCapabilities getCapabilities() {
		return capabilities;
	}

	/**
	 * Reload the configuration and layer info from the service.
	 * 
	 * @exception IOException
	 */
	public synchronized void refresh() throws IOException {

		// The new workspace is created first so each layer's dataset can be attached to it further
		// down.
		workspace = new FeatureWorkspace(this);

		ServiceInfoResponseElement response = getService().getServiceInfo();

		try {
			// Any config or capability failure is rethrown as an IOException naming the service.
			serviceConfig = new ServiceConfig(response.getEnvironment());
			capabilities = serviceConfig.buildCapabilities();
		} catch (Exception ex) {
			throw new IOException(Resource.formatMessage2("ServiceInfoConfigError", getService().getServiceName(), ex
					.toString()));
		}

		// Null when properties or map units are missing; layers then get map unit 0.
		MapUnitsElement pmu = response.getProperties() == null ? null : response.getProperties().getMapUnits();

		// Old layer infos are cleared so a refresh replaces them rather than appending duplicates.
		clearLayerInfo();
		LayerInfoElement[] infos = response.getLayerInfo();

		if (infos != null) {
			for (int i = 0; i < infos.length; ++i) {
				LayerInfoElement info = infos[i];
				// Only entries of type 0 become FeatureLayerInfo; all others are skipped.
				if (((LayerAttributesElement)info).getType() == 0) {
					try {
						FeatureLayerInfo li = new FeatureLayerInfo(info, this);
						li.setMapUnit(pmu == null ? 0 : pmu.getMapUnit());
						((FeatureClassProxyImpl)li.getDataset()).setWorkspace(workspace);
						addLayerInfo(li);
					} catch (Exception err) {
						// A failing layer is logged and skipped, so one bad entry does not abort
						// the whole refresh.
						MessageCentre.get().log(
								this,
								new IOException(Resource.formatMessage2("ServiceInfoLayerError",
										((LayerAttributesElement)info).getName(), err.toString())));
					}
				}
			}
		}

		// The preferred extent changes only when the response carries one, while the full extent
		// is always recomputed.
		if (response.getProperties() != null && response.getProperties().getExtent() != null) {
			setPreferredExtent(response.getProperties().getExtent().createEnvelope());
		}
		setFullExtent(calcFullExtent());
	}

	/**
	 * Return font used for rendering text labels.
	 * 
	 * @return font
	 */
	public Font getDisplayFont() {
		return serviceConfig.getFont();
	}

	/**
	 * Return locale for the server.
	 * 
	 * @return locale
	 */
	public Locale getLocale() {
		return serviceConfig.getLocale();
	}

	/**
	 * Get workspace
	 * 
	 * @return workspace
	 */
	public Workspace getWorkspace() {
		return workspace;
	}

	/**
	 * Get the service proxy associated with this instance of <code>FeatureServer</code>.
	 * 
	 * @return service proxy.
	 */
	public ServiceProxy getService() {
		return service;
	}

	private ServiceCapabilities capabilities;
	private ServiceConfig serviceConfig;
	private ServiceLayer layers[];
	private ServiceProxy service;
	private FeatureWorkspace workspace;

	/**
	 * Private, so instances come only from getLayerSource; the refresh here means construction
	 * contacts the service and propagates its IOException.
	 */
	private FeatureServer(ServiceProxy service) throws IOException {
		if (service == null) {
			throw new IllegalArgumentException();
		}
		this.service = service;
		refresh();
	}

	public static FeatureServer getLayerSource(ServiceProxy service) throws IOException {

		FeatureServer result;

		StringBuffer sb = new StringBuffer();
		// For service name "Parcels" and user "guest" the key is
		// "com.esri.mo.client.aims.FeatureServer:" + URL + ":Parcels:guest"; without a user the
		// last part is left off.
		String key = sb.append(
				(featureServerClass == null ? (featureServerClass = FeatureServer
						.loadClass("com.esri.mo.client.aims.FeatureServer")) : featureServerClass).getName()).append(":")
				.append(service.getURL()).append(":").append(service.getServiceName()).toString();

		if (service.getUsername() != null) {
			key += ":" + service.getUsername();
		}

		result = (FeatureServer)findLayerSource(key);

		if (result == null) {
			result = new FeatureServer(service);
			// The key is stored as the connection so later findLayerSource calls with the same key
			// return this instance.
			result.setConnection(key);
			insertLayerSource(result);
		}
		return result;
	}

	public static final int IFS_FEATURE_ID_TYPE = -99;

	/**
	 * Returns the one shared static registry, so changes made through it affect every
	 * FeatureServer.
	 */
	public static Registry getRegistry() {
		return registry;
	}

}
