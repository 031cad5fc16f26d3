package com.esri.mo.map.draw;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.SimpleRendererElement;
import com.esri.mo.axl.map.SymbolElement;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.MapDataset;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Graphics2D;
import java.io.IOException;

/**
 * Default {@link Renderer} for one {@link Symbol} in a layer.
 * <p>
 * 单一符号渲染.
 */
public class BaseSimpleRenderer extends BaseRenderer implements SimpleRenderer {
  /**
   * Set only through setSymbol, which also points the symbol back at this renderer.
   */
  private Symbol symbol;

  /**
   * Create a new <code>Object</code> that is a copy of this <code>BaseSimpleRenderer</code>.
   * <p>
   * 克隆.
   * 
   * @return the cloned object
   */
  public Object clone() {
    BaseSimpleRenderer renderer = new BaseSimpleRenderer();
    // Only the symbol is carried over. Its copy goes through setSymbol so that it points back at
    // the new renderer, not at this one.
    renderer.setSymbol((Symbol) getSymbol().clone());
    return renderer;
  }

  /**
   * Creates a renderer with a default symbol for the shape type, colored from the ColorScheme.
   * <p>
   * 获得简单渲染符号.
   * 
   * @param cs the ColorScheme, can't be null
   * @param shapeType 0 for a point, 1 for a line or 2 for an area symbol
   * @return the new simple renderer
   */
  public static BaseSimpleRenderer constructDefaultRenderer(ColorScheme cs, int shapeType) {
    // Every branch below takes its color from cs, so a null scheme is rejected before any symbol
    // is built.
    if (cs == null) {
      throw new IllegalArgumentException();
    }
    BaseSymbol bs = null;
    // Each call takes exactly one color from cs through getNext, whichever shape type is chosen.
    switch (shapeType) {
      case MapDataset.POINT:
        SimpleMarkerSymbol sms = new SimpleMarkerSymbol();
        sms.setWidth(6.0);
        sms.setSymbolColor(cs.getNext());
        bs = sms;
        break;
      case MapDataset.LINE:
        SimpleLineSymbol sls = new SimpleLineSymbol();
        sls.setLineColor(cs.getNext());
        bs = sls;
        break;
      case MapDataset.POLYGON:
        SimplePolygonSymbol sps = new SimplePolygonSymbol();
        sps.setPaint(cs.getNext());
        bs = sps;
        break;
      // A shapeType other than 0, 1 or 2 fails here, before any renderer exists.
      default:
        throw new IllegalArgumentException();
    }

    BaseSimpleRenderer bsr = new BaseSimpleRenderer();
    bsr.setSymbol(bs);
    return bsr;
  }

  /**
   * Draws the feature with this renderer's symbol.
   * <p>
   * 绘制一个遵循渲染逻辑的绘制要素.
   * 
   * @param g2d the Graphics2D into which to draw the feature
   * @param feature the feature to draw
   * @param at the value passed on to the feature's draw method
   */
  public void drawFeature(Graphics2D g2d, Feature feature, int at) {
    feature.draw(g2d, getSymbol(), at);
  }
  /**
   * Renders a symbol to paint a legend swatch.
   * <p>
   * 为了图例而绘制渲染符号.
   * 
   * @param g2d the Graphics2D where the swatch will be drawn
   * @param feature a feature, not used here
   * @param width maximum width of the swatch
   * @param height maximum height of the swatch
   */
  public void drawSwatch(Graphics2D g2d, Feature feature, int width, int height) {
    drawSymbolForSwatch(g2d, getSymbol(), width, height);
  }

  /**
   * Set the symbol to the given <code>Symbol</code>.
   * <p>
   * 设置渲染符号.
   */
  public void setSymbol(Symbol symbol) {
    // The symbol keeps a single renderer link. A symbol shared by two renderers points at
    // whichever one set it last.
    this.symbol = symbol;
    symbol.setRenderer(this);
  }

  /**
   * Return the symbol for this renderer.
   * <p>
   * 获得渲染符号.
   * 
   * @return The symbol used to draw the features represented by this Renderabl
   */
  public Symbol getSymbol() {
    return symbol;
  }

  /**
   * No Fields to return.
   */
  public Fields getQueryFields() {
    return null;
  }

  /**
   * No subtitle. Return null.
   */
  public String getLegendSubtitle() {
    return null;
  }

  /**
   * Return the number of legend classes, here always one.
   * <p>
   * 获得此渲染器的图例个数.
   * 
   * @return int the number of legend classes needed to show this this renderer
   */
  public int getLegendClassCount() {
    return 1;
  }

  /**
   * Gets the legend class whose index is specified.
   * <p>
   * 获得指定id的图例.
   * 
   * @param index the legend class index
   * @return the requested legend class
   * @throws ArrayIndexOutOfBoundsException when the legend class doesn't exist
   */
  public LegendClass getLegendClass(int index) {
    // Index 0 is the only valid index, which matches the count of one from getLegendClassCount.
    if (index != 0) {
      throw new ArrayIndexOutOfBoundsException();
    }
    // A new legend class with an empty label is built on every call.
    return new BaseLegendClass(getSymbol(), "");
  }

  /**
   * Gets the legend swatch feature whose index is specified; here always the sample feature.
   * <p>
   * 返回示例要素.
   */
  public Feature getLegendSwatchFeature(int i) {
    // The index is ignored; every index gives the same sample feature.
    return super.getSampleFeature();
  }

  /**
   * {@inheritDoc}
   */
  public ElementNode toAXL(XmlDocument doc) throws IOException {
    if (doc == null) {
      throw new IllegalArgumentException();
    }
    SimpleRendererElement e = (SimpleRendererElement) doc.createElement("SIMPLERENDERER");
    // A null element means the document could not produce a SIMPLERENDERER node.
    if (e == null) {
      throw new IncompleteDictionaryException();
    }
    Symbol s = getSymbol();
    if (s == null) {
      throw new IllegalSymbolException();
    }
    // The symbol must serialize to a SymbolElement; a null result is reported as an IOException.
    e.setSymbol((SymbolElement) s.toAXL(doc));
    if (e.getSymbol() == null) {
      throw new IOException();
    }
    return e;
  }

  /**
   * {@inheritDoc}
   */
  public void fromAXL(ElementNode e) throws IOException {
    if (!(e instanceof SimpleRendererElement)) {
      throw new IllegalArgumentException();
    }
    SimpleRendererElement ee = (SimpleRendererElement) e;
    SymbolElement se = ee.getSymbol();
    // With no SYMBOL child the current symbol is kept. The call fails only if there was no symbol
    // before either.
    if (se != null) {
      setSymbol(BaseSymbol.createSymbolFromAXL(se));
    }
    if (getSymbol() == null) {
      throw new IllegalSymbolException();
    }
  }
}
