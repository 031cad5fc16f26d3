package com.esri.mo.axl.map;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.axl.geod.CoordSysElement;
import com.esri.mo.axl.geom.LineElement;
import com.esri.mo.axl.geom.PointElement;
import com.esri.mo.axl.geom.PolygonElement;
import com.esri.mo.axl.ui.NorthArrowElement;
import com.esri.mo.axl.ui.ScaleBarElement;
import com.esri.mo.axl.ui.TextElement;
import com.sun.xml.tree.ElementNode;

/**
 * ObjectElement class.
 * <P>	<ul>
 * <li>{@link ObjectElement#getUpper()} and {@link ObjectElement#getLower()} hold the upper
 * and lower bounds of the object.</li>
 * 
 * <li>{@link ObjectElement#getUnits()} holds the units as a string.</li>
 * 
 * </ul></P>
 */
public class ObjectElement extends ElementNode
{
	/**
    The tag name
	 */
	public final static String TagName = "OBJECT";

	public ObjectElement() {
		super();

	}
	/**
	 * Returns the TEXT child element.
	 *
	 * @return <code>TextElement</code>
	 */
	public TextElement getText()
	{
		try{
			// The cast fails with ClassCastException if the first TEXT child was created as some
			// other node class.
			return (TextElement)Util.getFirstChildNodeByTagName(this,"TEXT");
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/** Assigns the text element
	 * @param element is the assigned text element
	 */
	public void setText(TextElement element)
	{
		try{
			// Passing the current TEXT child lets replaceChild swap it in place, so at most one
			// TEXT child is kept this way.
			Util.replaceChild(this,element,getText());
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * Returns the SCALEBAR child element.
	 *
	 * @return <code>ScaleBarElement</code>
	 */
	public ScaleBarElement getScaleBar()
	{
        try{
		return (ScaleBarElement)Util.getFirstChildNodeByTagName(this,"SCALEBAR");
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/** Assigns the scale bar element
	 * @param element is the assigned scale bar element
	 */
	public void setScaleBar(ScaleBarElement element)
	{
        try{
		// The existing SCALEBAR child, possibly null, is passed so the new element replaces it.
		Util.replaceChild(this,element,getScaleBar());
        }
        catch(PassThroughException re){
            throw re;
        }

	}

	/**
	 * Returns the POLYGON child element.
	 * @return <code>PolygonElement</code>
	 */
	public PolygonElement getPolygon()
	{
        try{
		return (PolygonElement)Util.getFirstChildNodeByTagName(this,"POLYGON");
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/** Assigns the polygon element
	 * @param element is the assigned polygon element
	 */
	public void setPolygon(PolygonElement element)
	{
        try{
		// The existing POLYGON child, possibly null, is passed so the new element replaces it.
		Util.replaceChild(this,element,getPolygon());
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * Returns the POINT child element.
	 *
	 * @return <code>PointElement</code>
	 */
	public PointElement getPoint()
	{
        try{
		return (PointElement)Util.getFirstChildNodeByTagName(this,"POINT");
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/** Assigns the point element
	 * @param element is the assigned point element
	 */
	public void setPoint(PointElement element)
	{
        try{
		// The existing POINT child, possibly null, is passed so the new element replaces it.
		Util.replaceChild(this,element,getPoint());
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * Returns the NORTHARROW child element.
	 *
	 * @return <code>NorthArrowElement</code>
	 */
	public NorthArrowElement getNorthArrow()
	{
        try{
		return (NorthArrowElement)Util.getFirstChildNodeByTagName(this,"NORTHARROW");
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/** Assigns the north arrow element
	 * @param element is the assigned north arrow element
	 */
	public void setNorthArrow(NorthArrowElement element)
	{
        try{
		// The existing NORTHARROW child, possibly null, is passed so the new element replaces it.
		Util.replaceChild(this,element,getNorthArrow());
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * Returns the LINE child element.
	 *
	 * @return <code>LineElement</code>
	 */
	public LineElement getLine()
	{
        try{
		return (LineElement)Util.getFirstChildNodeByTagName(this,"LINE");
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/** Assigns the line element
	 * @param element is the assigned line element
	 */
	public void setLine(LineElement element)
	{
        try{
		// The existing LINE child, possibly null, is passed so the new element replaces it.
		Util.replaceChild(this,element,getLine());
        }
        catch(PassThroughException re){
            throw re;
        }

	}
	/**
	 * Returns the first acetate layer element found, or null if there is none.
	 *
	 * @return <code>ElementNode</code>
	 */public ElementNode getAcetateLayerElement(){
        try{
		// The checks run in a fixed order: LINE, NORTHARROW, POINT, POLYGON, SCALEBAR, TEXT. If an
		// object holds several kinds, the earliest kind in this order wins. Each getter is called
		// twice, so the child tree is searched twice for a hit.
		if(getLine()!=null)
			return getLine();
		if(getNorthArrow()!=null)
			return getNorthArrow();
		if(getPoint()!=null)
			return getPoint();
		if(getPolygon()!=null)
			return getPolygon();
		if(getScaleBar()!=null)
			return getScaleBar();
		if(getText()!=null)
			return getText();
        }
        catch(PassThroughException re){
            throw re;
        }

		// Reached only when none of the six child kinds is present.
		return null;
	}
	/** Assigns an acetate layer element
	 * @param node is the acetate layer element
	 */
	public void setAcetateLayerElement(ElementNode node){
        try{
		// Setting one kind does not remove children of the other kinds. A node that is none of the
		// six types, or a null node, changes nothing.
		if(node instanceof LineElement)
			setLine((LineElement)node);
		if(node instanceof NorthArrowElement)
			setNorthArrow((NorthArrowElement)node);
		if(node instanceof PolygonElement)
			setPolygon((PolygonElement)node);
		if(node instanceof PointElement)
			setPoint((PointElement)node);
		if(node instanceof TextElement)
			setText((TextElement)node);
		if(node instanceof ScaleBarElement)
			setScaleBar((ScaleBarElement)node);
        }
        catch(PassThroughException re){
            throw re;
        }

	}

	/**
	 * Returns the COORDSYS child element.
	 *
	 * @return <code>CoordSysElement</code>
	 */
	public CoordSysElement getCoordSys()
    {
        try{
            // COORDSYS is looked up separately and is not one of the kinds tried by
            // getAcetateLayerElement.
            return (CoordSysElement)Util.getFirstChildNodeByTagName(this,"COORDSYS");
        }
        catch(PassThroughException re){
            throw re;
        }

    }
    /** Assign a coordinate system
     * @param element is the assigned coordinate system
     */
    public void setCoordSys(CoordSysElement element)
    {
        try{
            Util.replaceChild(this,element,getCoordSys());
        }
        catch(PassThroughException re){
            throw re;
        }

    }
	/**
	 * Returns the upper bound attribute.
	 * @return <code>String</code>
	 */
	public String getUpper(){
		return (String)getAttribute("upper");
	}
	/** Assigns the upper bound attribute
	 * @param value is the assigned upper bound string
	 */
	public void setUpper(String value){
		setAttribute("upper",value);
	}

	/**
	 * Returns the lower bound attribute.
	 *
	 * @return <code>String</code> containing the lower bound.
	 */
	public String getLower(){
		return (String)getAttribute("lower");
	}
	/**  Assigns the lower bound attribute.
	 * @param value is the assigned lower bound string
	 */
	public void setLower(String value){
		setAttribute("lower",value);
	}

	/**
	 * Returns the units attribute.
	 *
	 * @return <code>String</code> is the units string.
	 */
	public String getUnits(){
		return (String)getAttribute("units");
	}
	/** Assigns the units attribute.
	 * @param value is the assigned units string.
	 */
	public void setUnits(String value){
		setAttribute("units",value);
	}

}
