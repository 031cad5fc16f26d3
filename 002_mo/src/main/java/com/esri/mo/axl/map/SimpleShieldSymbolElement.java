/*
 * Extends the text symbol element under the SHIELDSYMBOL tag, adding shield type, label mode and
 * minimum size attributes.
 */
package com.esri.mo.axl.map;

import java.awt.Color;

public class SimpleShieldSymbolElement extends TextSymbolElement {
   public static final String TagName = "SHIELDSYMBOL";

   public void setType(String type) {
      this.setAttribute("type", type);
   }

   public String getType() {
      return this.getAttribute("type");
   }

   public void setLabelMode(String labelMode) {
      this.setAttribute("labelmode", labelMode);
   }

   public String getLabelMode() {
      return this.getAttribute("labelmode");
   }

   public void setMinSize(int minSize) {
      this.setAttribute("minsize", (new Integer(minSize)).toString());
   }

   /**
    * The minimum size falls back to 2 when it is absent, negative or unparsable, or when
    * Util.controlFlag is nonzero. For example, 5 reads as 5 and -1 reads as 2.
    */
   public int getMinSize() {
      String minSize = this.getAttribute("minsize");
      if(!Util.isEmptyAttribute(minSize) && Util.controlFlag == 0) {
         try {
            int e = Integer.parseInt(minSize);
            return e < 0?2:e;
         } catch (Exception ex) {
            return 2;
         }
      } else {
         return 2;
      }
   }

   /**
    * Null is passed to Util.getColor as the default colour.
    */
   public Color getFontColor() {
      return Util.getColor(this.getAttribute("fontcolor"), (Color)null);
   }
}
