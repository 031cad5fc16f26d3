/*
 * Wraps a SIMPLELABELRENDERER element and keeps each labeling setting as an attribute of that
 * element, with one text symbol held as a child node. Setters turn numeric codes into keyword
 * strings, and getters map the keywords back to codes, so for example a feature weight of 2 is
 * written as high_weight and reads back as 2. Unset or unrecognised attributes read back as fixed
 * defaults. Several setters skip writing when handed the default, which leaves the attribute
 * absent so that the getter supplies the default. The text symbol is found and replaced through
 * Util's child lookup by tag suffix.
 */
package com.esri.mo.axl.map;

public class SimpleLabelRendererElement extends RendererElement {
   public static final String TagName = "SIMPLELABELRENDERER";

   /**
    * The field list is stored exactly as given, with no parsing or checking.
    */
   public void setLabelFields(String labelFields) {
      this.setAttribute("field", labelFields);
   }

   public String getLabelFields() {
      return this.getAttribute("field");
   }

   /**
    * Passes the symbol currently returned by getTextSymbol, which may be null, to
    * Util.replaceChild as the node to replace.
    */
   public void setTextSymbol(TextSymbolElement textSymbol) {
      Util.replaceChild(this, textSymbol, this.getTextSymbol());
   }

   /**
    * Looks only at the first child whose tag ends in SYMBOL. No such child gives null, and a child
    * of any type other than those listed below throws IllegalArgumentException.
    */
   public TextSymbolElement getTextSymbol() {
      SymbolElement e = (SymbolElement)Util.getFirstChildNodeByTagNameSuffix(this, "SYMBOL");
      if(e == null) {
         return null;
      } else if(e instanceof CalloutMarkerSymbolElement) {
         return (TextSymbolElement)e;
      } else if(e instanceof RasterShieldSymbolElement) {
         return (TextSymbolElement)e;
      } else if(e instanceof SimpleShieldSymbolElement) {
         return (TextSymbolElement)e;
      } else if(e instanceof TextMarkerSymbolElement) {
         return (TextSymbolElement)e;
      } else if(e instanceof ChartSymbolElement) {
         return (TextSymbolElement)e;
      } else if(e instanceof TextSymbolElement) {
         return (TextSymbolElement)e;
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Code 2 writes high_weight and code 1 writes med_weight, each stopping after its write when
    * Util.controlFlag is 0. Code 0 and any unlisted number write nothing, so an earlier value
    * stays in place.
    */
   public void setFeatureWeight(int featureWeight) {
      switch(featureWeight) {
      case 2:
         this.setAttribute("featureweight", "high_weight");
         if(Util.controlFlag == 0) {
            break;
         }
      case 1:
         this.setAttribute("featureweight", "med_weight");
      case 0:
      }

   }

   /**
    * Matching ignores case, so HIGH_WEIGHT reads as 2. Empty or unrecognised text reads as 0.
    */
   public int getFeatureWeight() {
      String featureWeight = this.getAttribute("featureweight");
      if(Util.isEmptyAttribute(featureWeight)) {
         return 0;
      } else if(featureWeight.compareToIgnoreCase("high_weight") == 0) {
         return 2;
      } else {
         return featureWeight.compareToIgnoreCase("med_weight") == 0?1:0;
      }
   }

   /**
    * Uses the same code-to-keyword mapping as setFeatureWeight, applied to the labelweight
    * attribute.
    */
   public void setLabelWeight(int labelWeight) {
      switch(labelWeight) {
      case 2:
         this.setAttribute("labelweight", "high_weight");
         if(Util.controlFlag == 0) {
            break;
         }
      case 1:
         this.setAttribute("labelweight", "med_weight");
      case 0:
      }

   }

   /**
    * Mirrors getFeatureWeight: high_weight gives 2, med_weight gives 1, and anything else gives 0.
    */
   public int getLabelWeight() {
      String labelWeight = this.getAttribute("labelweight");
      if(Util.isEmptyAttribute(labelWeight)) {
         return 0;
      } else if(labelWeight.compareToIgnoreCase("high_weight") == 0) {
         return 2;
      } else {
         return labelWeight.compareToIgnoreCase("med_weight") == 0?1:0;
      }
   }

   /**
    * A ratio of 0.0 is never written, which matches the 0.0 the getter returns for an empty
    * attribute. Because of this, passing 0.0 cannot overwrite a nonzero ratio that is already
    * stored.
    */
   public void setLabelBufferRatio(double bufferRatio) {
      if(bufferRatio != 0.0D) {
         this.setAttribute("labelbufferratio", Util.doubleToString(bufferRatio));
      }

   }

   /**
    * Any exception while parsing falls back to 0.0, the same value returned for an absent
    * attribute.
    */
   public double getLabelBufferRatio() {
      String bufferRatio = this.getAttribute("labelbufferratio");
      if(Util.isEmptyAttribute(bufferRatio)) {
         return 0.0D;
      } else {
         try {
            return Util.stringToDouble(bufferRatio, 0.0D);
         } catch (Exception ex) {
            return 0.0D;
         }
      }
   }

   /**
    * Code 2 writes one_label_per_shape and code 3 writes one_label_per_part. Code 1 and every
    * other number write nothing and rely on the getter returning 1 for an empty attribute.
    */
   public void setHowManyLabels(int attrValue) {
      switch(attrValue) {
      case 1:
      default:
         break;
      case 2:
         this.setAttribute("howmanylabels", "one_label_per_shape");
         if(Util.controlFlag == 0) {
            break;
         }
      case 3:
         this.setAttribute("howmanylabels", "one_label_per_part");
      }

   }

   /**
    * Empty or unknown text reads as 1. For example, one_label_per_part gives 3, while a misspelt
    * keyword gives 1.
    */
   public int getHowManyLabels() {
      String attrValue = this.getAttribute("howmanylabels");
      if(Util.isEmptyAttribute(attrValue)) {
         return 1;
      } else if(attrValue.compareToIgnoreCase("one_label_per_shape") == 0) {
         return 2;
      } else {
         return attrValue.compareToIgnoreCase("one_label_per_part") == 0?3:1;
      }
   }

   /**
    * The eight-entry default list, compared without regard to case, is never stored, and passing
    * it does not clear a list stored earlier. A null argument throws NullPointerException from
    * compareToIgnoreCase.
    */
   public void setLabelPriorities(String labelPriorities) {
      if(labelPriorities.compareToIgnoreCase("2,2,1,4,5,3,2,4") != 0) {
         this.setAttribute("labelpriorities", labelPriorities);
      }
   }

   /**
    * Returns the stored list verbatim, or the default list when none is stored.
    */
   public String getLabelPriorities() {
      String labelPriorities = this.getAttribute("labelpriorities");
      return Util.isEmptyAttribute(labelPriorities)?"2,2,1,4,5,3,2,4":labelPriorities;
   }

   /**
    * As with label priorities, the all-zero default of eight angles is skipped so that the
    * attribute stays absent.
    */
   public void setRotationalAngles(String rotationalAngles) {
      if(rotationalAngles.compareToIgnoreCase("0,0,0,0,0,0,0,0") != 0) {
         this.setAttribute("rotationalangles", rotationalAngles);
      }
   }

   public String getRotationalAngles() {
      String rotationalAngles = this.getAttribute("rotationalangles");
      return Util.isEmptyAttribute(rotationalAngles)?"0,0,0,0,0,0,0,0":rotationalAngles;
   }

   /**
    * Each listed code maps to one keyword, including the combined codes 3, 24, 192 and 1028, and
    * when Util.controlFlag is 0 each case stops after its write. Codes that are not listed, such
    * as 5 or 1027, match no case and write nothing.
    */
   public void setLineLabelPosition(int lineLabelPosition) {
      switch(lineLabelPosition) {
      case 0:
         this.setAttribute("linelabelposition", "placenone");
         if(Util.controlFlag == 0) {
            break;
         }
      case 1:
         this.setAttribute("linelabelposition", "placeabove");
         if(Util.controlFlag == 0) {
            break;
         }
      case 2:
         this.setAttribute("linelabelposition", "placebelow");
         if(Util.controlFlag == 0) {
            break;
         }
      case 4:
         this.setAttribute("linelabelposition", "placeontop");
         if(Util.controlFlag == 0) {
            break;
         }
      case 8:
         this.setAttribute("linelabelposition", "placeleft");
         if(Util.controlFlag == 0) {
            break;
         }
      case 16:
         this.setAttribute("linelabelposition", "placeright");
         if(Util.controlFlag == 0) {
            break;
         }
      case 3:
         this.setAttribute("linelabelposition", "placeabovebelow");
         if(Util.controlFlag == 0) {
            break;
         }
      case 24:
         this.setAttribute("linelabelposition", "placeleftright");
         if(Util.controlFlag == 0) {
            break;
         }
      case 32:
         this.setAttribute("linelabelposition", "placeinline");
         if(Util.controlFlag == 0) {
            break;
         }
      case 64:
         this.setAttribute("linelabelposition", "placeatstart");
         if(Util.controlFlag == 0) {
            break;
         }
      case 128:
         this.setAttribute("linelabelposition", "placeatend");
         if(Util.controlFlag == 0) {
            break;
         }
      case 192:
         this.setAttribute("linelabelposition", "placeateitherend");
         if(Util.controlFlag == 0) {
            break;
         }
      case 256:
         this.setAttribute("linelabelposition", "placeparallel");
         if(Util.controlFlag == 0) {
            break;
         }
      case 512:
         this.setAttribute("linelabelposition", "placeperpendicular");
         if(Util.controlFlag == 0) {
            break;
         }
      case 1024:
         this.setAttribute("linelabelposition", "placehorizontal");
         if(Util.controlFlag == 0) {
            break;
         }
      case 1028:
         this.setAttribute("linelabelposition", "placeontophorizontal");
      }

   }

   /**
    * Single and combined keywords are mapped back to their bits; "placenone" and unknown text
    * give 0.
    */
   public int getLineLabelPosition() {
      // Each test compares the whole string, so at most one branch matches and the result is that
      // keyword's code. For example, placeleftright gives 24.
      String linelabelposition = this.getAttribute("linelabelposition");
      if(Util.isEmptyAttribute(linelabelposition)) {
         // An empty attribute yields 297 rather than 0, so an absent value and placenone read back
         // differently.
         return 297;
      } else {
         int lineLabelPosition = 0;
         if(linelabelposition.compareToIgnoreCase("placeabove") == 0) {
            lineLabelPosition |= 1;
         }

         if(linelabelposition.compareToIgnoreCase("placebelow") == 0) {
            lineLabelPosition |= 2;
         }

         if(linelabelposition.compareToIgnoreCase("placeontop") == 0) {
            lineLabelPosition |= 4;
         }

         if(linelabelposition.compareToIgnoreCase("placeleft") == 0) {
            lineLabelPosition |= 8;
         }

         if(linelabelposition.compareToIgnoreCase("placeright") == 0) {
            lineLabelPosition |= 16;
         }

         if(linelabelposition.compareToIgnoreCase("placeinline") == 0) {
            lineLabelPosition |= 32;
         }

         if(linelabelposition.compareToIgnoreCase("placeatstart") == 0) {
            lineLabelPosition |= 64;
         }

         if(linelabelposition.compareToIgnoreCase("placeatend") == 0) {
            lineLabelPosition |= 128;
         }

         if(linelabelposition.compareToIgnoreCase("placeparallel") == 0) {
            lineLabelPosition |= 256;
         }

         if(linelabelposition.compareToIgnoreCase("placeperpendicular") == 0) {
            lineLabelPosition |= 512;
         }

         if(linelabelposition.compareToIgnoreCase("placehorizontal") == 0) {
            lineLabelPosition |= 1024;
         }

         if(linelabelposition.compareToIgnoreCase("placeabovebelow") == 0) {
            lineLabelPosition |= 3;
         }

         if(linelabelposition.compareToIgnoreCase("placeleftright") == 0) {
            lineLabelPosition |= 24;
         }

         if(linelabelposition.compareToIgnoreCase("placeateitherend") == 0) {
            lineLabelPosition |= 192;
         }

         if(linelabelposition.compareToIgnoreCase("placeontophorizontal") == 0) {
            lineLabelPosition |= 1028;
         }

         return lineLabelPosition;
      }
   }
}
