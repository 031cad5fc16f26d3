/*
 * Connects a map display to one remote ArcXML image service: it loads the service's layer list and
 * capabilities, then builds ArcXML GET_IMAGE requests for plain, selection and buffer images and
 * returns the image URL the server answers with. Instances are shared through a cache keyed by
 * class, URL, service name and user, so getLayerSource and fromAXL hand back the same object for
 * the same connection. The constructor runs refresh, which fills the environment, the capabilities
 * and the layer infos; the getters and the request builders rely on that state. Each image request
 * is written to and read from a channel taken from the service proxy, and toAXL writes the
 * connection back out as a workspace element.
 */
package com.esri.mo.client.aims;

import com.esri.mo.axl.geom.EnvelopeElement;
import com.esri.mo.axl.map.AXLDictionary;
import com.esri.mo.axl.map.ArcXMLElement;
import com.esri.mo.axl.map.BackgroundElement;
import com.esri.mo.axl.map.BufferElement;
import com.esri.mo.axl.map.CapabilitiesElement;
import com.esri.mo.axl.map.ImageSizeElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.LayerDefElement;
import com.esri.mo.axl.map.LayerInfoElement;
import com.esri.mo.axl.map.LayerListElement;
import com.esri.mo.axl.map.MapRequestElement;
import com.esri.mo.axl.map.MapUnitsElement;
import com.esri.mo.axl.map.MapperWorkspaceElement;
import com.esri.mo.axl.map.OutputElement;
import com.esri.mo.axl.map.PropertiesElement;
import com.esri.mo.axl.map.QueryElement;
import com.esri.mo.axl.map.RequestElement;
import com.esri.mo.axl.map.ServiceInfoRequestElement;
import com.esri.mo.axl.map.ServiceInfoResponseElement;
import com.esri.mo.axl.map.SimpleRendererElement;
import com.esri.mo.axl.map.TargetLayerElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.axl.map.WorkspaceElement;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.client.io.Esrimap;
import com.esri.mo.client.io.StatelessChannel;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.map.dpy.BaseLayerSource;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.LayerInfo;
import com.esri.mo.map.img.BaseImageLayerSource;
import com.esri.mo.map.img.BaseImageSelectionSet;
import com.esri.mo.map.img.BaseImageSelectionSetData;
import com.esri.mo.map.img.BaseImageServerLayer;
import com.esri.mo.map.img.ImageLayer;
import com.esri.mo.map.img.ImageServerLayer;
import com.esri.mo.map.img.ServerImage;
import com.esri.mo.map.img.SubLayerSnapshot;
import com.esri.mo.map.img.Tile;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;
import com.esri.mo.util.Units;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.SimpleElementFactory;
import com.sun.xml.tree.XmlDocument;

import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import org.w3c.dom.DOMException;

public class ImageServer extends BaseImageLayerSource implements com.esri.mo.client.aims.ServerProxy {
   /**
    * Connection to the remote service, used for service info, channels and sending and receiving
    * ArcXML.
    */
   private ServiceProxy proxy;
   /**
    * Built from the service info in refresh; source of the locale and the display font.
    */
   private FontAwareEnvironment environment;
   /**
    * Built by refresh from the environment; refresh may register an extra capability when the
    * query channel reports geometry as disabled.
    */
   private ServiceCapabilities capabilities;
   /**
    * Class objects loaded once on first use through loadClass and reused afterwards.
    */
   static Class imageServerClass;
   static Class requestClass;
   static Class serviceInfoRequestClass;

   /**
    * Uses the base class's default cache limit.
    */
   public static ImageServer getLayerSource(ServiceProxy proxy) throws IOException {
      return getLayerSource(proxy, DEFAULT_CACHE_LIMIT);
   }

   public static ImageServer getLayerSource(ServiceProxy proxy, int cacheLimit) throws IOException {
      // Cache key is the class name, service URL and service name joined by colons, plus the user
      // name when one is set; for service S with user U the key ends in :S:U, so the same service
      // reached as another user gets its own instance.
      Class serverClass = imageServerClass == null?(imageServerClass = loadClass("com.esri.mo.client.aims.ImageServer")):imageServerClass;
      String connection = serverClass.getName() + ":" + proxy.getURL() + ":" + proxy.getServiceName();
      if(proxy.getUsername() != null) {
         connection = connection + ":" + proxy.getUsername();
      }

      // Reuses an instance already registered under this key; otherwise builds one, which contacts
      // the service, and registers it so later calls share it.
      ImageServer server = (ImageServer)BaseLayerSource.findLayerSource(connection);
      if(server == null) {
         server = new ImageServer(proxy, cacheLimit);
         server.setConnection(connection);
         BaseLayerSource.insertLayerSource(server);
      }

      return server;
   }

