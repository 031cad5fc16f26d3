/*
 * Acts as the client-side proxy for one feature layer of a remote map service. For each filter it
 * builds a GET_FEATURES ArcXML request and writes it to a service channel. It wraps the response
 * stream in a ServiceFeatureCursor that reads rows one at a time. Searches go either through the
 * shared TileCache or directly to the server, depending on the filter's cache flag. Progress is
 * reported to an optional FeatureWorkspace listener with numeric states: 1 before a retrieve
 * request, 3 after a failure or when a cursor is disposed, 4 when a NullPointerException occurs,
 * and 2 from the cursor.
 */
package com.esri.mo.client.aims;

import com.esri.mo.axl.map.AXLDictionary;
import com.esri.mo.axl.map.ArcXMLElement;
import com.esri.mo.axl.map.FeaturesRequestElement;
import com.esri.mo.axl.map.LayerAttributesElement;
import com.esri.mo.axl.map.LayerElement;
import com.esri.mo.axl.map.QueryElement;
import com.esri.mo.axl.map.RequestElement;
import com.esri.mo.axl.map.SpatialQueryElement;
import com.esri.mo.client.io.StatelessChannel;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataSelectionSet;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.data.omc.RemoteFeatureClass;
import com.esri.mo.data.omc.RemoteQuery;
import com.esri.mo.data.omc.ScaleDataID;
import com.esri.mo.data.omc.TileCache;
import com.esri.mo.map.img.BaseFeatureClassProxy;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.SimpleElementFactory;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.DOMException;

class FeatureClassProxyImpl extends BaseFeatureClassProxy implements RemoteFeatureClass {
   /**
    * Matches the value returned by getScaleFactor.
    */
   private static final double SCALE_FACTOR = 40.0D;
   /**
    * Matches the multiplier applied in calcTolerance.
    */
   private static final double EPSILON = 1.0E-7D;
   /**
    * Matches the grow factor used in fetch.
    */
   private static final double GROW_MARGIN = 1.5D;
   private ServiceProxy serviceProxy;
   private String retrievalServiceExtension = null;
   private boolean generalizing;
   private double scaleBase;
   private FeatureWorkspace listener;
   private Field featureIdField;

   /**
    * Lets other classes in the package reach the private createCursor.
    */
   static Cursor queryCursor(FeatureClassProxyImpl source, RemoteQuery query, QueryFilter filter, double tolerance, Envelope extent) throws IOException {
      return source.createCursor(query, filter, tolerance, extent);
   }

   /**
    * Lets ServiceFeatureCursor report query states through the private dispatcher.
    */
   static void fireListener(FeatureClassProxyImpl source, int state, RemoteQuery query) {
      source.dispatchListenerEvent(state, query);
   }

   final void logError(Exception error) {
      MessageCentre.get().log(this, error);
   }

   private final ArcXMLElement buildFeatureRequest(QueryFilter filter, double tolerance) throws IOException {
      AXLDictionary dictionary = AXLDictionary.createFeatureRequestDictionary();
      XmlDocument document = new XmlDocument();
      // Mapping the dictionary makes createElementEx return the typed ArcXML element classes that
      // the casts below rely on.
      SimpleElementFactory factory = new SimpleElementFactory();
      factory.addMapping(dictionary, null);
      document.setElementFactory(factory);

      Object e;
      try {
         QueryElement query = filter.toAXL(document);
         if(filter instanceof SpatialFilter) {
            ((SpatialQueryElement)query).setAccuracy(tolerance);
         }

         // the feature id field is always requested
         Fields subFields = filter.getSubFields();
         String oidname = this.featureIdField.getName();
         if(subFields == null) {
            query.setSubFields(oidname);
         } else if(-1 == subFields.findField(oidname)) {
            query.setSubFields(query.getSubFields() + " " + oidname);
         }

         // The request nests as ARCXML, then REQUEST, then GET_FEATURES, which holds a LAYER
         // element identified by this class's name together with the query.
         LayerElement axl_layer = (LayerElement)document.createElementEx("LAYER");
         ((LayerAttributesElement)axl_layer).setId(this.getName());
         FeaturesRequestElement axl_features = (FeaturesRequestElement)document.createElementEx("GET_FEATURES");
         axl_features.setLayer(axl_layer);
         axl_features.setQuery(query);
         RequestElement request = (RequestElement)document.createElementEx("REQUEST");
         request.setFeatures(axl_features);
         e = (ArcXMLElement)document.createElementEx("ARCXML");
         ((ArcXMLElement)e).setRequest(request);
      } catch (DOMException ex) {
         // DOM failures are turned into IOException so callers only handle I/O errors.
         throw new IOException(ex.toString());
      }

      return (ArcXMLElement)e;
   }

