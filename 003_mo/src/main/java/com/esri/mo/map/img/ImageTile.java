package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.util.LRUObject;

import java.awt.Dimension;

/*
    A listener to the LRUList tied to the requesting ImageCache
    will always know whether the image is still in use.
*/
class ImageTile implements Runnable, com.esri.mo.util.LRUObject, Tile
{
    private BaseCache cache;

    private BaseServerImage proposedImage;

    private ServerImage image;

    /*    A deprecatable is essentially a mutable entity.
    */
    public boolean isDeprecatable()
    {
        return true;
    }

    private boolean deprecated = false;

    public void deprecate()
    {
        // Runs once. Later calls, including those made through cancel, do nothing.
        if (deprecated)
            return;
        // nothing more to be done
        proposedImage.flush();
        // image starts as proposedImage and may be replaced by setImage. This test keeps the same
        // object from being flushed twice.
        if (proposedImage != image)
            image.flush();
        cache.remove(this);
        // make sure everybody knows it's not got much of a chance
        deprecated = true;
    }

    public void cancel()
    {
        deprecate();
    }

    public void run()
    {
        try
        {
            cache.getImageServer().retrieve(this);
            // A tile deprecated during retrieval is not put back into the LRU list.
            if (false == deprecated)
                cache.getLruCache().put(this);
            // unless deprecated, keep the tile in the cache's LRU list
        }
        catch (Exception ex)
        {// may be an interrupt thing even
            // Any exception, including one from an interrupted retrieval, ends the tile.
            deprecate();
        }
    }

    /**
* Things like ImageServerLayerFactory that use the Tile
* need to call ImageTile.deprecate if proposed==image.
* To finish the contract that there is a Listener listening for completion.
* That's not yet done.  But the LRU protects against that.
*/

    public void setImage(ServerImage newImage)
    {
        // Null is rejected because deprecate calls flush on image.
        if (newImage == null)
            throw new IllegalArgumentException();
        image = newImage;
    }

    public ServerImage getImage()
    {
        return image;
    }

    public ServerImage getProposedImage()
    {
        return proposedImage;
    }

    /**
     * An image tile is made for a snapshot and an extent only, never for a selection.
     */
    public com.esri.mo.data.feat.SelectionSet getSelectionSet()
    {
        return null;
    }

    ImageTile(BaseCache cache, SubLayerSnapshot snapshot, Envelope needed,
            Dimension size)
    {
        this.cache = cache;
        // The proposed image is built here, so a null snapshot or size, or an empty envelope,
        // makes this constructor throw IllegalArgumentException.
        proposedImage = new BaseServerImage(snapshot, needed, size);
        image = proposedImage;
    }

}