   /**
    * Private so instances come only through getLayerSource; the service info is fetched right
    * away, so an unreachable service fails here with IOException.
    */
   private ImageServer(ServiceProxy proxy, int cacheLimit) throws IOException {
      super(proxy.getServiceName(), cacheLimit);
      this.proxy = proxy;
      this.refresh();
   }

   public ServiceCapabilities getCapabilities() {
      return this.capabilities;
   }

   public ServiceProxy getService() {
      return this.proxy;
   }

   /**
    * Reloads everything from the service info in a fixed order. The environment and capabilities
    * come first, and any failure there aborts with ServiceInfoConfigError. The layer infos follow,
    * after the old ones are cleared, and the preferred and full extents come last. Synchronized so
    * that two reloads cannot interleave their clearing and adding of layer infos.
    */
   public synchronized void refresh() throws IOException {
      int flag = AIMSException.flag;
      ServiceInfoResponseElement serviceInfo = this.getService().getServiceInfo();

      try {
         this.environment = new FontAwareEnvironment(serviceInfo.getEnvironment());
         this.capabilities = this.environment.buildCapabilities();
      } catch (Exception ex) {
         throw new IOException(Resource.formatMessage2("ServiceInfoConfigError", this.getService().getServiceName(), ex.toString()));
      }

      // Map units are optional in the response; when the properties or the units are absent,
      // layers get map unit 0.
      MapUnitsElement mapUnits = serviceInfo.getProperties() == null ? null : serviceInfo.getProperties().getMapUnits();
      this.clearLayerInfo();
      LayerInfoElement[] layerInfos = serviceInfo.getLayerInfo();
      // geometryChecked limits the query-channel round trip to one per refresh; geometryEnabled
      // then applies to every feature layer built after it.
      boolean geometryChecked = false;
      boolean geometryEnabled = true;
      if(layerInfos != null) {
         int index = 0;
         boolean checkBounds = false;
         if(flag != 0) {
            checkBounds = false;
         } else {
            checkBounds = true;
         }

         // Walks the layer infos by index; when AIMSException.flag is nonzero, the bound test is
         // skipped on the first pass only.
         while(true) {
            if(checkBounds && index >= layerInfos.length) {
               break;
            }

            LayerInfoElement layerElement = layerInfos[index];
            ServerLayerInfo info = null;

            try {
               // Type 0 becomes a feature layer info and type 2 an image layer info. Any other
               // type leaves info null, so the next call fails and that layer is logged below
               // instead of added.
               switch(layerElement.getType()) {
               case 0:
                  if(!geometryChecked) {
                     // Ask the query channel once whether geometry output is disabled.
                     ArcXMLElement request = this.buildServiceInfoRequest();

                     try {
                        try {
                           ServiceProxy service = this.getService();
                           this.getService();
                           // Uses the channel named Query, not the default channel that the image
                           // requests use.
                           StatelessChannel channel = service.getChannel("Query");
                           this.getService().sendAXL(request, channel.getOutputStream());
                           AXLDictionary dictionary = AXLDictionary.createServiceInfoDictionary();
                           ArcXMLElement response = this.getService().receiveAXL(dictionary, channel.getInputStream());
                           Object placeholder = null;
                           String disableGeometry = response.getResponse().getServiceInfoResponse().getEnvironment().getCapabilities().getDisableGeometry();
                           // Any non-null disableGeometry value turns geometry off for the feature
                           // layers built after it. Only the XML and NONE values also register
                           // capability 4.
                           if(disableGeometry != null) {
                              if(disableGeometry.equals(CapabilitiesElement.DISABLEGEOMETRYXML) || disableGeometry.equals(CapabilitiesElement.DISABLEGEOMETRYNONE)) {
                                 this.capabilities.registerCapability(4, true, false, false);
                              }

                              geometryEnabled = false;
                           }

                           geometryChecked = true;
                        } catch (Exception ex) {
                           geometryChecked = true;
                        }
                     } finally {
                        geometryChecked = true;
                     }
                  }

                  info = new GeometryFeatureLayerInfo(layerElement, this, geometryEnabled);
                  break;
               case 2:
                  info = new ImageLayerInfo(layerElement, this);
                  break;
               default:
                  break;
               }

               if(mapUnits == null) {
                  info.setMapUnit(0);
                  if(flag != 0) {
                     info.setMapUnit(mapUnits.getMapUnit());
                  }
               } else {
                  info.setMapUnit(mapUnits.getMapUnit());
               }

               this.addLayerInfo(info);
            } catch (Exception ex) {
               MessageCentre.get().log(this, new IOException(Resource.formatMessage2("ServiceInfoLayerError", layerElement.getName(), ex.toString())));
            }

            ++index;
            checkBounds = true;
         }
      }

      // The preferred extent comes from the service properties when present; the full extent is
      // computed only after all layer infos have been added, then applied as the default.
      if(serviceInfo.getProperties() != null && serviceInfo.getProperties().getExtent() != null) {
         this.setPreferredExtent(serviceInfo.getProperties().getExtent().createEnvelope());
      }

      Envelope fullExtent = this.calcFullExtent();
      this.setFullExtent(fullExtent);
      this.applyDefaultExtent(fullExtent);
   }

