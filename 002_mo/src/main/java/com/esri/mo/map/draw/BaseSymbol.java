package com.esri.mo.map.draw;

import com.esri.mo.axl.map.CalloutMarkerSymbolElement;
import com.esri.mo.axl.map.ChartSymbolElement;
import com.esri.mo.axl.map.GradientFillSymbolElement;
import com.esri.mo.axl.map.HashLineSymbolElement;
import com.esri.mo.axl.map.RasterFillSymbolElement;
import com.esri.mo.axl.map.RasterMarkerSymbolElement;
import com.esri.mo.axl.map.RasterShieldSymbolElement;
import com.esri.mo.axl.map.SimpleFillSymbolElement;
import com.esri.mo.axl.map.SimpleLineSymbolElement;
import com.esri.mo.axl.map.SimpleMarkerSymbolElement;
import com.esri.mo.axl.map.SimplePolygonSymbolElement;
import com.esri.mo.axl.map.SimpleShieldSymbolElement;
import com.esri.mo.axl.map.TextMarkerSymbolElement;
import com.esri.mo.axl.map.TextSymbolElement;
import com.esri.mo.axl.map.TrueTypeMarkerSymbolElement;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.util.FloatingPointCompare;
import com.sun.xml.tree.ElementNode;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.io.IOException;

import javax.swing.JLabel;

/**
 * {@link Symbol} で規定された機能の基本実装です。
 * デフォルトの透明度は不透明(1)です。アンチエイリアシングの初期値は非適用(false)です。
 * 転写コンストラクタはありません。使用注意！
 */
/**
 * BaseSymbol 实现了符号的基本属性及方法。
 * 默认透明度为 1.0，抗锯齿为 false，未实现复制构造方法，请注意使用！
 */
public abstract class BaseSymbol implements Symbol, Cloneable {
    /**
     * Maps pure white to fully transparent and leaves every other pixel as it is. filterRGB
     * ignores x and y, so filtering only the palette of an indexed image gives the same result.
     */
    private class TransparentImageFilter extends RGBImageFilter {
        private final BaseSymbol owner;

        public TransparentImageFilter(BaseSymbol owner) {
            this.owner = owner;
            canFilterIndexColorModel = true;
        }

        public int filterRGB(int x, int y, int rgb) {
            // The mask ignores alpha, so both 0xFFFFFFFF and 0x80FFFFFF count as white.
            if ((rgb & 0x00FFFFFF) == 0x00FFFFFF) {// white
                return 0x00000000; // to transparent
            } else {
                return rgb; // else no change
            }
        }
    }

    

    /**
     * Default value of transparency is <code>1.0</code> means the color is absolutely colored (no transparency).
     */
    public static final double DEFAULT_TRANSPARENCY = 1.0;
    /**
     * Default value of antialiasing is <code>false</code>.
     */
    public static final boolean DEFAULT_ANTIALIASING = false;

    private double transparency = DEFAULT_TRANSPARENCY;
    private boolean antialiasing = DEFAULT_ANTIALIASING;
    private Renderer renderer = null;

    /**
     * Turns an image into a shadow silhouette: white becomes transparent and every other pixel
     * becomes one translucent gray.
     */
    private class ShadowImageFilter extends RGBImageFilter {
        private final BaseSymbol owner;

        public ShadowImageFilter(BaseSymbol owner) {
            this.owner = owner;
            canFilterIndexColorModel = true;
        }

        public int filterRGB(int x, int y, int rgb) {
            if ((rgb & 0x00FFFFFF) == 0x00FFFFFF) {// white
                return 0x00000000; // to transparent
            } else {
                // An alpha of 0x60 is 96 of 255, about 38% opacity.
                return 0x60323232; // to gray(0x323232) with alpha(0x60)
            }
        }
    }

