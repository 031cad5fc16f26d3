package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * TextSymbolElement provides access to the <TEXTSYMBOL> AXL elements.
 * 
 * @see FontSymbolElement
 */

public class TextSymbolElement extends FontSymbolElement
{
   /**
    * The AXL element name associated with TextSymbolElement.
    * "TEXTSYMBOL"
    */       
   public static final String TagName = "TEXTSYMBOL";

   /**
    * Stores the symbol's interval between characters.
    * Values outside [0,100] are read as 0.0.
    *
    * @return the symbol's interval between characters.
    */
   public double getInterval()
   {
      try{
         // A missing or unreadable interval reads as 0.0.
         double value = Util.stringToDouble(((ElementNode)this).getAttribute("interval"),0.0);
         // Values outside [0,100] read as 0.0, so a stored 150 comes back as 0.0 even though the
         // setter accepted it.
         return (value>=0.0 && value<=100.0) ? value : 0.0;
      }
      catch(Exception e){
         return 0.0;
      }
   }

   /**
    * Sets the symbol's interval between characters.
    *
    * @param interval The symbol's interval value.
    */
   public void setInterval(int interval)
   {
      ((ElementNode)this).setAttribute("interval",new Integer(interval).toString());
   }

   /**
    * Stores the symbol's print mode.
    *
    * @return the symbol's print mode.
    */
   public String getPrintMode()
   {
      return ((ElementNode)this).getAttribute("printmode");
   }

   /**
    * Sets the symbol's print mode.
    *
    * @param printMode The symbol's print mode.
    */
   public void setPrintMode(String printMode)
   {
      ((ElementNode)this).setAttribute("printmode",printMode);
   }
}