   /**
    * Group layers from this source allow their sub-layers to be changed.
    */
   protected BaseImageServerLayer createGroupLayer() {
      BaseImageServerLayer layer = super.createGroupLayer();
      layer.setCanChange(true);
      return layer;
   }

   /**
    * Assumes info is a ServerLayerInfo, as every info that refresh adds is, and copies its
    * settings onto the new layer.
    */
   protected FeatureLayer createFeatureLayer(LayerInfo info) {
      FeatureLayer layer = super.createFeatureLayer(info);
      ((ServerLayerInfo)info).applyTo(layer);
      return layer;
   }

   protected ImageLayer createImageLayer(LayerInfo info) {
      ImageLayer layer = super.createImageLayer(info);
      ((ServerLayerInfo)info).applyTo(layer);
      return layer;
   }

   /**
    * One round trip: build the GET_IMAGE request for the tile's proposed image, write it to a
    * channel from the proxy, parse the reply with the map response dictionary and return the
    * output URL. The selection and buffer variants below differ only in the request they build.
    */
   public URL getImageURL(Tile tile) throws IOException {
      ArcXMLElement request = this.buildImageRequest(tile.getProposedImage());
      StatelessChannel channel = this.getService().getChannel();
      this.getService().sendAXL(request, channel.getOutputStream());
      AXLDictionary dictionary = AXLDictionary.createMapResponseDictionary();
      ArcXMLElement response = this.getService().receiveAXL(dictionary, channel.getInputStream());
      return response.getResponse().getMap().getOutput().getURL();
   }

   public URL getSelectionImageURL(Tile tile) throws IOException {
      // The tile's selection set must be a BaseImageSelectionSet, or the cast fails.
      ArcXMLElement request = this.buildSelectionImageRequest(tile.getProposedImage(), (BaseImageSelectionSet)tile.getSelectionSet());
      StatelessChannel channel = this.getService().getChannel();
      this.getService().sendAXL(request, channel.getOutputStream());
      AXLDictionary dictionary = AXLDictionary.createMapResponseDictionary();
      ArcXMLElement response = this.getService().receiveAXL(dictionary, channel.getInputStream());
      return response.getResponse().getMap().getOutput().getURL();
   }

   public URL getBufferImageURL(Tile tile) throws IOException {
      ArcXMLElement request = this.buildBufferImageRequest(tile.getProposedImage(), (BaseImageSelectionSet)tile.getSelectionSet());
      StatelessChannel channel = this.getService().getChannel();
      this.getService().sendAXL(request, channel.getOutputStream());
      AXLDictionary dictionary = AXLDictionary.createMapResponseDictionary();
      ArcXMLElement response = this.getService().receiveAXL(dictionary, channel.getInputStream());
      return response.getResponse().getMap().getOutput().getURL();
   }

   /**
    * Valid once refresh has set the environment, which the constructor does.
    */
   public Locale getLocale() {
      return this.environment.getLocale();
   }

   public Font getDisplayFont() {
      return this.environment.getFont();
   }

