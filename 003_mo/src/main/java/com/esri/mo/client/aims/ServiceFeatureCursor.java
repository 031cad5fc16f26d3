/*
 * Turns a server response stream into a cursor, reading one row ahead into _next through an
 * AimsRowReader. Query state 2 is reported through the owning feature class once reading has moved
 * past the first row. State 3 is reported when the cursor is disposed.
 */
package com.esri.mo.client.aims;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.omc.RemoteQuery;

import java.io.IOException;
import java.io.InputStream;

final class ServiceFeatureCursor extends BaseCursor {
   private final FeatureClassProxyImpl featureClass;
   private RemoteQuery query;
   private Envelope envelope;
   private AimsRowReader reader;

   /**
    * A second call does nothing, because the reader is cleared. A NullPointerException while
    * closing is ignored; other failures are logged.
    */
   public final void dispose() {
      if(this._next != null) {
         this.finishQuery();
      }

      if(this.reader != null) {
         try {
            this.reader.close();
         } catch (NullPointerException e) {
            ;
         } catch (Exception e) {
            this.featureClass.logError(e);
         }

         if(this.query != null) {
            FeatureClassProxyImpl.fireListener(this.featureClass, 3, this.query);
         }

         this.reader = null;
      }

   }

   private void finishQuery() {
      // This fires only while an extent is set and then clears it, so state 2 is reported at most
      // once.
      if(this.envelope != null && this.query != null) {
         FeatureClassProxyImpl.fireListener(this.featureClass, 2, this.query);
         this.envelope = null;
      }

   }

   protected void peek() {
      this._next = null;

      try {
         // A NullPointerException from the reader cancels the query and leaves _next null, which
         // ends the iteration. Other errors are logged and also end it.
         this._next = this.reader.readRow();
      } catch (NullPointerException e) {
         if(this.query != null) {
            this.query.cancel();
         }
      } catch (Exception e) {
         this.featureClass.logError(e);
      }

      this.finishQuery();
   }

   ServiceFeatureCursor(FeatureClassProxyImpl owner, RemoteQuery query, Field shapeField, Field idField, Fields fields, InputStream stream, double tolerance, Envelope extent) throws IOException {
      this.featureClass = owner;
      this.query = query;
      this.reader = new AimsRowReader(stream, owner.getIdentifier(), shapeField, idField, fields, tolerance);
      // The first row is read before the extent is assigned, so this first peek cannot fire state
      // 2. The next peek, or dispose, fires it.
      this.peek();
      this.envelope = extent;
   }
}
