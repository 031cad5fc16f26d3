/*
 * Draws one font character as a marker: once at a point, at every vertex of a polyline or polygon,
 * or once at a polygon's centroid when useCentroid is set, each time through drawTextWithEffect
 * with the inherited font and effect colors. Rotation comes from a fixed angle once one has been
 * set, otherwise from the per-feature value passed to draw. toAXL and fromAXL carry these settings
 * to and from a TRUETYPEMARKERSYMBOL element.
 */
package com.esri.mo.map.draw;

import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.TrueTypeMarkerSymbolElement;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Point;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.IOException;

/** Class to draw TrueTypeMarker Symbol. */
public class TrueTypeMarkerSymbol extends BaseFontSymbol implements AXLSerializable
{
  public final static double  DEFAULT_ANGLE       = 0.0;
  public final static String  DEFAULT_ANGLEFIELD  = "";
  public final static String  DEFAULT_TEXT        = "a";
  public final static boolean DEFAULT_OVERLAP     = true;
  public final static boolean DEFAULT_USECENTROID = false;
  public final static boolean DEFAULT_ANGLEPRESENT = false;
  /**
   * Held in radians; setAngle converts from degrees and getAngle converts back, so setAngle(90)
   * stores about 1.5708.
   */
  private double  angleRadians = DEFAULT_ANGLE;
  /**
   * Always one char; getCharacter returns its decimal code, so the default "a" reads back as "97".
   */
  private String  character    = DEFAULT_TEXT;
  private boolean overlap      = DEFAULT_OVERLAP;
  private boolean useCentroid  = DEFAULT_USECENTROID;
  private String  angleField   = DEFAULT_ANGLEFIELD;
  /**
   * Once true, the fixed angle overrides any per-feature value given to draw.
   */
  private boolean hasAngle     = DEFAULT_ANGLEPRESENT;
  
