/*
 * Draws a pie or bar chart as a label, sized and filled from numbers carried in the label text,
 * which setRenderer sets to be split on "\n". prepare measures the chart and registers it with the
 * display manager's label engine, which then positions it for draw. Each ChartValue in chartValues
 * supplies a colour and either a fixed number or one parsed from the label, optionally filtered by
 * an inclusive range. Consecutive entries with the same lookup field read the same label token, so
 * one field can be split into coloured ranges. toAXL and fromAXL convert the settings to and from
 * a CHARTSYMBOL element.
 */
package com.esri.mo.map.draw;

import com.esri.mo.axl.map.ChartSymbolElement;
import com.esri.mo.axl.map.ChartValueElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class ChartSymbol extends BaseTextSymbol {

  /**
   * valueAt and parseToken return this for a field that is missing, not numeric or outside its
   * range; it is the same number as DEFAULT_VALUE, so a label field that really holds -1 is also
   * treated as empty.
   */
  public static final int CHART_EMPTY_VALUE = -1;
  public static final int MODE_PIE = 0;
  public static final int MODE_BAR = 1;
  public static final int DEFAULT_SIZE = -1;
  public static final double DEFAULT_VALUE = -1;

  private static final int defaultMode = MODE_PIE;

  private int mode = defaultMode;
  /**
   * When size stays DEFAULT_SIZE, computeSize scales the chart between minSize and maxSize, which
   * then both have to be set or nothing is drawn.
   */
  private int minSize = DEFAULT_SIZE;
  private int maxSize = DEFAULT_SIZE;
  private int size = DEFAULT_SIZE;
  private double minValue = DEFAULT_VALUE;
  private double maxValue = DEFAULT_VALUE;
  /**
   * The order of entries fixes slice order, bar order and, through runs of equal lookup fields,
   * which label token each entry reads.
   */
  private Vector chartValues = new Vector();

  public ChartSymbol() {
    super();
  }

  public void prepare(String label, FeatureGeometry geometry, Transform transform) {
    // An empty label has no values, so nothing is registered.
    if (label.length() == 0) {
      return;
    }
    // A null size means no fixed size and no complete min/max size pair, so the chart is skipped.
    Dimension size = computeSize(label);
    if (size != null) {
      getRenderer().getLayer().getLayerset().getDisplayManager()
          .getLabelEngine().add(size, geometry, this, label);
    }
  }

  public void draw(String label, double x2D, double y2D, double angle, Graphics2D g,
      FeatureGeometry geometry) {
    // A total of zero or less draws nothing, which also keeps the slice division below from
    // dividing by zero.
    double totalValue = totalValue(label, ((LabelRenderer) getRenderer()).getLabelFields().getNumFields());
    if (totalValue <= 0)
      return;
    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) getTransparency()));
    if (getAntialiasing()) {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    } else {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }
    // The anchor point is mapped through the current transform and the transform is then reset, so
    // the chart is drawn in device pixels, unaffected by map scale or rotation; prev is put back
    // at the end.
    AffineTransform prev = g.getTransform();
    Point2D ptOld = new Point2D.Double(x2D, y2D);
    Point2D ptNew = new Point2D.Double();
    prev.transform(ptOld, ptNew);
    x2D = ptNew.getX();
    y2D = ptNew.getY();
    g.setTransform(new AffineTransform());
    g.setStroke(new BasicStroke((float) 1.5));
    Dimension size = computeSize(label);
    if (size == null)
      return;
    double x = x2D - size.width / 2.0;
    double y = y2D - size.height / 2.0;
    double width = size.width;
    double height = size.height;
    switch (mode) {
    case MODE_PIE: {
      // Arc2D counts degrees counterclockwise from three o'clock, so 90 starts at the top, and the
      // negative extents below run clockwise.
      double startAngle = 90.0;
      Arc2D.Double arc = new Arc2D.Double(Arc2D.PIE);
      // The shadow is a full circle offset 5 right and 4 down at half opacity, drawn first so the
      // slices cover it; the previous composite is restored afterwards.
      if (getShadow() != null) {
        arc.setFrame(x + 5, y + 4, width, height);
        arc.setAngleStart(0.0);
        arc.setAngleExtent(360.0);
        Composite comp = g.getComposite();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
        g.setColor(getShadow());
        g.fill(arc);
        g.setComposite(comp);
      }
      arc.setFrame(x, y, width, height);
      // With values 30 and 10 (total 40), the first slice spans -270 degrees from 90 to -180 and
      // the second -90 degrees from -180 to -270, closing the circle; empty entries take no angle.
      for (int q = 0; q < chartValues.size(); q++) {
        ChartValue chartValue = (ChartValue) chartValues.elementAt(q);
        double valueAt = valueAt(label, q);
        if (valueAt == CHART_EMPTY_VALUE)
          continue;
        double extent = -(valueAt / totalValue) * 360.0;
        arc.setAngleStart(startAngle);
        arc.setAngleExtent(extent);
        startAngle += extent;
        g.setColor(chartValue.getColor());
        g.fill(arc);
        if (getOutline() != null) {
          g.setColor(getOutline());
          g.draw(arc);
        }

      }
      break;
    }
    case MODE_BAR: {
      double maxValue = 0.0;
      // One bar slot per lookup group, for example width 40 with 2 groups gives 20-pixel bars;
      // entries of the same group share a slot.
      int barWidth = (int) (width / groupCount());
      for (int i = 0; i < chartValues.size(); i++) {
        double value = valueAt(label, i);
        if (value == CHART_EMPTY_VALUE)
          continue;
        if (maxValue < value) {
          maxValue = value;
        }
      }
      for (int j = 0; j < chartValues.size(); j++) {
        ChartValue chartValue = (ChartValue) chartValues.elementAt(j);
        double value = valueAt(label, j);
        if (value == CHART_EMPTY_VALUE)
          continue;
        // Bars are scaled to the largest value, so with height 40, value 5 and maximum 10 the bar
        // is 20 high and starts 20 below the top, sitting on the bottom edge.
        int barHeight = (int) (value * height / maxValue);
        int sx = (int) x + barWidth * groupIndex(j);
        int sy = (int) y + (int) height - barHeight;
        if (getShadow() != null) {
          Composite comp = g.getComposite();
          g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .5f));
          g.setColor(getShadow());
          g.fillRect(sx + 5, sy + 4, barWidth, barHeight);
          g.setComposite(comp);
        }
        g.setColor(chartValue.getColor());
        g.fillRect(sx, sy, barWidth, barHeight);
        if (getOutline() != null) {
          g.setColor(getOutline());
          g.drawRect(sx, sy, barWidth, barHeight);
        }
      }
    }
    }
    g.setTransform(prev);
  }

  public void setRenderer(Renderer renderer) {
    super.setRenderer(renderer);
    // Label fields are joined with "\n" because parseToken splits on that character.
    if (renderer instanceof LabelRenderer)
      ((LabelRenderer) renderer).setSeparator("\n");
  }

  private Dimension computeSize(String values) {
    int numFields = ((LabelRenderer) getRenderer()).getLabelFields().getNumFields();
    int width, height;
    // A fixed size wins over the min/max scaling and gives a square chart.
    if (size != DEFAULT_SIZE) {
      width = size;
      height = size;
    } else {
      if (minSize == DEFAULT_SIZE || maxSize == DEFAULT_SIZE)
        return null;
      double totalValue = totalValue(values, numFields);
      if (totalValue < minValue)
        totalValue = minValue;
      if (totalValue > maxValue)
        totalValue = maxValue;
      // With minSize 10, maxSize 50, minValue 0 and maxValue 100, k is 0.4 and a total of 25 gives
      // a 20 by 20 chart; totals outside the value range were clamped just above, so the size
      // stays between minSize and maxSize.
      double k = (maxSize - minSize) / (maxValue - minValue);
      double size = (totalValue - minValue) * k + minSize;
      width = (int) size;
      height = (int) size;
    }
    return new Dimension(width, height);
  }

  private double valueAt(String values, int no) {
    ChartValue chartValue = (ChartValue) chartValues.elementAt(no);
    double value = chartValue.getValue();
    // A fixed value ignores the label entirely.
    if (value != DEFAULT_VALUE)
      return value;
    // The token is chosen by group, not by entry position, so several entries can read the same
    // field.
    value = parseToken(values, groupIndex(no));
    if (value == CHART_EMPTY_VALUE)
      return value;
    // Range filtering only applies when both bounds are set; the test is inclusive at both ends.
    if (chartValue.getLower() != DEFAULT_VALUE && chartValue.getUpper() != DEFAULT_VALUE) {
      if (chartValue.getLower() <= value && chartValue.getUpper() >= value)
        return value;
      return CHART_EMPTY_VALUE;
    }
    return value;
  }

  private int groupIndex(int no) {
    String lookup = ((ChartValue) chartValues.elementAt(0)).getLookUpField();
    int grp = 0;
    // A new group starts each time the lookup field changes from the previous entry, so fields A,
    // A, B give groups 0, 0, 1, while A, B, A give 0, 1, 2.
    for (int k = 1; k <= no; k++) {
      ChartValue valueAt = (ChartValue) chartValues.elementAt(k);
      if (!lookup.equals(valueAt.getLookUpField())) {
        grp++;
        lookup = valueAt.getLookUpField();
      }
    }
    return grp;
  }

  /**
   * With no chart values this asks for index 0 and throws.
   */
  private int groupCount() {
    return groupIndex(chartValues.size() - 1) + 1;
  }

  private double parseToken(String values, int no) {
    try {
      // StringTokenizer treats a run of "\n" as one delimiter, so an empty field takes no
      // position; too few tokens or a non-numeric token end in the catch and return
      // CHART_EMPTY_VALUE.
      StringTokenizer st = new StringTokenizer(values, "\n");
      String val = st.nextToken();
      for (int i = 0; i < no; i++) {
        val = st.nextToken();
      }
      return new Double(val).doubleValue();
    } catch (Exception ex) {
    }
    return CHART_EMPTY_VALUE;
  }

  private double totalValue(String values, int fields) {
    double total = 0.00;
    // Sums every non-empty value, including fixed values and range-filtered ones, so it drives
    // both pie proportions and chart size.
    for (int i = 0; i < chartValues.size(); i++) {
      double value = valueAt(values, i);
      if (value != CHART_EMPTY_VALUE)
        total += value;
    }
    return total;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getMode() {
    return mode;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public int getSize() {
    return size;
  }

  public void setMinSize(int minSize) {
    this.minSize = minSize;
  }

  public int getMinSize() {
    return minSize;
  }

  public void setMaxSize(int maxSize) {
    this.maxSize = maxSize;
  }

  public int getMaxSize() {
    return maxSize;
  }

  public void setMinValue(double minValue) {
    this.minValue = minValue;
  }

  public double getMinValue() {
    return minValue;
  }

  public void setMaxValue(double maxValue) {
    this.maxValue = maxValue;
  }

  public double getMaxValue() {
    return maxValue;
  }

  public void addChartValue(ChartValue chartValue) {
    chartValues.addElement(chartValue);
  }

  public ChartValue elementChartValueAt(int n) {
    return ((ChartValue) chartValues.elementAt(n));
  }

  public int countChartValue() {
    return chartValues.size();
  }

  public void removeChartValue(int n) {
    chartValues.removeElementAt(n);
  }


  public ElementNode toAXL(XmlDocument doc) throws IOException {
    if (doc == null) {
      throw new IllegalArgumentException();
    }
    ChartSymbolElement node = (ChartSymbolElement) doc.createElement("CHARTSYMBOL");
    if (node == null) {
      throw new IncompleteDictionaryException();
    }
    // Only settings that differ from their defaults are written; outline and shadow are compared
    // by reference with the BaseFontSymbol defaults.
    if (getTransparency() != 1.0)
      node.setTransparency(getTransparency());
    if (getAntialiasing())
      node.setAntialiasing(getAntialiasing());
    if (getOutline() != BaseFontSymbol.DEFAULT_OUTLINE) {
      node.setOutline(getOutline());
    }
    if (getShadow() != BaseFontSymbol.DEFAULT_SHADOW) {
      node.setShadow(getShadow());
    }
    if (getMode() != MODE_PIE) {
      node.setMode(getMode());
    }
    if (getSize() != DEFAULT_SIZE) {
      node.setSize(getSize());
    }
    if (getMinSize() != DEFAULT_SIZE) {
      node.setMinSize(getMinSize());
    }
    if (getMaxSize() != DEFAULT_SIZE) {
      node.setMaxSize(getMaxSize());
    }
    if (getMinValue() != DEFAULT_VALUE) {
      node.setMinValue(getMinValue());
    }
    if (getMaxValue() != DEFAULT_VALUE) {
      node.setMaxValue(getMaxValue());
    }
    // Each entry always writes its lookup field and colour, and its value and bounds only when
    // set.
    for (int i = 0; i < chartValues.size(); i++) {
      ChartValue value = (ChartValue) chartValues.elementAt(i);
      ChartValueElement chartValueElement = (ChartValueElement) doc.createElement("CHARTVALUE");
      chartValueElement.setLookUpField(value.getLookUpField());
      if (value.getValue() != DEFAULT_VALUE)
        chartValueElement.setValue(value.getValue());
      if (value.getLower() != DEFAULT_VALUE)
        chartValueElement.setLower(value.getLower());
      if (value.getUpper() != DEFAULT_VALUE)
        chartValueElement.setUpper(value.getUpper());
      chartValueElement.setColor(value.getColor());
      node.addChartValue(chartValueElement);
    }
    return node;
  }

  public void fromAXL(ElementNode chartSymbolNode) throws IOException {
    if (!(chartSymbolNode instanceof ChartSymbolElement)) {
      throw new IllegalArgumentException();
    }
    ChartSymbolElement node = (ChartSymbolElement) chartSymbolNode;
    setTransparency(node.getTransparency());
    setAntialiasing(node.getAntialiasing());
    setOutline(node.getOutline());
    setShadow(node.getShadow());
    setMode(node.getMode());
    setSize(node.getSize());
    setMinSize(node.getMinSize());
    setMaxSize(node.getMaxSize());
    setMinValue(node.getMinValue());
    setMaxValue(node.getMaxValue());
    // The list is replaced by whatever the element returns, dropping any entries added earlier.
    chartValues = node.getChartValue();
  }
}