    /**
     * helper method You can use the TransparentFilter when create TrueTypeMarkerSymbol
     */
    protected Image filterTransparentImage(Image image) {
        // Returns a new image and leaves the source untouched. The call blocks until the filtered
        // image has been produced.
        ImageProducer producer = new FilteredImageSource(image.getSource(), new TransparentImageFilter(
                BaseSymbol.this));

        Image img = Toolkit.getDefaultToolkit().createImage(producer);

        // MediaTracker needs a Component; the JLabel serves only that purpose.
        MediaTracker tracker = new MediaTracker(new JLabel());
        try {
            tracker.addImage(img, 0);
            // If the wait is interrupted or fails, the exception is ignored and the image may be
            // returned before it is complete.
            tracker.waitForID(0);
        } catch (Exception ex) {
        }
        return img;
    }

    /**
     * helper method You can use the ShadowFilter when create TrueTypeMarkerSymbol
     */
    protected Image filterShadowImage(Image image) {
        ImageProducer producer = new FilteredImageSource(image.getSource(), new ShadowImageFilter(
                BaseSymbol.this));

        Image img = Toolkit.getDefaultToolkit().createImage(producer);

        MediaTracker tracker = new MediaTracker(new JLabel());
        try {
            tracker.addImage(img, 0);
            tracker.waitForID(0);
        } catch (Exception ex) {
        }
        return img;
    }
	/**
	 * Create a new Object that is a copy of this BaseSymbol.
	 * Subclasses must add copy constructor and override this method to make sure a fully cloned clone.
	 * 
	 * @return the cloned object
	 */
    public Object clone() {
        // Shallow copy: the clone shares the renderer reference with this symbol. The class
        // implements Cloneable, so super.clone does not throw here and the result is not null.
        Object newclone = null;
        try {
            newclone = super.clone();
        } catch (CloneNotSupportedException cne) {
        }
        return newclone;
    }

	/**
	 * Transform the Graphics class instance to the plain transform. <BR>
	 * The renderers shall call this method, then draw symbols on the switched transform, then restore the
	 * transform. This means that after calling this method, <BR>
	 * <code>
	 * AffineTransform t = g2d.getTransform(); //get the original transform to restore it
	 * g2d.setTransform(new AffineTransform()); //plain transform
	 * 
	 * (draw something here)
	 * 
	 * g2d.setTransform(t); //restore
	 * </code>
	 * @param g the Graphics2D to switch its transform
	 * @return the previous transform for restore
	 */ 
    protected AffineTransform switchTransform(Graphics2D g) {
        // The new transform is the identity, so drawing then uses device pixels. The caller must
        // restore the returned transform afterwards.
        AffineTransform pre = g.getTransform();
        g.setTransform(new AffineTransform());
        return pre;
    }

    /**
     * Static and public, so setting it changes every symbol and the list parsing in BaseTextSymbol
     * at once.
     */
    public static boolean loopFlag;

    // When set, the symbols and renderers also take their alternative branches; nothing sets them.
    public static boolean controlFlag;
    public static boolean altFlow;
    public static boolean alternateFlow;