  public void draw(FeatureGeometry feat, Graphics2D gc, Object obj) 
  {
    // Without a fixed angle, obj is read as degrees from a Number or a numeric String, so "90"
    // gives π/2; a non-numeric String throws NumberFormatException, and any other type gives 0.
    // The angle is passed negated to drawTextWithEffect.
    double angle = 0.0;
    if (hasAngle) angle = angleRadians; 
    else
      if (obj!=null)
      { 
        if (obj!=null)
        { 
          double angl = 0.0;
          if (obj instanceof Number) angl = ((Number)obj).doubleValue();
          if (obj instanceof String) angl = new Double((String)obj).doubleValue();
          angle = Math.toRadians(angl); 
        }
      }
    // The transparency becomes the alpha of the composite; it is reset to SrcOver at the end and
    // before the centroid branch returns.
    gc.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(float)getTransparency()));
    if (getAntialiasing())
    {
      gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
    else gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF); 
    // Six slots because currentSegment can fill up to three coordinate pairs; only the first pair
    // is used.
    double [] rPt = new double [6];  
    if (feat instanceof Point)
    {
      // A Point geometry is read through Point2D.Double, so it must be one.
      rPt[0] = ((Point2D.Double)feat).x;
      rPt[1] = ((Point2D.Double)feat).y;
      drawTextWithEffect(gc,character,rPt[0],rPt[1],-angle,getFont(),getColor(),getBlockOut(), getOutline(),getShadow(),getGlowing(),false);
    }
    if (feat instanceof BasePolyline)
    {
      AffineTransform s = switchTransform(gc);    
      // Passing null means only s applies to the vertices; a marker goes at each MOVETO or LINETO
      // endpoint, while close and curve segments draw nothing.
      PathIterator pIter = GeometryShapes.wrap(feat,s).getPathIterator(null);     
      boolean finish = false; 
      while(!finish)
      {              
        if (!pIter.isDone())  
        {            
          int type = pIter.currentSegment(rPt);
          if(type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO) 
            drawTextWithEffect(gc,character,rPt[0],rPt[1],-angle,getFont(),getColor(),getBlockOut(), getOutline(),getShadow(),getGlowing(),false);      
          pIter.next();          
        }
        else
        {
          // s is put back on the graphics only after the last vertex.
          gc.setTransform(s);        
          finish = true;
        }
      }
    }
    if (feat instanceof BasePolygon)
    {
      PathIterator pIter = null; 
      if (useCentroid)
      {
        // The early return means a centroid marker replaces the vertex markers.
        CalcCetroid((BasePolygon)feat, rPt);         
        drawTextWithEffect(gc,character,rPt[0],rPt[1],-angle,getFont(),getColor(),getBlockOut(), getOutline(),getShadow(),getGlowing(),false);     
        gc.setComposite(AlphaComposite.SrcOver);
        return;
      }
      AffineTransform s = switchTransform(gc);    
      pIter = GeometryShapes.wrap(feat,s).getPathIterator(null);     
      boolean finish = false; 
      while(!finish)
      {              
        if (!pIter.isDone())  
        {            
          int type = pIter.currentSegment(rPt);  
          if(type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO) 
            drawTextWithEffect(gc,character,rPt[0],rPt[1],-angle,getFont(),getColor(),getBlockOut(), getOutline(),getShadow(),getGlowing(),false);      
          pIter.next();
        }
        else
        {
          gc.setTransform(s);        
          finish = true;
        }
      }
    }    
    gc.setComposite(AlphaComposite.SrcOver);
  }  
      
  public int getFieldCount()
  {
    // An empty angleField means no attribute is needed; any other value is the one field.
    if (angleField.equalsIgnoreCase(""))
      return 0;
    else
      return 1;
  }
  
  public String getFieldName(int i)
  {
    // The index is ignored, since there is at most one field.
    return angleField;
  }
  
  public void setAngleField(String field) {angleField = field;}
  
  public String getAngleField() {return angleField;}
  
  public void setAngle(double angl) 
  {
    angleRadians = Math.toRadians(angl);
    hasAngle = true;
  } 
  
  public double getAngle()  {return Math.toDegrees(angleRadians);}
  
  public boolean setCharacter(String text) 
  { 
    char charToAssign;
    int dec;
    try{dec = Integer.parseInt(text);}
    catch(Exception ex){return false;}
    // Non-numeric text or a code outside 32..65535 returns false and keeps the current character;
    // "65" stores "A".
    if (dec<32 || dec>65535) return false;
    charToAssign = (char)dec;
    character = String.valueOf(charToAssign);
    return true;    
  }
  
  public String getCharacter() {return String.valueOf(((int)character.charAt(0)));}

  public void setOverlap(boolean over) {overlap = over;}
  
  public boolean getOverlap() {return overlap;}
  
  public void setUseCentroid(boolean use) {useCentroid = use;}
  
  public boolean getUseCentroid() {return useCentroid;}     

  /** Operation to serialize values of this object to AXL. */
  public ElementNode toAXL(XmlDocument doc) throws IOException
  {
    // Only values that differ from the defaults are written, with fonts and colors compared by
    // reference; the character is always written.
    if (doc==null) throw new IllegalArgumentException();
    TrueTypeMarkerSymbolElement armsNode = (TrueTypeMarkerSymbolElement)doc.createElement("TRUETYPEMARKERSYMBOL");
    if (armsNode==null) throw new IncompleteDictionaryException();
    if (getTransparency()!=1.0) armsNode.setTransparency(getTransparency());
    if (getAntialiasing()) armsNode.setAntialiasing(getAntialiasing());
    if (getFont()!=DEFAULT_FONT)
    {
      armsNode.setFont(getFont().getName());
      armsNode.setFontStyle(intToStringStyle(getFont().getStyle()));
      armsNode.setFontSize(getFont().getSize());
    }
    if (getColor()!=DEFAULT_COLOR) armsNode.setFontColor(getColor());
    if (getOutline()!=DEFAULT_OUTLINE) armsNode.setOutline(getOutline());
    if (getGlowing()!=DEFAULT_GLOWING) armsNode.setGlowing(getGlowing());
    if (getShadow()!=DEFAULT_SHADOW) armsNode.setShadow(getShadow());
    if (hasAngle) armsNode.setAngle(getAngle());
    if (!getAngleField().equalsIgnoreCase("")) armsNode.setAngleField(getAngleField());
    armsNode.setCharacter(getCharacter());
    if (!getOverlap()) armsNode.setOverlap(getOverlap());
    if (getUseCentroid()) armsNode.setUseCentroid(getUseCentroid());
    return armsNode;
  }
  
  /** Operation to assign values to this object from an AXL node.*/
  public void   fromAXL(ElementNode nodeElement) throws IOException
  {
    if (!(nodeElement instanceof TrueTypeMarkerSymbolElement)) throw new IllegalArgumentException();
    TrueTypeMarkerSymbolElement armsNode = (TrueTypeMarkerSymbolElement)nodeElement;
    setTransparency(armsNode.getTransparency());
    setAntialiasing(armsNode.getAntialiasing());
    // The font is rebuilt as an ArcFont from the node's name, style string and size.
    setFont(new ArcFont(armsNode.getFont(),stringToIntStyle(armsNode.getFontStyle()),armsNode.getFontSize()));
    setColor(armsNode.getFontColor());
    setOutline(armsNode.getOutline());
    setGlowing(armsNode.getGlowing());
    setShadow(armsNode.getShadow());
    // A zero angle in the node leaves angleRadians and hasAngle as they were.
    if (armsNode.getAngle()!=DEFAULT_ANGLE) setAngle(armsNode.getAngle());
    if (armsNode.getAngle()!=DEFAULT_ANGLE) hasAngle = true;
    if (armsNode.getAngleField()!=null)      setAngleField(armsNode.getAngleField());
    // The code goes through setCharacter, so an invalid one is ignored without error.
    if (armsNode.getCharacter()!=null) setCharacter(armsNode.getCharacter());
    setOverlap(armsNode.getOverlap());
    setUseCentroid(armsNode.getUseCentroid());
  }
  
}
