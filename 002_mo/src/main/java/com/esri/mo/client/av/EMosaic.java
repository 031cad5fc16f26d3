package com.esri.mo.client.av;

import com.esri.mo.map.img.ImageRetrievalException;
import com.esri.mo.util.Resource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <CODE>EMosaic</CODE> class supports operations that let you implement and manage a mosaic of named images.
 * 
 * <P>
 * 
 */
public class EMosaic extends BaseComponent implements ImageObserver, Runnable {

	/**
	 * <CODE>EMosaic</CODE> Constructs a <CODE>EMosaic</CODE> object.
	 */
	public EMosaic() {
	}

	/**
	 * <CODE>EMosaic</CODE> Constructs a <CODE>EMosaic</CODE> with the specified parameters.
	 * 
	 * @param name name of the image
	 * @param loadedImage actual image
	 * 
	 */
	public EMosaic(String name, Image loadedImage) {
		this();
		setName(name);
		setImage(loadedImage);
	}

	/**
	 * <CODE>setBackground</CODE> sets the background color.
	 * 
	 * @param bg back ground color
	 */
	public void setBackground(Color bg) {
		background = bg;
	}

	/**
	 * <CODE>getBackground</CODE> returns the background color.
	 * 
	 * @returns background color
	 */
	public Color getBackground() {
		return background;
	}

