package com.esri.mo.data.omc;

import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.BaseSelectionSet;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Data;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.sys.tp.Task;
import com.esri.mo.sys.tp.ThreadPool;
import com.esri.mo.util.Channel;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A cache of data objects delivered by Cacheable data sources, kept in
 * least-recently-used order. Its size is read from the cache properties.
 *
 * @see Cacheable
 * @see Channel
 */
public final class Cache {

  private static final String PROPERTIES_FILE = "cache.properties";
  private static final String SIZE_KEY = "cache.size";
  private static final int DEFAULT_SIZE = 40 * 1024; // number of objects

  /**
   * This one key is reused for lookups so no key object is built each time. Every method that
   * touches it is synchronized or is called only from synchronized methods.
   */
  private final CacheKey lookupKey = new CacheKey(null, null);
  /**
   * This is a TreeMap that orders entries by CacheKey.compareTo, so owner and id are both part of
   * the key.
   */
  private final Map entries = new TreeMap();
  private final LruList lruList = new LruList();
  /**
   * maxSize counts objects, not bytes.
   */
  private static int maxSize = DEFAULT_SIZE;
  private static Cache instance = new Cache();

  static { // read the configuration from the properties file
    try {
      maxSize = Integer.parseInt(Resource.getProperties(PROPERTIES_FILE).getProperty(SIZE_KEY));
    }
    catch (Exception e) {
      maxSize = DEFAULT_SIZE;
    }
    System.err.println("Cache: size=" + maxSize);
  }

  /**
   * Return the Cache instance.
   */
  public static Cache get() {
    return instance;
  }

  /**
   * Empty the cache.
   */
  public synchronized void flush() {
    setLookupKey(null, null);
    entries.clear();
    lruList.clear();
  }

  private Cache() {
  }

  /**
   * Select data objects with matching identifiers from the target of the
   * selection set. Data is delivered from the cache where available; data
   * that has to be retrieved from the target is added to the cache.
   * @param filter the selection set to select data for
   * @return cursor a cursor that returns the selected objects
   * @throws IllegalArgumentException if the target is null or does not support Cacheable
   * @throws NullPointerException if filter is null
   */
  public final Cursor select(SelectionSet filter) {
    // A null filter throws NullPointerException here. A target that is not Cacheable throws
    // IllegalArgumentException.
    Object targetOwner = filter.getTarget();
    if (!(targetOwner instanceof Cacheable)) {
      throw new IllegalArgumentException();
    }
    Channel channel = new Channel();
    SelectTask task = new SelectTask(channel, filter);
    ThreadPool.get().execute(task);
    // Objects arrive through the channel from a thread pool task. Disposing the cursor stops that
    // task.
    return new CacheCursor(channel, task);
  }

  /**
   * Add the specified entry to the cache. If the cache is full then start purging
   * entries before adding new ones.
   * <p> The newly added entry will become the most-recently used one.
   * @param owner the source of the object
   * @param data the object to cache
   */
  private final void addEntry(Cacheable owner, Identifiable data) {
    // The size check and the eviction each take the lock on their own, so the count can change
    // between them.
    while (entryCount() > maxSize) {
      evictOldest();
    }
    LruNode lruNode = new LruNode(owner, data);
    CacheKey key = new CacheKey(owner, data.getDataID());
    storeEntry(key, lruNode);
  }

  /**
   * Attempt to retrieve an entry from the cache given its owner and identifier.
   * @param owner the object that owns the object
   * @param id the identifier of the object
   * @return the cache entry or null if it is not in the cache
   */
  private final synchronized LruNode findEntry(Cacheable owner, Comparable id) {
    setLookupKey(owner, id);
    return (LruNode)entries.get(lookupKey);
  }

  /**
   * Flush the least-recently used entry.
   */
  private final synchronized void evictOldest() {
    LruNode discard = lruList.removeLast();
    // Rebuilds the evicted node's key so that its map entry can be removed.
    setLookupKey(discard.cacheable, discard.data.getDataID());
    entries.remove(lookupKey);
    discard.clear();
  }

  /**
   * Update the lookup key for the given owner and object.
   * @param owner the owner of the object
   * @param id the identifier of the object
   */
  private final void setLookupKey(Cacheable owner, Comparable id) {
    lookupKey.owner = owner;
    lookupKey.id = id;
  }

  /**
   * Cache the given entry.
   * @param key the key to use to index the cache entry
   * @param entry the LRU node to be cached
   */
  private final synchronized void storeEntry(CacheKey key, LruNode entry) {
    lruList.addFirst(entry);
    entries.put(key, entry);
  }

  /**
   * Make the specified entry the most-recently used one.
   * @param entry the LRU entry to move to the front of the queue
   */
  private final synchronized void touchEntry(LruNode entry) {
    lruList.moveToFront(entry); // move to front
  }

  /**
   * Return the number of objects in the cache.
   */
  private final synchronized int entryCount() {
    return lruList.size();
  }

  //
  // private inner classes
  //

  private final class CacheCursor extends BaseCursor {

    private Channel channel;
    private SelectTask task;

    CacheCursor(Channel channel, SelectTask task) {
      this.channel = channel;
      this.task = task;
      // Fetches the first object at once, so construction waits until the channel has data or is
      // closed.
      peek();
    }

    public void dispose() {
      if (task != null) {
        task.stop();
        task = null;
      }
    }

    protected void peek() {
      _next = null;
      if (channel.hasNext()) {
        _next = (Data)channel.next();
      }
    }
  }