   /**
    * Builds ARCXML, then REQUEST, GET_IMAGE and PROPERTIES, holding the image envelope, the image
    * size at screen resolution and an ordered LAYERLIST. The list gets a LAYERDEF for each
    * snapshot entry, in snapshot order, with the layer id, the snapshot's visibility and any
    * definition query of the matching layer. DOM errors are rethrown as IOException.
    */
   private final ArcXMLElement buildImageRequest(ServerImage image) throws IOException {
      Envelope envelope = image.getEnvelope();
      Dimension size = image.getSize();
      // Elements are created through the map request dictionary, so createElementEx returns the
      // typed element classes that the casts below expect.
      AXLDictionary dictionary = AXLDictionary.createMapRequestDictionary();
      XmlDocument document = new XmlDocument();
      SimpleElementFactory factory = new SimpleElementFactory();
      factory.addMapping(dictionary, null);
      document.setElementFactory(factory);
      Object placeholder = null;

      try {
         LayerListElement layerList = (LayerListElement)document.createElementEx("LAYERLIST");
         layerList.setOrder(true);
         SubLayerSnapshot snapshot = image.getSnapshot();
         ImageServerLayer layer = snapshot.getLayer();
         int count = snapshot.size();
         int index = 0;
         boolean checkBounds = false;
         if(AIMSException.flag != 0) {
            checkBounds = false;
         } else {
            checkBounds = true;
         }

         // After each layer is added, the first branch checks the index: once it reaches count,
         // the branch assembles and returns the request; otherwise control passes back to the
         // second branch for the next layer.
         while(true) {
            if(checkBounds) {
               if(index >= count) {
                  EnvelopeElement envelopeElement = (EnvelopeElement)document.createElementEx("ENVELOPE");
                  // ENVELOPE takes the min and max corners, so the max values come from getXMax
                  // and getYMax rather than from width and height.
                  envelopeElement.set(envelope.x, envelope.y, envelope.getXMax(), envelope.getYMax());
                  ImageSizeElement imageSize = (ImageSizeElement)document.createElementEx("IMAGESIZE");
                  imageSize.set(size.width, size.height);
                  imageSize.setDpi(Units.getScreenResolution());
                  PropertiesElement properties = (PropertiesElement)document.createElementEx("PROPERTIES");
                  properties.setExtent(envelopeElement);
                  properties.setImageSize(imageSize);
                  properties.setLayerList(layerList);
                  MapRequestElement mapRequest = (MapRequestElement)document.createElementEx("GET_IMAGE");
                  mapRequest.setProperties(properties);
                  RequestElement request = (RequestElement)document.createElementEx("REQUEST");
                  request.setMap(mapRequest);
                  ArcXMLElement arcXml = (ArcXMLElement)document.createElementEx("ARCXML");
                  arcXml.setRequest(request);
                  return arcXml;
               }

               checkBounds = false;
            } else {
               ServerLayerInfo layerInfo = (ServerLayerInfo)snapshot.getLayerInfo(index);
               LayerDefElement layerDef = (LayerDefElement)document.createElementEx("LAYERDEF");
               layerDef.setId(layerInfo.getLayerId());
               layerDef.setVisible(snapshot.isVisible(index));
               QueryFilter filter = this.findLayerFilter(layer, layerInfo);
               if(filter != null) {
                  layerDef.setQuery(filter.toAXL(document));
               }

               layerList.addLayerDef(layerDef);
               ++index;
               checkBounds = true;
            }
         }
      } catch (DOMException ex) {
         throw new IOException(ex.toString());
      }
   }

