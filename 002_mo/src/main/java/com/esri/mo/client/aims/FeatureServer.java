package com.esri.mo.client.aims;

import com.esri.mo.axl.map.IfsWorkspaceElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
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
 * FeatureServer is a layer source for data exposed by
 * the ArcIMS feature service.
 */
public class FeatureServer extends BaseWorkspaceLayerSource implements ServerProxy {
	
	private static Registry registry = new Registry();
	
	
	/**
	 * Custom selection type identifier.
	 */
	public static final int IFS_FEATURE_ID_TYPE = -99;
	
	private FeatureServerWorkspace workspace;
	private ServiceProxy service;
	private ServerLayerInfo[] serviceLayers;
	private FontAwareEnvironment serviceEnvironment;
	private ServiceCapabilities capabilities;
	
	
	/**
	 * Returns the <code>FeatureServer</code> registered for the 
	 * connection of the given <code>ServiceProxy</code>. If none is 
	 * registered yet, a new one is created, configured and 
	 * registered.
	 * @param service ArcIMS feature service proxy object.
	 * @return FeatureServer instance for the ArcIMS feature service connection.
	 * @throws IOException When layer source could not be created or configured.
	 */
	public static FeatureServer getLayerSource(ServiceProxy service)
	throws IOException {
		// The cache key joins class name, service URL and service name, plus the user name when
		// one is set, so two users of the same service get separate layer sources.
		String key = FeatureServer.class.getName() + ":" + service.getURL() + ":" + service.getServiceName();
		if (service.getUsername() != null)
			key += ":" + service.getUsername();
		// Lookup and insert are not synchronized together, so two concurrent callers with the same
		// key can both create a FeatureServer and both insert it.
		FeatureServer ls = (FeatureServer) BaseLayerSource.findLayerSource(key);
		if (ls == null) {
			ls = new FeatureServer(service);
			// The connection is set to the same key before insertion so that later findLayerSource
			// calls with this key can match it.
			ls.setConnection(key);
			BaseLayerSource.insertLayerSource(ls);
		}
		return ls;
	}
	
	/**
	 * Hidden constructor.
	 */
	private FeatureServer(ServiceProxy service) throws IOException {
		if (service == null)
			throw new IllegalArgumentException();
		this.service = service;
		// Refresh runs in the constructor, so a service that cannot answer its info request makes
		// construction throw IOException and nothing is registered.
		this.refresh();
	}

	/**
	 * Feature service capabilities.
	 * @return capabilities object.
	 */
	public ServiceCapabilities getCapabilities() {
		return capabilities;
	}

	/**
	 * Return the ArcIMS proxy service.
	 */
	public ServiceProxy getService() {
		return service;
	}

	public Workspace getWorkspace() {
		return workspace;
	}
	

	/**
	 * Returns the locale for the ArcIMS feature service.
	 * @return Locale object.
	 */
	public Locale getLocale() {
		return serviceEnvironment.getLocale();
	}

	/**
	 * Returns the preferred font for the ArcIMS feature service. 
	 * @return Java font.
	 */
	public Font getDisplayFont() {
		return serviceEnvironment.getFont();
	}

	/**
	 * Refresh feature service information.
	 */
	synchronized public void refresh()
	throws IOException {
		// A fresh workspace is built first because each feature class created below is attached to
		// it.
		workspace = new FeatureServerWorkspace(this);
		ServiceInfoResponseElement serviceInfoElement = getService().getServiceInfo();
		// Any failure while reading the environment or building capabilities is rethrown as
		// IOException naming the service.
		try {
			serviceEnvironment = new FontAwareEnvironment(serviceInfoElement.getEnvironment());
			capabilities = serviceEnvironment.buildCapabilities();
		} catch (Exception e) {
			throw new IOException(Resource.formatMessage2("ServiceInfoConfigError",
					getService().getServiceName(), e.toString()));
		}
		MapUnitsElement dpUnits = serviceInfoElement.getProperties() == null ? null : serviceInfoElement.getProperties().getMapUnits();
		// Old layer infos are cleared before the new list is read, so a refresh replaces the set
		// and never appends duplicates.
		clearLayerInfo();
		LayerInfoElement[] layerInfo = serviceInfoElement.getLayerInfo();
		if (layerInfo != null)
			FEATURE_LAYERS:
				for (int i = 0; i < layerInfo.length; ++i) {
					LayerInfoElement info = layerInfo[i];
					// only type 0 entries are feature layers
					if (info.getType() != LayerInfoElement.FEATURECLASS)
						continue FEATURE_LAYERS;
					try {
						FeatureLayerInfo layerInfoAdapter = new FeatureLayerInfo(info, this);
						// A missing map units element gives map unit 0.
						layerInfoAdapter.setMapUnit(dpUnits == null ? 0 : dpUnits.getMapUnit());						
						//we need to set explicitely workspace
						((FeatureClassProxyImpl)layerInfoAdapter.getDataset()).attachWorkspace(workspace);
						addLayerInfo(layerInfoAdapter);
					} catch (Exception e) {
						// A layer that fails to build is logged and skipped, so one bad layer does
						// not stop the rest from loading.
						MessageCentre.get().log(this, new IOException(Resource.formatMessage2("ServiceInfoLayerError", info.getName(), e.toString())));
					}
				} 
		if (serviceInfoElement.getProperties() != null) {
			if (serviceInfoElement.getProperties().getExtent() != null)
				setPreferredExtent(serviceInfoElement.getProperties().getExtent().createEnvelope());
		}
		// The full extent is computed only after all layer infos are added, since it is derived
		// from them.
		setFullExtent(calcFullExtent());
	}

