package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.map.dpy.DisplayArea;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.FloatingPointCompare;
import com.esri.mo.util.IteratorCursor;
import com.esri.mo.util.LRU;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class serves as a base implementation of the Cache interface. It handles cursors obtained
 * from overlapping cache entries and prevents multiple identical layer data requests. 
 *
 */
public class BaseCache implements Cache {

  /**
   * images holds the CacheTile entries and is the lock for every read or change of that list.
   */
  private ImageServer imageServer;
  private LinkedList images;
  private LRU lruCache;

  /**
   * Creates a new BaseCache object.
   * @param imageServer The attached ImageServer instance.
   * @param capacity The size (number of instances) of the LRU cache.
   */
  public BaseCache(ImageServer imageServer, int capacity) {
    this.imageServer = imageServer;
    images = new LinkedList();
    lruCache = new LRU(capacity);
  }

  /**
   * Gets the attached LRU cache instance.
   */
  LRU getLruCache() {
    return lruCache;
  }
  
  /**
   * Gets the attached ImageServer instance.
   */
  public ImageServer getImageServer() {
    return imageServer;
  }

  /**
   * Does nothing.
   */
  public void cancel() {
  }

  /**
   * Fetches data for the specified extent.
   * If there is already a fetch for the exact same size, extent and sub layer setup, then this request
   * will be ignored. 
   * @param env The envelope for which to fetch data.
   * @param size The pixel dimensions for the specified extent.
   * @param snapshot The sub layer snapshot for which to fetch data.
   */
  public void fetch(Envelope env, Dimension size, SubLayerSnapshot snapshot) {
  	// A zero width or height is rejected here because both dimensions are later used as divisors.
  	if (env == null || env.isEmpty() || size == null || size.width==0 || size.height==0 || snapshot == null)
        throw new IllegalArgumentException();
    
    // The duplicate check and the add happen under one lock, so two identical fetches cannot both
    // start a tile.
    synchronized(this.images) {  // create a critical section
      ArrayList overlappingImages = findOverlappingImages(env, snapshot, true);
      // Tolerance is the change in map units per pixel when one pixel is added. Example: width
      // 1000 over 100 px gives 10 - 1000/101, about 0.099.
      double lowerScale = (env.width / size.width) - (env.width / (size.width + 1.0));
    
      boolean ignoreFetch = false;
      // check for images with exactly the requested size and sub layer setup
      for(int i=0,sz=overlappingImages.size();i!=sz;i++) {
        // Uses the proposed image, so tiles that are still loading also suppress a duplicate
        // request.
        ServerImage image = ((CacheTile)overlappingImages.get(i)).getProposedImage();
        if(matchesExactly(image,size,env,lowerScale,snapshot)) {
          ignoreFetch = true;
          break;
        }
      }
            
      if(ignoreFetch == false) { // there is no exactly matching image available yet
        // For layers that change only with scale, an image of the same size and envelope whose
        // snapshot isSimilar to the requested one is enough, so no new request is made.
        if(snapshot.getLayer().getCanChange() == false &&
           snapshot.getLayer().getCanChangeOnScale() == true) {
          // there is a similar image
          overlappingImages = findSimilarImages(env,size,lowerScale,snapshot,true);
          if(overlappingImages.size() > 0) {
            // ignore fetch
            ignoreFetch = true;
          }
        }
      }
            
      if(ignoreFetch == false) {
        // The tile is added before its thread starts, so later fetches see it while it loads.
        CacheTile tile = new CacheTile(this,snapshot,env,size);
        add(tile);
        // start tile image request
        Thread tileThread = new Thread(tile);
        // Runs the request at the lowest thread priority.
        tileThread.setPriority(Math.max(Thread.MIN_PRIORITY,Thread.MIN_PRIORITY));
        tileThread.start();
      }
    }
  }