   private final Cursor createCursor(RemoteQuery query, QueryFilter filter, double tolerance, Envelope extent) throws IOException {
      ArcXMLElement request = this.buildFeatureRequest(filter, tolerance);
      StatelessChannel channel = null;
      if(this.retrievalServiceExtension == null) {
         channel = this.serviceProxy.getChannel();
      } else {
         channel = this.serviceProxy.getChannel(this.retrievalServiceExtension);
      }

      // The whole request is written before the response stream is handed to the cursor. The
      // cursor starts reading rows while it is being constructed.
      this.serviceProxy.sendAXL(request, channel.getOutputStream());
      return new ServiceFeatureCursor(this, query, this.getShapeField(), this.featureIdField, filter.getSubFields(), channel.getInputStream(), tolerance, extent);
   }

   private final void dispatchListenerEvent(int state, RemoteQuery query) {
      if(this.listener != null) {
         this.listener.queryStateChanged(this, state, query.getUserObject());
      }

   }

   /**
    * Throws IllegalArgumentException when the query or its filter is null. A spatial filter whose
    * geometry envelope is disjoint from the layer extent gets an EmptyCursor and no listener
    * events. On failure the query is cancelled and an EmptyCursor is returned. A
    * NullPointerException fires state 4 without logging, any other exception is logged, and state
    * 3 fires in both cases.
    */
   public Cursor retrieve(RemoteQuery query) {
      if(query != null && query.getQueryFilter() != null) {
         QueryFilter filter = query.getQueryFilter();
         Envelope extent = null;
         boolean valid = true;
         if(filter instanceof SpatialFilter) {
            SpatialFilter spatialFilter = (SpatialFilter)filter;
            Envelope fullExtent = this.getExtent();
            FeatureGeometry geom = spatialFilter.getGeometry();
            extent = geom.getEnvelope();
            // For a non-spatial filter the extent stays null, so the cursor never fires state 2.
            valid = !geom.clem_disjointEnvelope(fullExtent);
         }

         Cursor cursor = new EmptyCursor();
         if(valid) {
            this.dispatchListenerEvent(1, query);

            try {
               cursor = this.createCursor(query, filter, query.getScale(), extent);
            } catch (Exception e) {
               query.cancel();
               if(e instanceof NullPointerException) {
                  this.dispatchListenerEvent(4, query);
               } else {
                  this.logError(e);
               }

               this.dispatchListenerEvent(3, query);
            }
         }

         return cursor;
      } else {
         throw new IllegalArgumentException();
      }
   }

   public double getScaleFactor() {
      return 40.0D;
   }

   public double getScaleBase() {
      return this.scaleBase;
   }

   void setListener(FeatureWorkspace value) {
      this.listener = value;
   }

   /**
    * Returns the listener, which is null until setListener is called.
    */
   public Workspace getWorkspace() {
      return this.listener;
   }

   /**
    * setFeatureIdField must be called first, because the id field is checked before the shape
    * field once the superclass has stored the fields.
    */
   protected void setFields(BaseFields fields) throws AIMSException {
      super.setFields(fields);
      if(this.featureIdField == null) {
         throw new MissingFeatureIdFieldException();
      } else if(this.getShapeField() == null) {
         throw new MissingShapeFieldException();
      }
   }

   void setFeatureIdField(Field value) {
      this.featureIdField = value;
   }