	/**
	 * <CODE>setImage</CODE> sets the image.
	 * 
	 * @param loadedImage loaded image
	 * 
	 */
	public void setImage(Image loadedImage) {
		// The old image is flushed before it is replaced, releasing its resources.
		if (image != null)
			image.flush();
		image = loadedImage;
		// Registers this object as observer; if the image is not ready yet, imageUpdate later sets
		// the status.
		imageStatus = PENDING;
		if (Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, this))
			imageStatus = READY;
	}

	/**
	 * <CODE>grayE</CODE> converts the mosaic E image to grey scale and makes a new copy of it.
	 * 
	 * @param name grey scale image name
	 * 
	 */
	public EMosaic grayE(String name) {
		// The grey copy shares the sub-image names and bounds but gets its own tables, so later
		// setImage calls do not affect this mosaic.
		return copy(new EMosaic(name, grayImage()));
	}

	/**
	 * <CODE>grayImage</CODE> converts the mosaic image to grey scale.
	 * 
	 */
	public Image grayImage() {
		FilteredImageSource fis = new FilteredImageSource(image.getSource(), new EGreyingFilter(getBackground()));
		return Toolkit.getDefaultToolkit().createImage(fis);
	}

	/**
	 * <CODE>copy</CODE> copies the sub-image names and bounds into the given mosaic.
	 * 
	 * @param copy target mosaic
	 * 
	 */
	public EMosaic copy(EMosaic copy) {
		copy.subimageIndexes = (Hashtable) subimageIndexes.clone();
		copy.subimageBounds = (Vector) subimageBounds.clone();
		return copy;
	}

	/**
	 * <CODE>setImage</CODE> sets the bounds of an image and adds an new image to <CODE>Vector</CODE> of bounds.
	 * 
	 * @param x x- coordinate image
	 * @param y y- coordinate image
	 * @param width width of the image
	 * @param height of the image
	 * 
	 */
	public int setImage(int x, int y, int width, int height) {
		// Ids are positions in subimageBounds, starting at 0 and rising with each call.
		int id = subimageBounds.size();
		subimageBounds.addElement(new Rectangle(x, y, width, height));
		return id;
	}

	/**
	 * <CODE>setImage</CODE> sets the name and bounds of an image.
	 * 
	 * @param name name of the image
	 * @param x x- coordinate image
	 * @param y y- coordinate image
	 * @param width width of the image
	 * @param height of the image
	 * 
	 */
	public void setImage(String name, int x, int y, int width, int height) {
		int id = setImage(x, y, width, height);
		// Names are stored upper-cased; a repeated name points at the newer bounds, and the older
		// rectangle stays in the list.
		subimageIndexes.put(name.toUpperCase(), new Integer(id));
	}

	/**
	 * <CODE>drawImage</CODE> uses a graphics to draw an image at the specified coordinates.
	 * 
	 * @param id image id
	 * @param g Graphics
	 * @param x x- coordinate image
	 * @param y y- coordinate image
	 * @param o <CODE>ImageObserver</CODE>
	 * 
	 * @returns boolean true/false
	 * 
	 * @exception Exception error occurred
	 */
	public boolean drawImage(int id, Graphics g, int x, int y, ImageObserver o) throws Exception {
		Rectangle b = bounds(id);
		if (checkImage(o)) {
			// The clip is narrowed and never restored, so it stays on the caller's Graphics.
			g.clipRect(x, y, b.width, b.height);
			// The whole image is shifted so the sub-image's top-left lands at x,y; the clip shows
			// only that part.
			g.drawImage(image, x - b.x, y - b.y, this);
			return true;
		} else
			return false;
	}

	/**
	 * <CODE>checkImage</CODE> returns whether the image is ready; while it is loading the observer is registered
	 * to be notified.
	 * 
	 * @param o <CODE>ImageObserver</CODE>
	 * @returns boolean true/false
	 */
	public boolean checkImage(ImageObserver o) throws ImageRetrievalException {
		switch(imageStatus) {
		case READY:
			return true;
		case PENDING:
			if (!pendingObservers.contains(o))
				pendingObservers.addElement(o);
			break;
		case ERROR:
			// ERROR is reported once; after that the status is STATUS_ABORTED, which no case
			// handles, so later calls return false.
			imageStatus = STATUS_ABORTED;
			throw new ImageRetrievalException();
		}
		return false;
	}

	/**
	 * <CODE>imageId</CODE> retrieves the id of the named sub-image from hashtable.
	 * 
	 * @param name <CODE>String</CODE> name of the image
	 * 
	 * @returns image id
	 * 
	 * @exception an <CODE>Exception</CODE>
	 */
	public int imageId(String name) throws Exception {
		String sourceName = name.toUpperCase();
		Integer id = (Integer) subimageIndexes.get(sourceName);
		if (id == null)
			throw new Exception(Resource.formatMessage2("MosaicNoSubimageNamed", getName(), name));
		return id.intValue();
	}

	/**
	 * <CODE>bounds</CODE> returns the bounds of the image.
	 * 
	 * @param id image id
	 * 
	 * @returns <CODE>Rectangle</CODE>
	 * 
	 * @throws an <CODE>Exception</CODE>
	 */
	public Rectangle bounds(int id) throws Exception {
		// Only the upper bound is checked; a negative id reaches elementAt.
		if (id >= subimageBounds.size())
			throw new Exception(Resource.formatMessage1("MosaicImageDoesNotExist", id + ""));
		return (Rectangle) subimageBounds.elementAt(id);
	}

	/* monitor */
	public boolean imageUpdate(Image img, int flags, int x, int y, int width, int height) {
		if (((flags & ImageObserver.ERROR) > 0) || ((flags & ABORT) > 0)) {
			imageStatus = ERROR;
			return false;
		}
		if ((flags & ALLBITS) > 0) {
			imageStatus = READY;
			(new Thread(this)).start();
			// Returning false tells the image producer no more updates are needed.
			return false;
		}
		return true;
	}

	/*
	 * Runnable
	 */

	public void run() {
		for (int i = 0; i < pendingObservers.size(); i++) {
			((ImageObserver) pendingObservers.elementAt(i)).imageUpdate(null, ALLBITS, 0, 0, 0, 0);
		}
	}

	/**
	 * <CODE>size</CODE> returns Dimension of the image.
	 * 
	 * @returns Dimension
	 */
	public Dimension size() {
		if (image != null) {
			// Either size is negative while still unknown; in that case null is returned.
			int w = image.getWidth(this);
			int h = image.getHeight(this);
			if (w >= 0 && h >= 0)
				return new Dimension(w, h);
			else
				return null;
		} else
			return null;
	}

	protected void makeMethods(EParser parser) throws Exception {

		// All five parameters are required, so the minimum equals the full count.
		parser.addRequest(_methodsTable, METHOD_SETIMAGE, "SetImage", 5, paramTypes);
	}

	/**
	 * <CODE>ParserCallback</CODE> It is called by <CODE>EParser</CODE> Objects with a parsed request.
	 * 
	 * @param serviceID id of the requested method
	 * @param params converted arguments
	 */

	public void ParserCallback(int serviceID, Vector params) throws Exception {
		switch(serviceID) {
		case METHOD_SETIMAGE:
			setImage(
					(String) params.elementAt(0),
					((Integer) params.elementAt(1)).intValue(),
					((Integer) params.elementAt(2)).intValue(),
					((Integer) params.elementAt(3)).intValue(),
					((Integer) params.elementAt(4)).intValue());
			break;
		}
	}

	/*
	 * private
	 */
	private Image image;

	private Hashtable subimageIndexes = new Hashtable();

	private Color background;

	private Vector subimageBounds = new Vector();

	/*
	 * setImage definition
	 */
	protected final static int METHOD_SETIMAGE = 0;

	/* now the method table */
	private static int[] paramTypes = { EParser.PARAM_STRING, EParser.PARAM_INT, EParser.PARAM_INT, EParser.PARAM_INT,
			EParser.PARAM_INT };

	/**
	 * Starts at 0, which equals READY, until setImage assigns it.
	 */
	private int imageStatus;

	/**
	 * Constant indicating the image has completed loading.
	 */
	public static final int READY = 0;

	public static final int PENDING = 2;

	public static final int ERROR = 3;

	final static int STATUS_ABORTED = 4;

	/**
	 * Observers are never removed, so each one is notified again on every later ALLBITS update.
	 */
	Vector pendingObservers = new Vector();

}
