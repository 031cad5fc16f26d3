/*
 * Holds two separator strings, cs and ts, as attributes. Both getters turn any value that
 * Util.isEmptyAttribute calls empty into null, so callers need only test for null.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * SeparatorsElement - AXL SEPARATORS element
 */
public class SeparatorsElement extends ElementNode
{

   public static final String TagName = "SEPARATORS";


   public String getCs()
   {

      String cs = this.getAttribute("cs");
      if (Util.isEmptyAttribute(cs) == true) 
      {
            cs = null;
      }

      return  cs;

   } // end getCs

   public void setCs(String cs)
   {

      this.setAttribute("cs", cs);

   } // end setCs

   public void setTs(String ts)
   {

      this.setAttribute("ts", ts);

   } // end setTs

   public String getTs()
   {

      String ts = this.getAttribute("ts");
      // Mirrors getCs: an empty ts becomes null instead of being returned as is.
      if (Util.isEmptyAttribute(ts) == true) 
      {
            ts = null;
      }

      return  ts;

   } // end getTs


} // end SeparatorsElement
