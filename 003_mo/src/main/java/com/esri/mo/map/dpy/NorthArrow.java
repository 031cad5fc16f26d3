/*
 * Keeps a north arrow's settings as strings and converts them to and from an AXL NORTHARROW
 * element. toAXL asks the document for a new element and copies only the non-null settings onto
 * it, while fromAXL replaces every field with the element's value. A null argument fails in both
 * directions, and an element of another type is ignored.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.ui.NorthArrowElement;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

public class NorthArrow extends SerializableElement implements AXLSerializable {
  /**
   * Every setting is held as text and passed through without validation; null means not set, so
   * toAXL skips it.
   */
  private String coord = null;

  private String type = null;

  private String angle = null;

  private String antialiasing = null;

  private String outline = null;

  private String overlap = null;

  private String shadow = null;

  private String size = null;

  private String transparency = null;

  public ElementNode toAXL(XmlDocument doc) throws IOException {
    try {
      if (doc == null) {
        throw new IllegalArgumentException();
      }
      // The cast throws ClassCastException if the document returns another element class for this
      // name.
      NorthArrowElement northArrow = (NorthArrowElement) doc.createElement("NORTHARROW");
      if (northArrow == null) {
        throw new IncompleteDictionaryException();
      }
      if (this.coord != null) {
        northArrow.setCoord(this.coord);
      }
      if (this.type != null) {
        northArrow.setType(this.type);
      }
      if (this.angle != null) {
        northArrow.setAngle(this.angle);
      }
      if (this.antialiasing != null) {
        northArrow.setAntialiasing(this.antialiasing);
      }
      if (this.outline != null) {
        northArrow.setOutline(this.outline);
      }
      if (this.overlap != null) {
        northArrow.setOverlap(this.overlap);
      }
      if (this.shadow != null) {
        northArrow.setShadow(this.shadow);
      }
      if (this.size != null) {
        northArrow.setSize(this.size);
      }
      if (this.transparency != null) {
        northArrow.setTransparency(this.transparency);
      }
      return northArrow;
    } catch (PassThroughException e) {
      throw e;
    }
  }

  public void fromAXL(ElementNode element) throws IOException {
    try {
      if (element == null) {
        throw new IOException();
      }
      // Any other element type returns quietly and leaves every field unchanged.
      if (!(element instanceof NorthArrowElement))
        return;
      NorthArrowElement northArrow = (NorthArrowElement) element;

      // Fields are overwritten one by one, so whatever the getters return, null included, replaces
      // earlier values.
      this.coord = northArrow.getCoord();

      this.type = northArrow.getType();

      this.angle = northArrow.getAngle();

      this.antialiasing = northArrow.getAntialiasing();

      this.outline = northArrow.getOutline();

      this.overlap = northArrow.getOverlap();

      this.shadow = northArrow.getShadow();

      this.size = northArrow.getSize();

      this.transparency = northArrow.getTransparency();
    } catch (PassThroughException e) {
      throw e;
    }
  }

  /**
   * coord is not reset here but is already null from its initializer, so every setting starts
   * unset.
   */
  public NorthArrow() {
    this.type = null;
    this.angle = null;
    this.antialiasing = null;
    this.outline = null;
    this.overlap = null;
    this.shadow = null;
    this.size = null;
    this.transparency = null;
  }
}