  /**
   * If the search has been implemented as a synchronous operation, this method can be called to 
   * execute it. Filters that are not BaseMapImageFilter instances return an empty cursor.
   * @see com.esri.mo.data.feat.QueryFilter
   * @see com.esri.mo.map.img.BaseMapImageFilter
   * @param queryFilter The filter for the query.
   * @return A cursor with all requested features.
   */
  public Cursor search(QueryFilter queryFilter) {
  	// Also catches null, since instanceof is false for null.
  	if(false == queryFilter instanceof BaseMapImageFilter)
      return new EmptyCursor();
    
    // create a critical section
    synchronized(images) {
      BaseMapImageFilter mapImageFilter = (BaseMapImageFilter)queryFilter;
            DisplayArea displayArea = mapImageFilter.getDisplayArea();
      Dimension size = displayArea.getSize();
            Envelope env =  displayArea.getExtent(); 
            SubLayerSnapshot snapshot = mapImageFilter.getSubLayerSnapshot();
      
            // Checked before the divisions below.
            if(env == null || env.isEmpty() || size == null || size.width==0 || size.height==0)
        // no data available at all
                return(new EmptyCursor());
      
      ArrayList overlappingImages = findOverlappingImages(env,snapshot,true);
      // Here lowerScale is the requested map units per pixel and upperScale is the tolerance.
      // Example: 1000 over 100 px gives 10 and about 0.099.
      double lowerScale = (env.width / size.width);
      double upperScale = lowerScale - (env.width / (size.width + 1.0));
      int numImages = overlappingImages.size();
      ArrayList sameScaleImages = new ArrayList(numImages);
      ArrayList differentScaleImages = new ArrayList(numImages);
      // loop through all matching images
      for(int i=0;i!=numImages;i++) {
        CacheTile tile = (CacheTile)overlappingImages.get(i);
        // Only tiles whose image is already available take part in matching and filling.
        if(tile.getImage().isAvailable()) {
          ServerImage image = tile.getProposedImage();
          // Scales count as equal when they differ by no more than the one-pixel tolerance.
          boolean isSameScale = FloatingPointCompare.eq(image.getScale(),lowerScale,upperScale);
          if(matchesExactly(image,size,env,upperScale,snapshot)) {
            // there is a single image matching the display area and sublayer snapshot
            overlappingImages.clear();
            overlappingImages.add(tile);
            // return a cursor containing this image only
            return(new IteratorCursor(overlappingImages.iterator()));
          }
          // add the image to a separate list according to the scale equality
          if(isSameScale) sameScaleImages.add(tile);
          if(isSameScale == false) differentScaleImages.add(tile);
        }
      }
      
      // The first matching tile wins; the layer is rebuilt from that tile's snapshot before it is
      // returned.
      if(snapshot.getLayer().getCanChange() == false &&
         snapshot.getLayer().getCanChangeOnScale() == true) {
        // there is a similar image
        ArrayList similarImages = findSimilarImages(env,size,upperScale,snapshot,false);
        if(similarImages.size() > 0) {
          // reconstruct the layer from the snapshot of the similar image
          CacheTile tile = (CacheTile)similarImages.get(0);
                    SubLayerSnapshot tileSnapshot = tile.getImage().getSnapshot();
          ((ImageLayerSource)tileSnapshot.getLayer().getLayerSource()).reconstructLayer(tileSnapshot);
          similarImages.clear();
          similarImages.add(tile);
          return(new IteratorCursor(similarImages.iterator()));
        }
      }
      
      // no single image matched the display area and sublayer snapshot
      ScaleSortedList sortedImages = new ScaleSortedList(this);
      sortedImages.setReferenceScale(lowerScale);
      // Tracks the part of the extent not yet covered; each used tile's envelope is subtracted
      // from it.
      Area displayArea2 = new Area(env);
      
      // first we try to only fill with images that have the same scale
      for(int i=0,sz=sameScaleImages.size();i!=sz;i++) {
        CacheTile tile = (CacheTile)sameScaleImages.get(i);
        if(tile.getImage().isAvailable()) {
          Envelope tileEnv = tile.getProposedImage().getEnvelope();
          if(displayArea2.intersects(tileEnv)){
            displayArea2.subtract(new Area(tileEnv));
            sortedImages.add(tile);
            if (displayArea2.isEmpty()) {
              // the cacheTiles cover the complete extent, so we do not need to look
              // at any other CacheTiles
              return(sortedImages.toCursor());
            }
          }
        }
      }
      
      // still not complete
      // fill up with images of different scales
      Area displayArea3 = fillCoverage(differentScaleImages,sortedImages,sortedImages.size(),displayArea2);
      // The extent minus the uncovered remainder is the part already covered.
      Area displayArea4 = new Area(env);
      displayArea4.subtract(displayArea3);
      if(displayArea4.isEmpty()) {
        // nothing has been covered yet, so use images with other sub layer setups
        ArrayList tempCacheTiles = findOverlappingImages(env,snapshot,false);
        // Only tiles with a different snapshot are added in this pass.
        fillCoverage(tempCacheTiles,sortedImages,sortedImages.size(),displayArea3);
      }
      return(sortedImages.toCursor());
    }
  }
  
