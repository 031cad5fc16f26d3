/*
 * Keeps a scale bar's settings as strings and converts them to and from an AXL SCALEBAR element.
 * toAXL takes a new element from the document, fails if the document is null or yields no element,
 * and copies each non-null setting across. fromAXL requires a non-null element, silently ignores
 * one of another type, and otherwise replaces all eighteen fields with the element's values.
 * Values are copied as given, with no parsing or checks.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.ui.ScaleBarElement;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

public class ScaleBar extends SerializableElement implements AXLSerializable {
  /**
   * All settings are raw text; null means unset and makes toAXL leave that attribute unwritten.
   */
  private String coord = null;

  private String barColor = null;

  private String barTransparency = null;

  private String antialiasing = null;

  private String outline = null;

  private String overlap = null;

  private String barWidth = null;

  private String font = null;

  private String fontColor = null;

  private String fontStyle = null;

  private String mapUnits = null;

  private String precision = null;

  private String round = null;

  private String scaleUnits = null;

  private String screenLength = null;

  private String fontSize = null;

  private String textTransparency = null;

  private String mode = null;

  public ElementNode toAXL(XmlDocument doc) throws IOException {
    try {
      // Checked first so a null document fails with IllegalArgumentException rather than a
      // NullPointerException from createElement.
      if (doc == null) {
        throw new IllegalArgumentException();
      }
      // The cast throws ClassCastException if the document builds another element class for this
      // name; a null element becomes IncompleteDictionaryException.
      ScaleBarElement scaleBar = (ScaleBarElement) doc.createElement("SCALEBAR");
      if (scaleBar == null) {
        throw new IncompleteDictionaryException();
      }
      // Each setting is guarded separately, so a ScaleBar with only coord set passes just that one
      // value to the element.
      if (this.coord != null) {
        scaleBar.setCoord(this.coord);
      }
      if (this.barColor != null) {
        scaleBar.setBarcolor(this.barColor);
      }
      if (this.barTransparency != null) {
        scaleBar.setBartransparency(this.barTransparency);
      }
      if (this.antialiasing != null) {
        scaleBar.setantialiasing(this.antialiasing);
      }
      if (this.outline != null) {
        scaleBar.setOutline(this.outline);
      }
      if (this.overlap != null) {
        scaleBar.setOverlap(this.overlap);
      }
      if (this.barWidth != null) {
        scaleBar.setBarwidth(this.barWidth);
      }
      if (this.font != null) {
        scaleBar.setfont(this.font);
      }
      if (this.fontColor != null) {
        scaleBar.setFontcolor(this.fontColor);
      }
      if (this.fontStyle != null) {
        scaleBar.setFontStyle(this.fontStyle);
      }
      if (this.mapUnits != null) {
        scaleBar.setMapUnits(this.mapUnits);
      }
      if (this.precision != null) {
        scaleBar.setprecision(this.precision);
      }
      if (this.round != null) {
        scaleBar.setround(this.round);
      }
      if (this.scaleUnits != null) {
        scaleBar.setScaleUnits(this.scaleUnits);
      }
      if (this.screenLength != null) {
        scaleBar.setScreenlength(this.screenLength);
      }
      if (this.fontSize != null) {
        scaleBar.setFontSize(this.fontSize);
      }
      if (this.textTransparency != null) {
        scaleBar.setTexttransparency(this.textTransparency);
      }
      if (this.mode != null) {
        scaleBar.setMode(this.mode);
      }
      return scaleBar;
    } catch (PassThroughException e) {
      throw e;
    }
  }

  public void fromAXL(ElementNode element) throws IOException {
    try {
      // A null element is an IOException here, whereas toAXL reports a null document as
      // IllegalArgumentException.
      if (element == null) {
        throw new IOException();
      }
      // An element of another type returns without touching any field.
      if (!(element instanceof ScaleBarElement))
        return;
      ScaleBarElement scaleBar = (ScaleBarElement) element;

      // Every field is overwritten in turn, so a value the element lacks replaces a previous
      // setting with whatever its getter returns, null included.
      this.coord = scaleBar.getCoord();

      this.barColor = scaleBar.getBarcolor();

      this.barTransparency = scaleBar.getBartransparency();

      this.antialiasing = scaleBar.getantialiasing();

      this.outline = scaleBar.getOutline();

      this.overlap = scaleBar.getOverlap();

      this.barWidth = scaleBar.getBarwidth();

      this.font = scaleBar.getfont();

      this.fontColor = scaleBar.getFontcolor();

      this.fontStyle = scaleBar.getFontStyle();

      this.mapUnits = scaleBar.getMapUnits();

      this.precision = scaleBar.getprecision();

      this.round = scaleBar.getround();

      this.scaleUnits = scaleBar.getScaleUnits();

      this.screenLength = scaleBar.getScreenlength();

      this.fontSize = scaleBar.getFontSize();

      this.textTransparency = scaleBar.getTexttransparency();

      this.mode = scaleBar.getMode();
    } catch (PassThroughException e) {
      throw e;
    }
  }

  /**
   * coord is left to its initializer and the remaining seventeen fields are set to null again, so
   * a new ScaleBar has nothing set.
   */
  public ScaleBar() {
    this.barColor = null;
    this.barTransparency = null;
    this.antialiasing = null;
    this.outline = null;
    this.overlap = null;
    this.barWidth = null;
    this.font = null;
    this.fontColor = null;
    this.fontStyle = null;
    this.mapUnits = null;
    this.precision = null;
    this.round = null;
    this.scaleUnits = null;
    this.screenLength = null;
    this.fontSize = null;
    this.textTransparency = null;
    this.mode = null;
  }
}