    /**
     * Stores in <code>center</code> the centroid of the ring with the largest area.
     */
    public void CalcCetroid(BasePolygon poly, double[] center) {
        // center must have room for two values. Only the ring with the largest absolute area is
        // written, and if every ring has zero area, center is left as it was.
        double largestarea = 0.0;
        int i, j;
        // when loopFlag is set, the first pass of each loop skips its bound check
        for (i = 0; (loopFlag && i == 0) || i < poly.size(); i++) {
            double xcenter = 0;
            double ycenter = 0;
            double acc = 0;
            // Fans triangles out from the ring's first point. Each triangle adds its doubled
            // signed area a, weighted by the sum of its three vertices.
            PointCollection points = poly.getRing(i).getPoints();
            double ptx2[] = points.getX();
            double pty2[] = points.getY();
            double x0 = ptx2[0];
            double y0 = pty2[0];
            for (j = 1; (loopFlag && j == 1) || j < points.size() - 1; j++) {
                double x1 = ptx2[j];
                double y1 = pty2[j];
                double x2 = ptx2[j + 1];
                double y2 = pty2[j + 1];
                // For example, ring (0,0),(2,0),(0,2),(0,0) gives one triangle with a = 4. Then
                // xcenter = 4*2 = 8, and 8/(3*4) = 0.667, which is the triangle's centroid.
                double a = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
                xcenter += a * (x0 + x1 + x2);
                ycenter += a * (y0 + y1 + y2);
                acc += a;
            }
            // A degenerate ring (acc 0) gives NaN here. It is never stored, because 0 < 0 is
            // false.
            xcenter /= (3 * acc);
            ycenter /= (3 * acc);
            // The absolute value makes ring orientation irrelevant when comparing sizes.
            if (largestarea < Math.abs(acc)) {
                center[0] = xcenter;
                center[1] = ycenter;
                largestarea = Math.abs(acc);
            }
        }
    }
    
    
	/* (non-Javadoc)
	 * @see com.esri.mo.map.draw.Symbol#getFieldCount()
	 */
	public int getFieldCount() {
		// Base symbols carry no attribute fields.
		return 0;
	}

    
	/* (non-Javadoc)
	 * @see com.esri.mo.map.draw.Symbol#getFieldName(int)
	 */
	public String getFieldName(int i) {
		return null;
	}

    /**
     * Set the {@link Renderer} associated with this symbol.
     * <p>
     * 通过渲染器设置渲染符号.
     * 
     * @param renderer the Renderer of this symbol
     * @see Symbol#setRenderer(Renderer)
     */
    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Retrieve the {@link Renderer} associated with this symbol.
     * <p>
     * 通过符号获得渲染器.
     * 
     * @return the Renderer of this symbol
     */
    public Renderer getRenderer() {
        return renderer;
    }

    /**
     * Negative <code>transparency</code> is set to <code>0</code>; greater than 1 transparency is set to <code>1</code>. .
     * <p>
     * 透明度小于0则使用0,大于1则使用1.
     * 
     * @param transparency the new transparency
     * @see Symbol#setTransparency(double)
     */
    public void setTransparency(double transparency) {
        // NaN fails both comparisons and is stored unchanged.
        if (transparency < 0.0)
            transparency = 0.0;
        if (transparency > 1.0)
            transparency = 1.0;
        this.transparency = transparency;
    }

    /**
     * Return this symbol's transparency.
     * <p>
     * 获得透明度.
     * 
     * @return a <code>double</code> expressing the transparency as a value between 0, invisible, and 1, completely opaque. 0, 不可见, 1, 不透明.
     */
    public double getTransparency() {
        return transparency;
    }

    /**
     * Returns <code>true</code> if <code>TRANSPARENCY != 1 </code>.
     * <p>
     * 如果透明设置不为1则返回真.
     * 
     * @return <code>true</code> if transparency is defined for this symbol, <code>false</code> otherwise.
     */
    public boolean hasTransparency() {
        // Because of the clamping in setTransparency, this is true for any value below full
        // opacity.
        return FloatingPointCompare.ne(getTransparency(), 1.0);
    }

    /**
     * Turns non-text symbols on or off.
     * <p>
     * 抗锯齿开启关闭.
     * 
     * @param antialiasing if true; symbol will be rendered with anti-aliasing; false; turned off.
     * @see Symbol#setAntialiasing(boolean)
     */
    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    /**
     * Returns whether anti-aliasing is on for this symbol.
     * <p>
     * 是否抗锯齿开启.
     * 
     * @return <code>true</code> if anti-aliasing is on; default value is <code>false</code>
     */
    public boolean getAntialiasing() {
        return antialiasing;
    }

