package com.esri.mo.map.draw;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.SimpleFillSymbolElement;
import com.esri.mo.axl.map.SimplePolygonSymbolElement;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * <p>A simple fill symbol. </p>
 * <p>A simple fill symbol draws the shape using a solid color, or using a bitmap texture. In addition, a boundary can be drawn.
 * </p>
 */
public class SimpleFillSymbol extends BaseSymbol
{
	/** Fill type: fill shape using solid color. */
	public static final int FILLTYPE_SOLID = 0;

	/** Fill type: fill shape using backward diagonal streaks. */
	public static final int FILLTYPE_BDIAGONAL = 5;

	/** Fill type: fill shape using forward diagonal streaks. */
	public static final int FILLTYPE_FDIAGONAL = 4;

	/** Fill type: fill shape using crosshatch streaks. */
	public static final int FILLTYPE_CROSS = 6;

	/** Fill type: fill shape using diagonal crosshatch streaks. */
	public static final int FILLTYPE_DIAGCROSS = 7;

	/** Fill type: fill shape using horizontal streaks. */
	public static final int FILLTYPE_HORIZONTAL = 2;

	/** Fill type: fill shape using vertical streaks. */
	public static final int FILLTYPE_VERTICAL = 3;

	/** Fill type: fill shape with gray bitmap. */
	public static final int FILLTYPE_GRAY = 9;

	/** Fill type: fill shape with light gray bitmap. */
	public static final int FILLTYPE_LIGHTGRAY = 8;

	/** Fill type: fill shape with dark gray bitmap. */
	public static final int FILLTYPE_DARKGRAY = 10;

    /** The default color of this symbol. */
	public static final Color DEFAULT_SYMBOLCOLOR = new Color(0, 200, 0);

    /** The default fill type for this symbol. */
	public static final int DEFAULT_FILLTYPE = FILLTYPE_SOLID;

    /** The default fill interval for this symbol. */
	public static final double DEFAULT_INTERVAL = 6.0;

    /** The default value for the overlap property. */
	public static final boolean DEFAULT_OVERLAP = true;

    /** The default value for the boundary property. */
	public static final boolean DEFAULT_BOUNDARY = false;

	private Color symbolColor = DEFAULT_SYMBOLCOLOR;
	private int fillType = DEFAULT_FILLTYPE;
	private double interval = DEFAULT_INTERVAL;
	private boolean overlap = DEFAULT_OVERLAP;
	private boolean boundary = DEFAULT_BOUNDARY;
	/**
	 * Cached texture rebuilt by setSymbolColor, setType and setInterval; overlap and boundary do
	 * not affect it.
	 */
	private Paint paint;
    
    
    /**
     *Construct the simple fill symbol.
     */
	public SimpleFillSymbol()
	{
		paint = createFillPaint();
	}    

    private Paint createFillPaint()
    {
    	// The tile edge is the interval truncated, with a minimum of 3 pixels, e.g. 6.0 gives 6x6
    	// and 2.5 gives 3x3.
    	int trueness = 3;
    	int dim = (int)interval;
    	if ( dim < trueness )
    		dim = trueness;
    	
    	BufferedImage bi = new BufferedImage(dim, dim, BufferedImage.TYPE_INT_ARGB);
    	Graphics2D g2d2 = bi.createGraphics();
    	// transparent background
		g2d2.setColor(new Color(0,0,0,0));
    	// The tile starts fully transparent so only pattern pixels cover what lies beneath.
    	g2d2.fillRect(0,0,dim,dim);
		g2d2.setColor(symbolColor);
        switch(fillType)
        {
            case FILLTYPE_SOLID:
    			g2d2.fillRect(0,0,dim,dim);
                break;
            case FILLTYPE_BDIAGONAL:
    			// One diagonal per tile; adjacent tiles join it into continuous streaks.
    			g2d2.drawLine(0,0,dim-1,dim-1);
                break;
            case FILLTYPE_FDIAGONAL:
    			g2d2.drawLine(0,dim-1,dim-1,0);
                break;
            case FILLTYPE_CROSS:
    			// The midline is dim/2, e.g. row 3 for a 6-pixel tile.
    			g2d2.drawLine(0,dim/2,dim-1,dim/2);
    			g2d2.drawLine(dim/2,0,dim/2,dim-1);
                break;
            case FILLTYPE_DIAGCROSS:
    			g2d2.drawLine(0,0,dim-1,dim-1);
    			g2d2.drawLine(0,dim-1,dim-1,0);
                break;
            case FILLTYPE_HORIZONTAL:
    			g2d2.drawLine(0,dim/2,dim-1,dim/2);
                break;
            case FILLTYPE_VERTICAL:
    			g2d2.drawLine(dim/2,0,dim/2,dim-1);
                break;
            case FILLTYPE_GRAY:
            	// The dot patterns cover a fixed 8x8 area regardless of dim; a zero-length line
            	// sets one pixel. This pattern sets half the pixels, alternating every two rows.
            	for ( int x=0; x<8; x++ )
            		for ( int y=0; y<8; y++ )
            			if ( (x%2) == ((y/2)%2) )
            				g2d2.drawLine(x,y,x,y);
                break;
            case FILLTYPE_LIGHTGRAY:
            	// Sets one pixel in every 2x2 block.
            	for ( int x=0; x<8; x++ )
            		for ( int y=0; y<8; y++ )
            			if ( (x%2)==0 && (y%2)==0 )
            				g2d2.drawLine(x,y,x,y);
                break;
            case FILLTYPE_DARKGRAY:
            	// Sets three pixels in every 2x2 block.
            	for ( int x=0; x<8; x++ )
            		for ( int y=0; y<8; y++ )
            			if ( (x%2)!=1 || (y%2)!=1 )
            				g2d2.drawLine(x,y,x,y);
                break;
            default:
    			// Unknown types fill solid, matching the fallback of parseFillType and
    			// fillTypeName.
    			g2d2.fillRect(0,0,dim,dim);
        }
    	// The anchor rectangle at the origin repeats the tile every dim units.
    	return new TexturePaint(bi, new Rectangle(dim,dim));
    }
    