  /**
   * Function to check if an image matches exactly the requesting parameters.
   * @param image The image proposed.
   * @param size The size of the image requested.
   * @param env The envelope of the image requested.
   * @param lowerScale Tolerance for comparing the envelopes.
   * @param snapshot The snapshot requested.
   * @return True if the images match the requesting parameters.
   */
  private final boolean matchesExactly(ServerImage image,Dimension size,Envelope env,double lowerScale,SubLayerSnapshot snapshot) {
    return( matchesSizeAndEnvelope(image,size,env,lowerScale) && image.getSnapshot().equals(snapshot));
  }
  
  /**
   * Function to check if an image matches exactly the requesting parameters except sub layer snapshot.
   * @param image The ServerImage instance to test.
   * @param size The size of the image requested.
   * @param env The envelope of the image requested.
   * @param lowerScale Tolerance for comparing the envelopes.
   * @return True if the image matches the requesting parameters except sub layer snapshot.
   */
  private final boolean matchesSizeAndEnvelope(ServerImage image,Dimension size,Envelope env,double lowerScale) {
    return(image.getSize().equals(size) && image.getEnvelope().equals(env,lowerScale));
  }
  
  /**
   * Function to check if an image covers the requesting parameters.
   * @param image The image proposed.
   * @param size The size of the image requested.
   * @param env The envelope of the image requested.
   * @param snapshot The snapshot requested.
   * @return True if the images covers the requested parameters.
   */
  private final boolean coversRequest(ServerImage image,Dimension size,Envelope env,SubLayerSnapshot snapshot) {
    return(image.getSnapshot().equals(snapshot) &&
        new Rectangle(image.getSize()).contains(new Rectangle(size)) && 
        image.getEnvelope().contains(env));
  }
  
  /**
   * Function to find images that overlaps with the requesting parameters.
   * @param env The envelope of the image requested.
   * @param snapshot The snapshot requested.
   * @param exactSnapshotMatch If True it means we search for exact snapshot otherwise for different ones
   * @return A list of images that overlap the requested envelope.
   */
  private final ArrayList findOverlappingImages(Envelope env,SubLayerSnapshot snapshot, boolean exactSnapshotMatch) {
    Iterator iter = images.iterator();
        ArrayList foundImages=new ArrayList();
        while(iter.hasNext()){
            CacheTile tile=(CacheTile)iter.next();
            ServerImage image=tile.getProposedImage();
            // With exactSnapshotMatch true this keeps tiles whose snapshot equals the request;
            // with false it keeps only those that differ. The proposed image is used, so tiles
            // still loading are included.
            if(image.getEnvelope().clem_disjointEnvelope(env)==false && exactSnapshotMatch == snapshot.equals(image.getSnapshot())){
              foundImages.add(tile);
            }
        }
        return(foundImages);
    }
  
  /**
   * Function to find images with the requested size and envelope whose snapshot is similar to the requested one.
   * @param env The envelope of the image requested.
   * @param size The size of the image requested.
   * @param lowerScale Tolerance for comparing the envelopes.
     * @param snapshot The snapshot requested.
     * @param similarSnapshotMatch Ignored.
   * @return A list of matching images.
   */  
  private final ArrayList findSimilarImages(Envelope env,Dimension size,double lowerScale,SubLayerSnapshot snapshot, boolean similarSnapshotMatch) {
    Iterator iter = images.iterator();
        ArrayList foundTiles = new ArrayList();
        while(iter.hasNext()){
            CacheTile tile=(CacheTile)iter.next();
            // Tests the tile's current image, not its proposed one.
            ServerImage image=tile.getImage();
            if(matchesSizeAndEnvelope(image,size,env,lowerScale) &&
                image.getSnapshot().isSimilar(snapshot)) {
              foundTiles.add(tile);
            }
        }
        return(foundTiles);
    }
    
