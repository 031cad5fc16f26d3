package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * Provides access to the label of a value map element.
 */

public class ValueMapElement extends ElementNode
{
   /**
    * The AXL element name associated with ValueMapElement.
    * ""
    */
   public static final String TagName = "";

   /**
    * Stores the tag's label.
    *
    * @return the tag's label.
    */
   public String getLabel()
   {
      // The label is returned as stored, without a default.
      return (String)((ElementNode)this).getAttribute("label");
   }

   /**
    * Sets the tag's label.
    *
    * @param label the tag's label.
    */
   public void setLabel(String label)
   {
      ((ElementNode)this).setAttribute("label",label);
   }

}