   /**
    * Works like buildImageRequest, with two differences. The extent is the selection set's display
    * area, and only sub-layers whose names are in the selection set are listed, each drawn with
    * its selection filter and selection renderer. Output is PNG on a white background that is also
    * the transparent color, so only the selected features show.
    */
   private final ArcXMLElement buildSelectionImageRequest(ServerImage image, BaseImageSelectionSet selectionSet) throws IOException {
      Envelope extent = selectionSet.getDisplayArea().getExtent();
      Dimension size = image.getSize();
      AXLDictionary dictionary = AXLDictionary.createMapRequestDictionary();
      XmlDocument document = new XmlDocument();
      SimpleElementFactory factory = new SimpleElementFactory();
      factory.addMapping(dictionary, null);
      document.setElementFactory(factory);
      Object placeholder = null;

      try {
         LayerListElement layerList = (LayerListElement)document.createElementEx("LAYERLIST");
         layerList.setOrder(true);
         SubLayerSnapshot snapshot = image.getSnapshot();
         ImageServerLayer layer = snapshot.getLayer();
         int count = snapshot.size();
         int index = 0;
         byte checkBounds = 1;
         if(AIMSException.flag != 0) {
            checkBounds = 0;
         }

         while(true) {
            if(checkBounds != 0) {
               if(index >= count) {
                  EnvelopeElement envelopeElement = (EnvelopeElement)document.createElementEx("ENVELOPE");
                  envelopeElement.set(extent.x, extent.y, extent.getXMax(), extent.getYMax());
                  ImageSizeElement imageSize = (ImageSizeElement)document.createElementEx("IMAGESIZE");
                  imageSize.set(size.width, size.height);
                  imageSize.setDpi(Units.getScreenResolution());
                  OutputElement output = (OutputElement)document.createElementEx("OUTPUT");
                  output.setType("png");
                  BackgroundElement background = (BackgroundElement)document.createElementEx("BACKGROUND");
                  background.setColor(255, 255, 255);
                  background.setTransColor(255, 255, 255);
                  PropertiesElement properties = (PropertiesElement)document.createElementEx("PROPERTIES");
                  properties.setBackground(background);
                  properties.setExtent(envelopeElement);
                  properties.setImageSize(imageSize);
                  properties.setOutput(output);
                  properties.setLayerList(layerList);
                  MapRequestElement mapRequest = (MapRequestElement)document.createElementEx("GET_IMAGE");
                  mapRequest.setProperties(properties);
                  RequestElement request = (RequestElement)document.createElementEx("REQUEST");
                  request.setMap(mapRequest);
                  ArcXMLElement arcXml = (ArcXMLElement)document.createElementEx("ARCXML");
                  arcXml.setRequest(request);
                  return arcXml;
               }

               checkBounds = 0;
            } else {
               ServerLayerInfo layerInfo = (ServerLayerInfo)snapshot.getLayerInfo(index);
               // Selection sets are keyed by sub-layer name, so the name comes from the live layer
               // at the same index as the snapshot entry.
               String name = layer.layerAt(index).getName();
               if(selectionSet.in(name)) {
                  BaseImageSelectionSetData data = (BaseImageSelectionSetData)selectionSet.get(name);
                  QueryFilter selectionFilter = data.getSelectionFilter();
                  LayerDefElement layerDef = (LayerDefElement)document.createElementEx("LAYERDEF");
                  layerDef.setId(layerInfo.getLayerId());
                  layerDef.setVisible(snapshot.isVisible(index));

                  // If the filter or the renderer cannot be converted, that layer is left out of
                  // the list and the request is built without it.
                  try {
                     layerDef.setQuery(selectionFilter.toAXL(document));
                     layerDef.setRenderer((SimpleRendererElement)data.getSelectionRenderer().toAXL(document));
                     layerList.addLayerDef(layerDef);
                  } catch (Exception ex) {
                     ;
                  }
               }

               ++index;
               checkBounds = 1;
            }
         }
      } catch (DOMException ex) {
         throw new IOException(ex.toString());
      }
   }