    /**
     * Instantiates a symbol based upon the AXL element provided.
     * <p>
     * 根据AXL节点实例化一个渲染符号.
     * 
     * @param e An element representing an AXL symbol element.
     * @return a new BaseSymbol instance
     * @throws IOException Errors occurred during the reading of AXL
     */
    public static BaseSymbol createSymbolFromAXL(ElementNode e) throws IOException {
        // Checks run in order, so the first matching element type decides the symbol class. A null
        // element matches nothing and is rejected.
        BaseSymbol s = null;
        if (e instanceof SimpleMarkerSymbolElement) {
            s = new SimpleMarkerSymbol();
            ((SimpleMarkerSymbol) s).fromAXL((SimpleMarkerSymbolElement) e);
        } else if (e instanceof TrueTypeMarkerSymbolElement) {
            s = new TrueTypeMarkerSymbol();
            ((TrueTypeMarkerSymbol) s).fromAXL((TrueTypeMarkerSymbolElement) e);
        } else if (e instanceof RasterMarkerSymbolElement) {
            s = new RasterMarkerSymbol();
            ((RasterMarkerSymbol) s).fromAXL((RasterMarkerSymbolElement) e);
        } else if (e instanceof CalloutMarkerSymbolElement) {
            s = new CalloutMarkerSymbol();
            ((CalloutMarkerSymbol) s).fromAXL((CalloutMarkerSymbolElement) e);
        } else if (e instanceof SimpleLineSymbolElement) {
            s = new SimpleLineSymbol();
            ((SimpleLineSymbol) s).fromAXL((SimpleLineSymbolElement) e);
        } else if (e instanceof HashLineSymbolElement) {
            s = new HashLineSymbol();
            ((HashLineSymbol) s).fromAXL((HashLineSymbolElement) e);
        } else if (e instanceof RasterShieldSymbolElement) {
            s = new RasterShieldSymbol();
            ((RasterShieldSymbol) s).fromAXL((RasterShieldSymbolElement) e);
        } else if (e instanceof SimpleFillSymbolElement) {
            s = new SimpleFillSymbol();
            ((SimpleFillSymbol) s).fromAXL((SimpleFillSymbolElement) e);
        } else if (e instanceof SimplePolygonSymbolElement) {
            SimplePolygonSymbolElement spse = (SimplePolygonSymbolElement) e;
            // A polygon element without a boundary becomes a SimpleFillSymbol, not a
            // SimplePolygonSymbol.
            if (spse.getBoundary()) {
                s = new SimplePolygonSymbol();
                ((SimplePolygonSymbol) s).fromAXL(spse);
            } else {
                SimpleFillSymbol sfs = new SimpleFillSymbol();
                sfs.fromSimplePolygonSymbol(spse);
                s = sfs;
            }
        } else if (e instanceof RasterFillSymbolElement) {
            s = new RasterFillSymbol();
            ((RasterFillSymbol) s).fromAXL((RasterFillSymbolElement) e);
        } else if (e instanceof GradientFillSymbolElement) {
            s = new GradientFillSymbol();
            ((GradientFillSymbol) s).fromAXL((GradientFillSymbolElement) e);
        } else if (e instanceof TextMarkerSymbolElement) {
            s = new TextMarkerSymbol();
            ((TextMarkerSymbol) s).fromAXL((TextMarkerSymbolElement) e);
        } else if (e instanceof SimpleShieldSymbolElement) {
            s = new SimpleShieldSymbol();
            ((SimpleShieldSymbol) s).fromAXL((SimpleShieldSymbolElement) e);
        } else if (e instanceof ChartSymbolElement) {
            s = new ChartSymbol();
            ((ChartSymbol) s).fromAXL((ChartSymbolElement) e);
        } else if (e instanceof TextSymbolElement) {
            s = new SimpleTextSymbol();
            ((SimpleTextSymbol) s).fromAXL((TextSymbolElement) e);
        } else {
            throw new IllegalArgumentException();
        }
        return s;
    }
}