	/**
	 * Create a feature layer from the layer info. It calls a
	 * <code>createLayer</code> method in the <code>FeatureLayerInfo</code>
	 * implementation.
	 */
	protected Layer createLayer(LayerInfo info) {
		if (info == null)
			throw new IllegalArgumentException();
		// Only layer infos whose dataset is a FeatureClass are accepted; anything else throws
		// IllegalArgumentException.
		if (info.getDataset() instanceof FeatureClass) {
			FeatureLayerInfo featureInfo = (FeatureLayerInfo) info;
			FeatureLayer layer = null;
			try {
				// An IOException from layer creation is swallowed, so this returns null when the
				// layer cannot be created.
				layer = featureInfo.createLayer();
			} catch (IOException e) {
			}
			return layer;
		}

		throw new IllegalArgumentException();
	}

	public WorkspaceElement toAXL(XmlDocument doc)
			throws IOException {
		if (doc == null)
			throw new IllegalArgumentException();
		IfsWorkspaceElement ifsWorkspaceElement = 
			(IfsWorkspaceElement) doc.createElement("FEATURESERVERWORKSPACE");
		// A null element means the document's dictionary has no mapping for
		// FEATURESERVERWORKSPACE.
		if (ifsWorkspaceElement == null)
			throw new IncompleteDictionaryException();
		// Each call produces a new workspace name, so two exports of the same source never share a
		// name.
		ifsWorkspaceElement.setName("ifs_ws-" + Util.getNextUniqueId());
		ServiceProxy srv = getService();
		ifsWorkspaceElement.setURL(srv.getURL().toExternalForm());
		ifsWorkspaceElement.setService(srv.getServiceName());
        return ifsWorkspaceElement;
	}
	
	/**
	 * Create FeatureServer from AXL element.
	 * @param axlElement AXL element.
	 * @return FeatureServer instance.
	 * @throws IOException In case of error.
	 */
	public static LayerSource fromAXL(ElementNode axlElement)
	throws IOException {
        if (!(axlElement instanceof IfsWorkspaceElement))
        	throw new IllegalArgumentException();
        IfsWorkspaceElement axl = (IfsWorkspaceElement) axlElement;
        Esrimap esrimap = new BaseEsrimap(new URL(axl.getURL()));
        // Credentials are applied only when both user name and password are present.
        if (axl.getUserName() != null && axl.getPassword() != null)
			esrimap.setUserCredentials(axl.getUserName(), axl.getPassword());
        // Going through getLayerSource reuses an already registered source for the same URL,
        // service and user.
        FeatureServer layerSource = 
        	FeatureServer.getLayerSource(new BaseEsrimapServiceProxy(axl.getService(), esrimap));
		return layerSource;
	}
	
	/**
	 * Return registry object with the extensions available to 
	 * ArcIMS feature classes.
	 * @return registry object.
	 */
	public static Registry getRegistry() {
		return registry;
	}
	
	static Class geoCodeExtensionClass;
	static Class storedQueryExtensionClass;
	
	static {
		// The null checks run on fields that are still null at class initialization, so each
		// extension class is loaded exactly once here.
		registry.put("Geocode", (geoCodeExtensionClass == null ? (geoCodeExtensionClass = loadClass("com.esri.mo.client.aims.FeatureClassProxyImpl$GeoCodeExtension")) : geoCodeExtensionClass));
		registry.put("StoredQuery", (storedQueryExtensionClass == null ? (storedQueryExtensionClass = loadClass("com.esri.mo.client.aims.FeatureClassProxyImpl$StoredQueryExtension")) : storedQueryExtensionClass));
	}
	
	
	static Class loadClass(final String className) {
		try {
		    return Class.forName(className);
		} catch (ClassNotFoundException e) {
		    // A missing extension class turns into NoClassDefFoundError, which makes FeatureServer
		    // class initialization fail.
		    throw new NoClassDefFoundError(e.getMessage());
		}
    }
	
}