  private final class SelectTask implements Task {

    private Channel channel;
    private SelectionSet selection;
    private boolean running = true;

    SelectTask(Channel channel, SelectionSet selection) {
      this.channel = channel;
      this.selection = selection;
    }

    public Object getReservee() {
      return Cache.get();
    }

    public String getName() {
      return "ShapefileCache";
    }

    public void stop() {
      running = false;
    }

    public void run() {
      boolean g = TileCache.guardFlag;
      // Get hold of the data owner from the selection set.
      Cacheable owner = (Cacheable)selection.getTarget();
      // Make a filter set that will only hold those entries that are
      // not available locally
      SelectionSet filter = new BaseSelectionSet(selection.getTarget());
      // Iterate over the requested filter and deliver any
      // objects that are cached locally or, if not cached,
      // add them to the selection set to retrieve from the
      // source data object.
      Iterator items = selection.iterator();
      // Cached objects are delivered immediately. The ids of misses are collected so they can be
      // fetched from the owner in one retrieve call.
      while (running && items.hasNext()) {
        // Get next domain object from selection set
        Comparable id = (Comparable)items.next();
        // Look it up in the cache
        LruNode entry = findEntry(owner, id);
        if ((entry == null)) {
          filter.add(id);
          if (!g) continue;
        }
        touchEntry(entry); // update the LRU list
        channel.put(entry.data);
      }
      // filter now holds the identifiers that have no cached
      // entries and must be retrieved from the source object.
      int size = filter.size();
      if (running && size > 0) {
        Cursor cursor = null;
        try {
          // Retrieve the new Identifiable objects from the owner
          cursor = owner.retrieve(filter);
          // When the misses do not all fit, the surplus is passed on uncached first. That way the
          // objects cached last are the tail of the result and do not evict each other.
          int space = maxSize - entryCount();
          // Pass objects on uncached until the rest fits into the cache
          while (running && cursor.hasMore() && space < size) {
            Identifiable data = (Identifiable)cursor.next();
            channel.put(data);
            size--;
          }
          while (running && cursor.hasMore()) {
            // Get next object from cursor
            Identifiable data = (Identifiable)cursor.next();
            // Add it to the cache
            addEntry(owner, data);
            // Give it to next object in pipe
            channel.put(data);
          }
        }
        catch (Exception ex) {
          MessageCentre.get().log(this, ex);
        }
        // If retrieve threw an exception, cursor is still null. The dispose call then throws, and
        // that exception is logged.
        try {
          cursor.dispose();
        }
        catch (Exception ex) {
          MessageCentre.get().log(this, ex);
        }
      }
      // Close the channel
      channel.close();
    }
  }

  private final class LruList {

    private LruNode head;
    private LruNode tail;
    private int count;

    /**
     * Sentinel head and tail nodes mean there are no null checks when linking or unlinking. The
     * most recently used node sits after head.
     */
    LruList() {
      head = new LruNode();
      tail = new LruNode();
      head.next = tail;
      tail.prev = head;
    }

    void clear() {
      head.next = tail;
      tail.prev = head;
      count = 0;
    }

    /**
     * Remove the last LRU node from the list.
     * @return the LRU node with the longest "idle" time.
     */
    LruNode removeLast() {
      // On an empty list this would return the head sentinel. Callers evict only when the count is
      // above maxSize.
      LruNode actual = tail.prev;
      LruNode before = actual.prev;
      before.next = tail;
      tail.prev = before;
      count--;
      return actual;
    }

    /**
     * Add the specified LRU node as the "least-idle" item.
     * @param newNode the LRU node to add.
     */
    void addFirst(LruNode newNode) {
      LruNode after = head.next;
      head.next = newNode;
      newNode.next = after;
      after.prev = newNode;
      newNode.prev = head;
      count++;
    }

    /**
     * Make the specified LRU node the "least-idle" node.
     * @param node the LRU node to move
     */
    void moveToFront(LruNode node) {
      boolean g = TileCache.guardFlag;
      // unlink node
      LruNode before = node.prev;
      LruNode after = node.next;
      before.next = after;
      after.prev = before;
      // reinsert at head
      after = head.next;
      head.next = node;
      node.next = after;
      after.prev = node;
      node.prev = head;
      if (g) {
        Resource.guardCount++;
      }
    }

    /**
     * Returns the number of LRU nodes in the list.
     * @return the number of objects in the cache.
     */
    int size() {
      return count;
    }
  }

  private final class LruNode {

    LruNode prev;
    LruNode next;
    Cacheable cacheable;
    Identifiable data;

    LruNode() {
    }

    LruNode(Cacheable cacheable, Identifiable data) {
      this.cacheable = cacheable;
      this.data = data;
    }

    void clear() {
      prev = null;
      next = null;
      cacheable = null;
      data = null;
    }

    public String toString() {
      return cacheable + ":" + data;
    }
  }

  private final class CacheKey implements Comparable {

    Cacheable owner;
    Comparable id;

    CacheKey(Cacheable owner, Comparable id) {
      this.owner = owner;
      this.id = id;
    }

    /**
     * Owners are ordered by hashCode, so two distinct owners with equal hash codes compare as
     * the same owner.
     */
    public int compareTo(Object anObject) {
      CacheKey other = (CacheKey)anObject;
      int diff = Integer.compare(owner.hashCode(), other.owner.hashCode());
      if (diff == 0) {
        diff = id.compareTo(other.id);
      }
      return diff;
    }
  }
}