   /**
    * Builds the buffer overlay: for each selected sub-layer whose data has a buffer, the selection
    * query gets a BUFFER with the data's units and distance. With a target feature layer, a second
    * LAYERDEF is added first, using the target's selection renderer and a query whose BUFFER names
    * the target layer. The buffer LAYERDEF itself is added only when a buffer renderer exists.
    * Extent, size and transparent PNG output match the selection request.
    */
   private final ArcXMLElement buildBufferImageRequest(ServerImage image, BaseImageSelectionSet selectionSet) throws IOException {
      Envelope extent = selectionSet.getDisplayArea().getExtent();
      Dimension size = image.getSize();
      AXLDictionary dictionary = AXLDictionary.createMapRequestDictionary();
      XmlDocument document = new XmlDocument();
      SimpleElementFactory factory = new SimpleElementFactory();
      factory.addMapping(dictionary, null);
      document.setElementFactory(factory);
      Object placeholder = null;

      try {
         LayerListElement layerList = (LayerListElement)document.createElementEx("LAYERLIST");
         layerList.setOrder(true);
         SubLayerSnapshot snapshot = image.getSnapshot();
         ImageServerLayer layer = snapshot.getLayer();
         int count = snapshot.size();
         Object unusedData = null;
         int unusedCount = 0;

         for(int index = 0; index < count; ++index) {
            ServerLayerInfo layerInfo = (ServerLayerInfo)snapshot.getLayerInfo(index);
            String name = layer.layerAt(index).getName();
            if(selectionSet.in(name)) {
               BaseImageSelectionSetData data = (BaseImageSelectionSetData)selectionSet.get(name);
               // Layers selected without a buffer are skipped unless AIMSException.flag is
               // nonzero.
               if(data.hasBuffer() || AIMSException.flag != 0) {
                  String layerId = layerInfo.getLayerId();
                  QueryFilter selectionFilter = data.getSelectionFilter();
                  LayerDefElement layerDef = (LayerDefElement)document.createElementEx("LAYERDEF");
                  layerDef.setId(layerId);
                  boolean visible = snapshot.isVisible(index);
                  layerDef.setVisible(visible);
                  QueryElement query = selectionFilter.toAXL(document);
                  BufferElement buffer = (BufferElement)document.createElementEx("BUFFER");
                  buffer.setBufferUnits(data.getBufferUnits());
                  buffer.setDistance(data.getBufferDistance());
                  query.setBufferElement(buffer);
                  Layer targetLayer;
                  if((targetLayer = data.getTargetLayer()) != null) {
                     ServerLayerInfo targetInfo = (ServerLayerInfo)targetLayer.getLayerInfo();
                     TargetLayerElement targetElement = (TargetLayerElement)document.createElementEx("TARGETLAYER");
                     targetElement.setId(targetInfo.getLayerId());
                     BufferElement targetBuffer = (BufferElement)document.createElementEx("BUFFER");
                     targetBuffer.setBufferUnits(data.getBufferUnits());
                     targetBuffer.setDistance(data.getBufferDistance());
                     targetBuffer.setTargetLayerElement(targetElement);
                     // The target LAYERDEF keeps the source layer's id; the target layer appears
                     // only through TARGETLAYER inside its buffer.
                     LayerDefElement targetDef = (LayerDefElement)document.createElementEx("LAYERDEF");
                     targetDef.setId(layerId);
                     targetDef.setVisible(visible);
                     targetDef.setQuery(query);
                     if(targetLayer instanceof FeatureLayer) {
                        targetDef.setRenderer((SimpleRendererElement)((FeatureLayer)targetLayer).getSelectionRenderer().toAXL(document));
                        // A separate query is built here so that the target buffer does not
                        // replace the buffer on the query used by the buffer LAYERDEF.
                        QueryElement targetQuery = selectionFilter.toAXL(document);
                        targetQuery.setBufferElement(targetBuffer);
                        targetDef.setQuery(targetQuery);
                        layerList.addLayerDef(targetDef);
                     }
                  }

                  layerDef.setQuery(query);
                  if(data.getBufferRenderer() != null) {
                     layerDef.setRenderer((SimpleRendererElement)data.getBufferRenderer().toAXL(document));
                     layerList.addLayerDef(layerDef);
                  }
               }
            }
         }

         EnvelopeElement envelopeElement = (EnvelopeElement)document.createElementEx("ENVELOPE");
         envelopeElement.set(extent.x, extent.y, extent.getXMax(), extent.getYMax());
         ImageSizeElement imageSize = (ImageSizeElement)document.createElementEx("IMAGESIZE");
         imageSize.set(size.width, size.height);
         imageSize.setDpi(Units.getScreenResolution());
         OutputElement output = (OutputElement)document.createElementEx("OUTPUT");
         output.setType("png");
         BackgroundElement background = (BackgroundElement)document.createElementEx("BACKGROUND");
         background.setColor(255, 255, 255);
         background.setTransColor(255, 255, 255);
         PropertiesElement properties = (PropertiesElement)document.createElementEx("PROPERTIES");
         properties.setBackground(background);
         properties.setExtent(envelopeElement);
         properties.setImageSize(imageSize);
         properties.setOutput(output);
         properties.setLayerList(layerList);
         MapRequestElement mapRequest = (MapRequestElement)document.createElementEx("GET_IMAGE");
         mapRequest.setProperties(properties);
         RequestElement request = (RequestElement)document.createElementEx("REQUEST");
         request.setMap(mapRequest);
         ArcXMLElement arcXml = (ArcXMLElement)document.createElementEx("ARCXML");
         arcXml.setRequest(request);
         return arcXml;
      } catch (DOMException ex) {
         throw new IOException(ex.toString());
      }
   }