   public Cursor getSelectedData(SelectionSet selectionSet) {
      if(selectionSet == null) {
         throw new IllegalArgumentException();
      } else {
         Cursor cursor = null;
         // A DataSelectionSet supplies its own data; any other selection set is resolved through
         // the tile cache. If that lookup fails, the method logs the error and returns null.
         if(selectionSet instanceof DataSelectionSet) {
            cursor = ((DataSelectionSet)selectionSet).getAllData();
         } else {
            try {
               cursor = TileCache.get().getSelectedData(this, selectionSet);
            } catch (Exception e) {
               this.logError(e);
            }
         }

         return cursor;
      }
   }

   public Identifiable getData(Comparable id) {
      Identifiable data = super.getData(id);
      if(data == null) {
         try {
            // An id that is not a ScaleDataID throws ClassCastException, which is caught and
            // logged, so the method returns null.
            ScaleDataID scaledID = (ScaleDataID)id;
            data = TileCache.get().getData(this, scaledID);
         } catch (Exception e) {
            this.logError(e);
         }
      }

      return data;
   }

   private final Cursor searchRemote(QueryFilter filter) throws IOException {
      double tolerance = this.getScaleBase();
      if(filter instanceof SpatialFilter) {
         SpatialFilter spatialFilter = (SpatialFilter)filter;
         // The tolerance never drops below scaleBase. For example, with scaleBase 0.0001 and a
         // filter scale of 2.5, the tolerance is 2.5. No RemoteQuery is passed, so no listener
         // events are fired.
         tolerance = Math.max(tolerance, spatialFilter.getScale());
      }

      return this.createCursor((RemoteQuery)null, filter, tolerance, (Envelope)null);
   }

   public Cursor search(QueryFilter filter) {
      if(filter == null) {
         throw new IllegalArgumentException();
      } else {
         Cursor cursor = null;

         try {
            if(filter.getUseCache()) {
               cursor = TileCache.get().search(this, filter);
            } else {
               cursor = this.searchRemote(filter);
            }
         } catch (Exception e) {
            this.logError(e);
            // After a logged failure, the search falls back to the inherited implementation.
            cursor = super.search(filter);
         }

         return cursor;
      }
   }

   public void fetch(Envelope extent, double tolerance, int operation, int priority) {
      try {
         if(TileCache.get().isVisited(this, tolerance, extent) != 2) {
            Envelope ext = extent.getEnvelope();
            // The grown envelope is clipped to the layer extent before the fetch, and the caller's
            // original extent is passed along as well.
            ext.grow(1.5D);
            ext = this.getExtent().calcIntersection(ext);
            TileCache.get().fetch(this, tolerance, ext, extent);
         }
      } catch (Exception e) {
         this.logError(e);
      }

   }

   public boolean isGeneralizing() {
      return this.generalizing;
   }

   public void setGeneralizing(boolean value) {
      this.generalizing = value;
   }

   public String getIdentifier() {
      // Produces the service identifier's external form, a comma, then the layer name.
      // ServiceFeatureCursor passes this string to its row reader.
      return this.serviceProxy.getIdentifier().toExternalForm() + "," + this.getName();
   }

   protected void setRetrievalServiceExtension(String value) {
      this.retrievalServiceExtension = value;
   }

   /**
    * Uses the smaller side, taking the height only when it is positive, and scales it by 1.0E-7.
    * For a 2000 by 1000 extent that gives 0.0001; with a height of 0 and a width of 500 it gives
    * 0.00005.
    */
   private final double calcTolerance(Envelope extent) {
      double tol = extent.getWidth();
      double h = extent.getHeight();
      if(h < tol && h > 0.0D) {
         tol = h;
      }

      tol *= 1.0E-7D;
      return tol;
   }

   FeatureClassProxyImpl(String id, int type, Envelope extent, ServiceProxy source) {
      super(id, type);
      this.generalizing = true;
      Envelope clone = extent.getEnvelope();
      // Extents of type 0 are enlarged by a factor of 1.05 before they are stored.
      if(type == 0) {
         clone.grow(1.05D);
      }

      this.setExtent(clone);
      this.serviceProxy = source;
      // The tolerance is computed from the extent argument, not from the enlarged one.
      this.scaleBase = this.calcTolerance(extent);
      this.setProcessDataEvent(true);
   }
}
