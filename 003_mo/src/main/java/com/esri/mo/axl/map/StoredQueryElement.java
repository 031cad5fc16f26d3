package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * Provides access to the AXL element <STOREDQUERY >. 
 */
public class StoredQueryElement extends ElementNode
{
   /**
    * The AXL element name associated to StoredQueryElement.
    * "STOREDQUERY"
    */
   public static final String TagName = "STOREDQUERY";

   /**
    * Stores the tag SQVARElement.
    * It stores the variable used in the QueryElement. 
    *
    * @return the tag SQVarElement.
    * @see SQVarElement
    */
   public SQVarElement getSQVar()
   {
      // Only the first SQVAR child is returned, and the cast assumes that child is built as an
      // SQVarElement.
      SQVarElement rElement = (SQVarElement)Util.getFirstChildNodeByTagName(this, "SQVAR");
      return rElement;
   }

   /**
    * Sets the tag SQ VAR Element.
    *
    * @param sqVarElement SQ VAR Elements
    */
   public void setSQVar(SQVarElement sqVarElement)
   {
      // The existing SQVAR is looked up so that it is replaced in place, keeping a single SQVAR
      // child.
      SQVarElement oldElement = (SQVarElement)getSQVar();
      Util.replaceChild(this, sqVarElement, oldElement);
   }

   /**
    * Stores the tag QUERY Element.
    *
    * @return the tag Query Element.
    * @see QueryElement
    */
   public QueryElement getQuery()
   {
      QueryElement rElement = (QueryElement)Util.getFirstChildNodeByTagName(this, "QUERY");
      return rElement;
   }

   /**
    * Sets the tag XML Query Element.
    *
    * @param queryElement Query Element.
    * @see QueryElement
    */
   public void setQuery(QueryElement queryElement)
   {
      // The existing QUERY is looked up so that it is replaced in place, keeping a single QUERY
      // child.
      QueryElement oldElement = (QueryElement)getQuery();
      Util.replaceChild(this, queryElement, oldElement);
   }

   /**
    * Stores the property name.
    *
    * @return the property name.
    */
   public String getName()
   {
      return ((ElementNode)this).getAttribute("name");
   }

   /**
    * Sets the name.
    *
    * @param name The property name.
    */
   public void setName(String name)
   {
      ((ElementNode)this).setAttribute("name",name);
   }


}