  /**
   * Function to complete an area according to which images are proposed minimizing the number used in the complete recovery.
   * @param changedValues The list of images proposed.
   * @param tileSortedArray The sorted list the images are inserted into; entries that are not needed are removed from it.
   * @param actualArrayStartIdx The size of the sorted list before the new images were inserted.
   * @param displayArea Actual area that it is missing to cover with images.
   * @return The area that remains to be covered with images.
   */  
  private final Area fillCoverage(ArrayList changedValues,ScaleSortedList tileSortedArray,int actualArrayStartIdx, Area displayArea) {
    // Every candidate is inserted by scale distance before the coverage walk.
    for(int i=0;i!=changedValues.size();i++) {
            CacheTile layerTile=(CacheTile)changedValues.get(i);
            tileSortedArray.insertSorted(layerTile);
        }
        // walk backwards through the sorted list down to index 0
        for(int i=tileSortedArray.size()-actualArrayStartIdx-1;i>=0;i--) {
          CacheTile tile=(CacheTile)tileSortedArray.get(i);
            Envelope tileEnv=tile.getProposedImage().getEnvelope();
            if(!displayArea.intersects(tileEnv)) {
                // no need to use this image
                tileSortedArray.remove(i);
            } else {
                // Modifies the caller's Area in place.
                displayArea.subtract(new Area(tileEnv));
                if(displayArea.isEmpty()) {
                    // complete coverage has been reached, we can return
                    for(int j=0;j<i;j++) {
                        // Removing index 0 i times drops the i entries ahead of position i.
                        tileSortedArray.remove(0);
                    }
                    return displayArea;
                }
            }
        }
        return displayArea;
    }

  /**
   * Adds a CacheTile to this Cache.
   * @param cacheTile The CacheTile to add.
   */  
  public void add(CacheTile cacheTile){
   synchronized(images){
		   images.add(cacheTile);
	}
  }
  
  /**
   * Removes a CacheTile from this Cache.
   * @param cacheTile The CacheTile to remove.
   */  
  public void remove(Tile cacheTile){
   // A null tile is ignored.
   if(cacheTile!=null)
    synchronized(images){
			images.remove(cacheTile);
		}
  }
  
  // list of CacheTile objects sorted starting with the largest scale distance
  private static class ScaleSortedList extends ArrayList {
    double referenceScale;
    int position;
    private final BaseCache owner;  

    private ScaleSortedList(BaseCache owner) {
      this.owner=owner;
      position = 0;
      // Reference scale stays 1.0 until setReferenceScale is called.
      referenceScale = 1.0;
    }

    void setReferenceScale(double referenceScale) {
      this.referenceScale = referenceScale;
    }
    
    /**
     * Ratio of the larger scale to the smaller, always 1 or more. Example: with reference 10,
     * scales 20 and 5 both give 2.
     */
    private double scaleDistance(CacheTile tile) {
      double dist = tile.getProposedImage().getScale();
      if (dist >= referenceScale) {
        return dist / referenceScale;
      }
      else {
        return referenceScale / dist;
      }
    }

    void insertSorted(CacheTile tile) {
      double dist = scaleDistance(tile);
      int sz = size();
      for (int i = 0; i < sz; i++) {
        // Strict comparison places a tile after existing tiles of equal distance.
        if (dist > scaleDistance((CacheTile)get(i))) {
          add(i, tile);
          return;
        }
      }
      add(tile);
    }
    
    /**
     * Returns a cursor over all entries in sorted order.
     */
    Cursor toCursor() {
      trimFront(0);
      return(new IteratorCursor(iterator()));
    }

    void trimFront(int size) {
      if (size > 0)
        removeRange(0,size);
    }
  }
}