	/**
	 * <p>Draws the specified geometry shape with this fill.
     * This method should not be called directly.
	 * @param geometry the geometry of the shape to draw
	 * @param g2d the graphics object of the active window
	 * @param wtsTransform not used
	 */
	public void draw( FeatureGeometry geometry, Graphics2D g2d, Object wtsTransform )
    {	
        g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, (float)getTransparency()));
        // The transform in effect before the switch is passed to GeometryShapes.wrap and restored
        // at the end so later drawing is unaffected.
        AffineTransform oldTrans = switchTransform(g2d);
    	GeometryShapes geometryShape = GeometryShapes.wrap(geometry, oldTrans);
        g2d.setPaint(paint);
        g2d.fill(geometryShape );
        if ( boundary )
        {
        	// The boundary is always black whatever the symbol color; setColor also replaces the
        	// texture paint.
        	g2d.setColor(Color.black);
        	g2d.draw(geometryShape);
        }
        g2d.setTransform(oldTrans);
	}

    /**
     * Sets the color of the fill symbol.
     */
	public void setSymbolColor( Color symbolColor )
	{
		this.symbolColor = symbolColor;
    	paint = createFillPaint();
	}

    /**
     * Gets the color of the fill symbol.
     */
	public Color getSymbolColor()
	{
		return symbolColor;
	}

    /**
     * Sets the fill type bitmap.
     */
	public void setType( int fillType )
	{
		this.fillType = fillType;
    	paint = createFillPaint();
	}

    /**
     * Gets the fill type bitmap.
     */
	public int getType()
	{
		return fillType;
	}

    /**
     * Sets the interval used for the fill pattern.
     */
	public void setInterval( double interval )
	{
		this.interval = interval;
    	paint = createFillPaint();
	}

    /**
     *Gets the interval used for the fill pattern.
     */
	public double getInterval()
	{
		return interval;
	}

    /**
     *Sets whether the fill pattern is overlapped.
     */
	public void setOverlap( boolean overlap )
	{
		this.overlap = overlap;
	}

    /**
     *Gets whether the fill pattern is overlapped.
     */
	public boolean getOverlap()
	{
		return overlap;
	}
    
    /**
     * Set whether to draw a boundary around the fill.
     */
	public void setBoundary( boolean boundary )
	{
		this.boundary = boundary;
	}

    /**
     * Gets whether to draw a boundary around the fill.
     */
	public boolean getBoundary()
	{
		return boundary;
	}

    /**
     * Sets the paint. Use this method if you wish to fill symbols using a style other 
     * than a solid fill.
     * @deprecated use setSymbolColor, setType 
     */
    public void setPaint( Paint paint )
    {
    	System.out.println("Warning: SimpleFillSymbol::setPaint - DEPRECATED use setSymbolColor, setType ");
    	// A paint set here lasts only until setSymbolColor, setType or setInterval rebuilds it.
    	this.paint = paint;
	}

    /**
     *Get the paint used by the symbol.
     * @deprecated use getSymbolColor, getType
     */
    public Paint getPaint()
    {
    	System.out.println("Warning: SimpleFillSymbol::setPaint - DEPRECATED use getSymbolColor, getType ");
    	return this.paint;
	}

	/**
	 * Matching ignores case; null and unrecognized names give solid.
	 */
	private int parseFillType( String fillTypeName )
	{
		int val;
		if (fillTypeName == null )
        {
			return FILLTYPE_SOLID;
        }
    	else if (fillTypeName.equalsIgnoreCase("solid") )
        {
            val = FILLTYPE_SOLID;
        }
    	else if (fillTypeName.equalsIgnoreCase("bdiagonal") )
        {
            val = FILLTYPE_BDIAGONAL;
        }
    	else if (fillTypeName.equalsIgnoreCase("fdiagonal") )
        {
            val = FILLTYPE_FDIAGONAL;
        }
    	else if (fillTypeName.equalsIgnoreCase("cross") )
        {
            val = FILLTYPE_CROSS;
        }
    	else if (fillTypeName.equalsIgnoreCase("diagcross") )
        {
            val = FILLTYPE_DIAGCROSS;
        }
    	else if (fillTypeName.equalsIgnoreCase("horizontal") )
        {
            val = FILLTYPE_HORIZONTAL;
        }
    	else if (fillTypeName.equalsIgnoreCase("vertical") )
        {
            val = FILLTYPE_VERTICAL;
        }
    	else if (fillTypeName.equalsIgnoreCase("gray") )
        {
            val = FILLTYPE_GRAY;
        }
    	else if (fillTypeName.equalsIgnoreCase("lightgray") )
        {
            val = FILLTYPE_LIGHTGRAY;
        }
    	else if (fillTypeName.equalsIgnoreCase("darkgray") )
        {
            val = FILLTYPE_DARKGRAY;
        }
    	else
        {
    		val = FILLTYPE_SOLID;
        }
		return val;
	}

	/**
	 * These names must match those accepted by parseFillType for written symbols to read back the
	 * same.
	 */
	private String fillTypeName( int fillType )
	{
		switch( fillType )
		{
		case FILLTYPE_SOLID:
			return "solid";
		case FILLTYPE_BDIAGONAL:
			return "bdiagonal";
		case FILLTYPE_FDIAGONAL:
			return "fdiagonal";
		case FILLTYPE_CROSS:
			return "cross";
		case FILLTYPE_DIAGCROSS:
			return "diagcross";
		case FILLTYPE_HORIZONTAL:
			return "horizontal";
		case FILLTYPE_VERTICAL:
			return "vertical";
		case FILLTYPE_GRAY:
			return "gray";
		case FILLTYPE_LIGHTGRAY:
			return "lightgray";
		case FILLTYPE_DARKGRAY:
			return "darkgray";
		default:
			return "solid";
		}
	}

    /**
     * Writes this symbol to a SIMPLEPOLYGONSYMBOL element.
     */    
    public ElementNode toAXL( XmlDocument document ) throws IOException
    {
        if ( document == null )
            throw new IllegalArgumentException();

        SimplePolygonSymbolElement symbol = (SimplePolygonSymbolElement)document.createElement( "SIMPLEPOLYGONSYMBOL" );
        if ( symbol == null )
            throw new IncompleteDictionaryException();

        // serialize optional, non-default attributes only
        if ( getTransparency() != 1.0 )
            symbol.setTransparency( getTransparency() );
        if ( getAntialiasing() == true )
            symbol.setAntialiasing( getAntialiasing() );
        // Compared by reference, so an equal color in a different Color object is still written.
        if ( getSymbolColor() != DEFAULT_SYMBOLCOLOR )
            symbol.setFillColor( getSymbolColor() );
        if ( getType() != DEFAULT_FILLTYPE )
            symbol.setFillType( fillTypeName(getType() ) );
        if ( getInterval() != DEFAULT_INTERVAL )
            symbol.setFillInterval( (int)getInterval() );
        if ( getOverlap() != DEFAULT_OVERLAP )
            symbol.setOverlap( getOverlap() );
        // Boundary is always written, even at its default.
        symbol.setBoundary( getBoundary() );
        return symbol;
    }

    /**
     * Reads this symbol from a SimpleFillSymbolElement.
     */    
    public void fromAXL( ElementNode node ) throws IOException
    {
        if ( false == node instanceof SimpleFillSymbolElement )
            throw new IllegalArgumentException();

        SimpleFillSymbolElement symbol = (SimpleFillSymbolElement)node;
        // Each of color, type and interval rebuilds the texture, so the final paint reflects all
        // three; boundary is not read here.
        setTransparency( symbol.getTransparency() );
        setAntialiasing( symbol.getAntialiasing() );
        setSymbolColor( symbol.getColor()  );
        // A missing type keeps the current fill type.
        if ( symbol.getType() != null )
            setType( parseFillType( symbol.getType() ));
        setInterval( symbol.getInterval() );
        setOverlap( symbol.getOverlap() );
    }

    /** 
     * Reads this symbol from a SimplePolygonSymbolElement.
     * This method should not be called directly.
     */    
    public void fromSimplePolygonSymbol( ElementNode node ) throws IOException
    {
        if ( false == node instanceof SimplePolygonSymbolElement )
            throw new IllegalArgumentException();

        SimplePolygonSymbolElement symbol = (SimplePolygonSymbolElement)node;
        setAntialiasing( symbol.getAntialiasing() );
        setSymbolColor( symbol.getFillColor() );
        setInterval( symbol.getFillInterval() );
        if ( symbol.getFillType() != null )
            setType( parseFillType( symbol.getFillType() ));
        // An explicit transparency attribute takes precedence over the fill transparency.
        if ( symbol.hasTransparencyAttribute() == true )
        {
            setTransparency( symbol.getTransparency() );
        }
        else
        {
            setTransparency( symbol.getFillTransparency() );
        }
        setOverlap( symbol.getOverlap() );
        setBoundary( symbol.getBoundary() );
    }
}
