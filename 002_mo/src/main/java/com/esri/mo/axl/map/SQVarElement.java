/*
 * Keeps a position, a name and one FIELD child; the int position is stored as a decimal string
 * attribute, and the field child is swapped in through Util.replaceChild.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * SQVarElement - AXL SQVAR element
 */
public class SQVarElement extends ElementNode
{
   public static final String TagName = "SQVAR";
   private int    position;

   public void setPosition(int position)
   {
      this.setAttribute("position", String.valueOf(position));
   }

   public int getPosition()
   {
      // Integer.parseInt throws NumberFormatException unless the attribute holds a decimal
      // integer, so the position must be set before it is read.
      return  Integer.parseInt(this.getAttribute("position"));
   }

   public void setName(String name)
   {
      this.setAttribute("name", name);
   }

   public String getName()
   {
       return  this.getAttribute("name");
   }

    public void setField(FieldElement field)
    {
        Util.replaceChild(this, field, getField());
    }

    public FieldElement getField()
    {
        return (FieldElement)Util.getFirstChildNodeByTagName(this, "FIELD");
    }

}  // end AXL SQVAR element
