package com.esri.mo.map.img;

import java.awt.event.ActionListener;
import java.net.URL;

/**
* A ServerImage can be an image that will not be available for rendering immediately.
* Therefore a ServerImageLayer object will attempt to draw only those object it
* determines to be useful for a particular view.
*/
public interface ServerImage extends Image
{
    
    /**
* Initiate retrieval, notifying the listener so that the caller
* may discover when enough has been acquired as to permit rendering to proceed.
*
* The listener will receive BEGUN when enough has been acquired to allow drawing.
* The listener will receive COMPLETE when retrieval has proceeded as far as it can go.
* The listener will receive ERROR if the image fetching is cancelled or otherwise produces something unexpected.
*
* @param src The URL from which to fetch image data.
*/
    void load(URL src, ActionListener listener) throws Exception;
    
    /**
* Process has begun, image not yet available.
*/
    static final int BEGUN = 0;
    
    /**
* Process complete - force the image to be ready (not faulted in page by page).
*/
    static final int COMPLETE = 1;
    
    /**
* Process failed - image data is not available.
*/
    static final int ERROR = 2;
    
    /**
* Request backing store to give back as much as it can.  It might give back nothing at all,
* some, or it might also notify listeners (possibly until GC happens?).
*/
    public void flush();
    
    /**
* Are pixels available for rendering?  This can be true before the load completion
* listener returns from actionPerformed( BEGUN ), if faulting-in the
* image is useful as soon as possible.  This ought to become true at least by the
* time load completes and sends COMPLETE.
*
* It should not be possible to access ServerImage.toImage() unless it is true, who
* knows what will happen. Maybe some garbage image, maybe you'll lock up.
*/
    public boolean isAvailable();
    
    /**
* Get the sublayer snapshot this image is rendering data for.
*/
    public SubLayerSnapshot getSnapshot();
    
}