   /**
    * Scans the sub-layers of groupLayer for the one whose layer info equals layerInfo and returns
    * its definition query. Returns null when no sub-layer matches or the match is not a feature
    * layer.
    */
   private final QueryFilter findLayerFilter(ImageServerLayer groupLayer, ServerLayerInfo layerInfo) {
      int count = groupLayer.getSize();
      int index = 0;
      byte checkBounds = 1;
      if(AIMSException.flag != 0) {
         checkBounds = 0;
      }

      while(true) {
         if(checkBounds != 0 && index >= count) {
            return null;
         }

         Layer layer = groupLayer.layerAt(index);
         if(layer.getLayerInfo().equals(layerInfo)) {
            QueryFilter filter = null;
            if(layer instanceof FeatureLayer) {
               filter = ((FeatureLayer)layer).getDefinitionQuery();
            }

            return filter;
         }

         ++index;
         checkBounds = 1;
      }
   }

   /**
    * Accepts only a MapperWorkspaceElement and throws IllegalArgumentException for any other node.
    * Credentials are set only when both the user name and the password are present. The result
    * goes through getLayerSource, so an existing instance for the same connection is reused.
    */
   public static ImageServer fromAXL(ElementNode node) throws IOException {
      if(node instanceof MapperWorkspaceElement) {
         MapperWorkspaceElement workspace = (MapperWorkspaceElement)node;
         Esrimap esrimap = new BaseEsrimap(new URL(workspace.getURL()));
         if(workspace.getUserName() != null && workspace.getPassword() != null) {
            esrimap.setUserCredentials(workspace.getUserName(), workspace.getPassword());
         }

         return getLayerSource(new BaseEsrimapServiceProxy(workspace.getService(), esrimap));
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Writes an IMAGESERVERWORKSPACE element with a new unique name, the service URL and the
    * service name; no credentials are written. A null document gives IllegalArgumentException, and
    * a document whose factory does not map the element gives IncompleteDictionaryException.
    */
   public WorkspaceElement toAXL(XmlDocument document) throws IOException {
      if(document == null) {
         throw new IllegalArgumentException();
      } else {
         MapperWorkspaceElement workspace = (MapperWorkspaceElement)document.createElement("IMAGESERVERWORKSPACE");
         if(workspace == null) {
            throw new IncompleteDictionaryException();
         } else {
            workspace.setName("mapper_ws-" + Util.getNextUniqueId());
            ServiceProxy service = this.getService();
            workspace.setURL(service.getURL().toExternalForm());
            workspace.setService(service.getServiceName());
            return workspace;
         }
      }
   }

   /**
    * Builds a GET_SERVICE_INFO request at screen resolution that asks for a png8 table of
    * contents, using a small dictionary that maps only REQUEST and GET_SERVICE_INFO. refresh sends
    * it on the Query channel to read the disableGeometry setting.
    */
   private ArcXMLElement buildServiceInfoRequest() throws IOException {
      AXLDictionary dictionary = new AXLDictionary();
      dictionary.put("REQUEST", requestClass == null?(requestClass = loadClass("com.esri.mo.axl.map.RequestElement")):requestClass);
      dictionary.put("GET_SERVICE_INFO", serviceInfoRequestClass == null?(serviceInfoRequestClass = loadClass("com.esri.mo.axl.map.ServiceInfoRequestElement")):serviceInfoRequestClass);
      XmlDocument document = new XmlDocument();
      SimpleElementFactory factory = new SimpleElementFactory();
      factory.addMapping(dictionary, null);
      document.setElementFactory(factory);
      Object placeholder = null;

      try {
         ServiceInfoRequestElement serviceInfoRequest = (ServiceInfoRequestElement)document.createElementEx("GET_SERVICE_INFO");
         serviceInfoRequest.setDpi(Units.getScreenResolution());
         serviceInfoRequest.setToc(true);
         serviceInfoRequest.setToctype("png8");
         RequestElement request = (RequestElement)document.createElementEx("REQUEST");
         request.setServiceInfo(serviceInfoRequest);
         ArcXMLElement arcXml = (ArcXMLElement)document.createElementEx("ARCXML");
         arcXml.setRequest(request);
         return arcXml;
      } catch (DOMException ex) {
         MessageCentre.get().log(this, ex);
         throw new IOException(ex.toString());
      }
   }

   /**
    * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy class caches
    * can be filled inside expressions without a throws clause.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
