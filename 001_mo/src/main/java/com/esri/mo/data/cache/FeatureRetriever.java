/*
 * Runs one query for a retrieve request and hands each returned feature both to the request and to
 * the source's cache. Afterwards it completes or cancels the request. start runs this on a
 * background thread. The static accessors let SpatialRemoteQuery read the source, request and user
 * object and set the cancelled flag; the flag is volatile so the running thread sees a cancel made
 * from another thread.
 */
package com.esri.mo.data.cache;

import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;

final class FeatureRetriever implements Runnable {
   private CachedDataSource source;
   private RetrieveRequest handler;
   private Object userObject;
   private volatile boolean cancelled = false;

   void retrieve() {
      // With nothing pending, the request is completed at once and no query is made.
      if(this.handler.getPending().isEmpty()) {
         this.handler.complete();
      } else {
         Cursor cursor = null;

         try {
            SpatialRemoteQuery query = new SpatialRemoteQuery(this);
            cursor = this.source.query(query);
            // begin is called only when at least one row exists and no cancel has arrived. The
            // loop checks the flag after each row, so a cancel stops it between rows.
            if(!this.cancelled && cursor.hasMore()) {
               this.handler.begin();

               do {
                  Feature row = (Feature)cursor.next();
                  this.handler.addFeature(row);
                  this.source.cacheFeature(row);
               } while(!this.cancelled && cursor.hasMore());
            }
         } finally {
            // The cursor is disposed even when the query or a callback throws; in that case
            // neither complete nor cancel is reached.
            if(cursor != null) {
               cursor.dispose();
            }

         }

         if(!this.cancelled) {
            this.handler.complete();
         } else {
            this.handler.cancel();
            this.source.handleCancelled(this.handler);
         }
      }
   }

   public void run() {
      this.retrieve();
   }

   void start() {
      // The new thread starts at the caller's priority and drops by five, never below 1: a caller
      // at 5 gives max(1, 0) = 1.
      Thread thread = new Thread(this, "RetrieveThread");
      // run the retrieval at a lower priority than the caller
      thread.setPriority(Math.max(1, thread.getPriority() - 5));
      thread.start();
   }

   static boolean setCancelled(FeatureRetriever fr, boolean b) {
      return fr.cancelled = b;
   }

   static Object getUserObject(FeatureRetriever fr) {
      return fr.userObject;
   }

   static CachedDataSource getSource(FeatureRetriever fr) {
      return fr.source;
   }

   static RetrieveRequest getHandler(FeatureRetriever fr) {
      return fr.handler;
   }

   FeatureRetriever(CachedDataSource source, RetrieveRequest handler, Object userObject) {
      this.source = source;
      this.handler = handler;
      this.userObject = userObject;
   }
}
