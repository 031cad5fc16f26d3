package com.esri.mo.axl.map;

import com.esri.mo.axl.client.PassThroughException;

import java.util.StringTokenizer;

/**
 * RasterMarkerSymbolElement class.
 */
public class RasterMarkerSymbolElement extends SymbolElement
{

	/** The tag name
	 */
	public final static String TagName = "RASTERMARKERSYMBOL";

	/** Constructor
	 */
	public RasterMarkerSymbolElement() {
		super();

	}

	/**
	 * The <CODE>usecentroid</CODE> parameter is a <CODE>boolean</CODE> that
	 * determines whether the centroid is used.
	 *
	 * @return <CODE>boolean</CODE> is the flag, or false if it cannot be read
	 */
	public boolean getUseCentroid()
	{
	    try{
		// A missing attribute or any text other than "true" gives false; a PassThroughException
		// is rethrown.
		return new Boolean((String)getAttribute("usecentroid")).booleanValue();
        }
        catch(PassThroughException re){
            throw re;
        }
        catch(Exception re){
            return false;
        }

	}
	/** Assigns the flag for using the centroid.
	 * @param useCentroid is the centroid flag
	 */
	public void setUseCentroid(boolean useCentroid)
	{
	    try{
		// Stored as "true" or "false".
		setAttribute("usecentroid",new Boolean(useCentroid).toString());
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * The image parameter is a <CODE>String</CODE> that identifies the image
	 * of the raster marker symbol.
	 *
	 * @return <CODE>String</CODE>
	 */
	public String getImageString()
	{
		return (String)getAttribute("image");
	}
	/** Assigns the string which identifies the image.
	 * @param image is the assigned image reference.
	 */
	public void setImageString(String image)
	{
		setAttribute("image",image);
	}
	/**
	 * The url parameter is a <CODE>String</CODE> that represents the location of
	 * the image to be used for the marker symbol.
	 *
	 * @return <CODE>String</CODE> is the URL of the image for the marker symbol
	 */
	public String getUrlString()
	{
		return (String)getAttribute("url");
	}
	/** Assigns the URL from which the image can be retrieved.
	 * @param url is the URL <CODE>String</CODE> for which the image can be retrieved.
	 */
	public void setUrlString(String url)
	{
		setAttribute("url",url);
	}
	/**
	 * The hotspotY parameter is an <CODE>int</CODE> that determines the y hot spot
	 * of the raster marker symbol image.
	 *
	 * @return <CODE>int</CODE>, or 0 if it cannot be read
     * @see #setHotSpot(int,int)
	 */
	public int getHotSpotY()
	{
        try{
            // The hotspot is stored as "x,y". For example, "5,12" gives 12.
            String hotSpot = (String)getAttribute("hotspot");
            try{
                StringTokenizer st = new StringTokenizer(hotSpot,",");
                // The first token is skipped. A missing attribute, a missing second token or bad
                // number text gives 0.
                String value = st.nextToken();//throw the first one
                value = st.nextToken();
                return Integer.parseInt(value);
            }
            catch(Exception re){
                return 0;
            }
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * The hotspotX parameter is an <CODE>int</CODE> that determines the x hot spot
	 * of the raster marker symbol image.
	 *
	 * @return <CODE>int</CODE>, or 0 if it cannot be read
     * @see #setHotSpot(int,int)
	 */
	public int getHotSpotX()
	{
        try{
            String hotSpot = (String)getAttribute("hotspot");
            try{
                StringTokenizer st = new StringTokenizer(hotSpot,",");
                // The first token is x. For example, "5,12" gives 5. A missing or bad value gives
                // 0.
                String value = st.nextToken();
                return Integer.parseInt(value);
            }
            catch(Exception re){
                return 0;
            }
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * Assigns the x and y hotspot for the raster marker symbol.
	 * @param x is the x hot spot of the specified symbol.
     * @param y is the y hot spot for the specified symbol.
     * @see RasterMarkerSymbolElement#getHotSpotY()
     * @see RasterMarkerSymbolElement#getHotSpotX()
	 */
	public void setHotSpot(int x,int y)
	{
        try{
            // Written as "x,y", for example (5,12) becomes "5,12", which is the form the two
            // getters split on the comma.
            String hotSpot = (new StringBuffer()).append(x).append(",").append(y).toString();
            setAttribute("hotspot",hotSpot);
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * The sizeY parameter is an <CODE>int</CODE> that determines the y
	 * size of the raster marker symbol image.
	 *
	 * @return <CODE>int</CODE>, or 0 if it cannot be read
	 */
	public int getSizeY()
	{
        try{
            // The size is stored as "x,y". For example, "16,24" gives 24.
            String size = (String)getAttribute("size");
            try{
                StringTokenizer st = new StringTokenizer(size,",");
                // The first token is skipped. A missing attribute, a missing second token or bad
                // number text gives 0.
                String value = st.nextToken();//throw the first one
                value = st.nextToken();
                return Integer.parseInt(value);
            }
            catch(Exception re){
                return 0;
            }
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * The sizeX parameter is an <CODE>int</CODE> that determines the x
	 * size of the raster marker symbol image.
	 *
	 * @return <CODE>int</CODE>, or 0 if it cannot be read
	 */
	public int getSizeX()
	{
        try{
            String size = (String)getAttribute("size");
            try{
                StringTokenizer st = new StringTokenizer(size,",");
                // The first token is x. For example, "16,24" gives 16. A missing or bad value
                // gives 0.
                String value = st.nextToken();
                return Integer.parseInt(value);
            }
            catch(Exception re){
                return 0;
            }
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * Assigns the x and y size for the raster marker symbol.
	 * @param x is the x size of the specified symbol.
     * @param y is the y size for the specified symbol.
     * @see RasterMarkerSymbolElement#getSizeY()
     * @see RasterMarkerSymbolElement#getSizeX()
	 */
	public void setSize(int x,int y)
	{
        try{
            // Written as "x,y", for example (16,24) becomes "16,24", which is the form getSizeX
            // and getSizeY read back.
            String size = (new StringBuffer()).append(x).append(",").append(y).toString();
            setAttribute("size",size);
        }
        catch(PassThroughException re){
            throw re;
        }

	}

}
