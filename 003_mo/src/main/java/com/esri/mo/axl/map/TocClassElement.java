package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * Provides access to the AXL element <TOCCLASS>.
 */
public class TocClassElement extends ElementNode
{
   /**
    * The AXL element name associated with TocClassElement.
    * "TOCCLASS"
    */
   public static final String TagName = "TOCCLASS";

   /**
    * Stores the image data, the text content of the element.
    *
    * @return the image data value.
    * @see Util#getNodeText(ElementNode rElement)
    */
   public String getImageData()
   {
      // The image data is the element's text content, not an attribute.
      return Util.getNodeText(this);
   }

   /**
    * Stores the Map element description.
    *
    * @return the Map element description.
    */
   public String getDescription()
   {
      // The raw attribute is returned without a default.
      return (String)((ElementNode)this).getAttribute("description");
   }

   /**
    * Sets the Map element description.
    *
    * @param description The Map element description.
    */
   public void setDescription(String description)
   {
      ((ElementNode)this).setAttribute("description",description);
   }

   /**
    * Stores the Map element label
    *
    * @return the Map element label
    */
   public String getLabel()
   {
      // The raw attribute is returned without a default.
      return (String)((ElementNode)this).getAttribute("label");
   }

   /**
    * Sets the Map element label .
    *
    * @param label The Map element label.
    */
   public void setLabel(String label)
   {
      ((ElementNode)this).setAttribute("label",label);
   }

}
