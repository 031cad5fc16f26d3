package com.esri.mo.map.draw;

import com.esri.mo.axl.map.ExactElement;
import com.esri.mo.axl.map.ExactHelper;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.OtherElement;
import com.esri.mo.axl.map.OtherHelper;
import com.esri.mo.axl.map.RangeElement;
import com.esri.mo.axl.map.RangeHelper;
import com.esri.mo.axl.map.ValueMapElement;
import com.esri.mo.axl.map.ValueMapRendererElement;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Graphics2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * The <code>BaseValueMapRenderer</code> class is a concrete implementation of <code>ValueMapRenderer</code>. You create 
 * map layers using value maps by associating objects of this class with layers in the map.  With the renderer, you can associate
 * specific values or ranges of values with symbols that draw the values to your map. For example, you can associate 
 * a range of values such as 0 to 1000 with a blue circle marker symbol, and a range of 1001 to 5000 with a red circle marker
 * symbol.
 * <p/>
 * The renderer holds a collection of LegendClass objects, each associating a symbol with a value or a range of values
 * of the lookup field.
 * @see com.esri.mo.map.draw.BaseRenderer
 */
public class BaseValueMapRenderer
   extends BaseRenderer
   implements ValueMapRenderer
{
   /**
    * The field to retrieve from the table in order to draw each feature with the appropriate symbol. For example,
    * if you have a table with demographic records for a county and you draw with a value map renderer, you can 
    * choose to lookup a <code>Field</code> that represents the counties and assign it values such as
    * "Humboldt," "Univ. State" and "Penn Valley."
    * 
    * @see #setField
    * @see #getField
    * @see com.esri.mo.data.feat.Field
   */
   private Field field;
   
   /**
    * When true, string values also match comma, semicolon or colon separated tokens of a class
    * value, and match after trimming both sides.
    */
   private boolean compareStringsTrim=true;
   
   /**
    * Set to the field name by setField, so it is replaced on every setField call.
    */
   private String legendSubtitle =null;   
   /**
    * An internal collection of the renderer's legend classes.
    */
   protected ArrayList _classes=new ArrayList();
   /**
    * The defaultSymbol defines a symbol used to draw every <code>Feature</code> that does not
    * have a corresponding symbol defined in any of the value maps in the renderer.
    * 
    * @see #setDefaultSymbol
    * @see #getDefaultSymbol
    */
   protected Symbol _defaultSymbol;

   /**
    * Creates and returns a deep copy, or clone, of this <code>BaseValueMapRenderer</code>.
    *
    * @see com.esri.mo.map.draw.LegendClass 
    * @see com.esri.mo.map.draw.Symbol 
    */
   public Object clone()
   {
      // Field, classes and default symbol are each cloned. The compareStringsTrim flag and the
      // legend subtitle are not carried over; setField resets the subtitle to the field name.
      BaseValueMapRenderer r=new BaseValueMapRenderer();
      // first clone the lookup field
      r.setField((Field)getField().clone());

      // now clone all legend classes
      synchronized(_classes)
      {
         for (int i=0; i<_classes.size(); i++)
            r.addLegendClass((LegendClass)(((LegendClass)_classes.get(i)).clone()));
      }

      // clone the default symbol if any
      Symbol sym=getDefaultSymbol();
      if (sym!=null)
         r.setDefaultSymbol((Symbol)sym.clone());

      return r;
   }

   /**
    * Draws the feature (point, line, or polygon) using the symbol matching its value of the lookup field.
    * If the feature has no lookup field or no symbol is found, the feature is not drawn.
    * <p/>
    * @param g        The graphics context.
    * @param feature  The individual <code>com.esri.mo.data.feat.Feature</code> to draw.
    * @param mode     The drawing mode.
    * @exception InterruptedException
    * @see #drawSwatch
    * @see com.esri.mo.data.feat.Feature#draw
    */
   public void drawFeature(Graphics2D g, Feature feature, int mode)
      throws InterruptedException
   {
      // find the lookup field
      int k=feature.getFields().findField(field);

      // draw with the symbol for its value
      if (k>=0)
      {
         // When the feature lacks the lookup field it is skipped silently. It is also skipped when
         // neither a class nor a default symbol matches.
         Object value=feature.getValue(k);
         Symbol sym = fetchSymbol(value);
         if (sym!=null)
            feature.draw(g,sym,mode);
      }
   }
   
   /**
    * Draws a legend swatch for a layer.
    * <p/>
    * @param g      The graphics context.
    * @param feature  The <code>com.esri.mo.data.feat.Feature</code> to draw.
    * @param w The width of the swatch image to draw.
    * @param h The height of the swatch image to draw.
    * @see #drawFeature
    */ 
   public void drawSwatch(Graphics2D g, Feature feature, int w, int h)
   {
      // find the lookup field
      int k=feature.getFields().findField(field);

      // draw with the symbol for its value
      if (k>=0)
      {
         Object value=feature.getValue(k);
         // The symbol may be null here if nothing matches and there is no default symbol.
         drawSymbolForSwatch(g, fetchSymbol(value),w,h);
      }
   }

   /**
    * Returns the symbol to use for a given value. Each <code>com.esri.mo.data.feat.Feature</code> fetches
    * its symbol from the renderer.
    * <p/> 
    * @param value The value for which the symbol is to be returned.
    * @return The symbol of the matching legend class, or the default symbol if none matches.
    * @see #getDefaultSymbol
    */ 
   public Symbol fetchSymbol(Object value)
   {
      // start with default symbol
      Symbol sym=getDefaultSymbol();

      // try to find legend class for specified value
      LegendClass lc=fetchLegendClass(value);

      // if found, get its symbol
      if (lc!=null)
         sym=lc.getSymbol();

      // return symbol to draw this feature
      return sym;
   }

   /**
    * Fetches the <code>com.esri.mo.map.draw.LegendClass</code> that matches the specified object.
    * <p/>
    * @param value A <code>java.lang.Object</code> representing the value for which a matching 
    * <code>com.esri.mo.map.draw.LegendClass</code> is to be fetched.
    * @return The legend class for the given value.
    */
   public LegendClass fetchLegendClass(Object value)
   {
      // no value means no legend class
      if (value == null)
         return null;

      // all ranges are comparable
      Comparable compValue=null;
      // Values that are not Comparable leave compValue null when a Range test is made.
      if (value instanceof Comparable)
         compValue=(Comparable)value;

      // extract the legend class for this value
      LegendClass lc=null;
      // The loop stops at the first class that matches, so earlier classes win when ranges overlap
      // or values repeat.
      synchronized(_classes)
      {
         // find matching range in class list
         for (int i = 0; lc == null && i < _classes.size(); i++)
         {
            // extract legend class
            LegendClass cur = (LegendClass)_classes.get(i);

            // check the value for this legend class
            Object lv=cur.getValue();

            // check for range
            if (lv!=null)
            {
               // A Range class is tested only by range membership. The continue skips the exact
               // and string tests for it.
               if (lv instanceof Range)
               {
                  Range r=(Range)lv;
                  if (r.isInRange(compValue))
                     lc=cur;
                  // Match or not, a Range class gets no further tests.
                  continue;
               }

               // check for exact value
               if (lv.equals(value))
                  lc=cur;

               // or exact string
               if (value instanceof String&&lv instanceof String)
               {
                  // With trimming off, only the equals test above applies. Padded strings such as
                  // "CA  " then do not match "CA".
                  if (getCompareStringsTrim())
                  {
                     // For example, class value "CA,NV;OR" matches "NV" exactly. The token itself
                     // is not trimmed, so " NV" in the list does not match "NV".
                     StringTokenizer st=new StringTokenizer((String)lv,",;:");
                     while (st.hasMoreTokens())
                     {
                        String st1=(String)value;
                        String st2=st.nextToken();
                        if (st1.equals(st2))
                           lc=cur;
                     }
                     // For example, "CA  " against a class value of "CA" matches once both are
                     // trimmed.
                     String st3=((String)value).trim();
                     String st4=((String)lv).trim();
                     if (st4.equals(st3))
                        lc=cur;
                  }
               }

            }
         }
      }

      // no legend class
      return lc;
   }

   /**
    * Sets the flag that tells the renderer to look at whether Strings need to be trimmed before
    * comparing them. When data is read from a data source, strings are often padded with blanks to
    * the full size of the respective field. For this reason, comparisons in some cases will return
    * a result of false, while they should have returned true. Compare Strings expects a boolean.
    */
   public void setCompareStringsTrim(boolean flag)
   {
	   compareStringsTrim = flag;
   }

   /**
    * Defaults to true.
    */
   public boolean getCompareStringsTrim()
   {
	   return compareStringsTrim;
   }

   /**
    * Sets the field to retrieve from the table in order to draw each feature with the appropriate 
    * symbol. For example, if you have a table with demographic records for a county and you draw 
    * using a value map renderer, you can choose to lookup a <code>Field</code> that represents 
    * the counties and assign it values such as "Humboldt," "Univ. State" and "Penn Valley." 
    * <p/>
    * @param field The <code>com.esri.mo.data.feat.Field</code> object used for lookup.
    * @exception IllegalArgumentException 
    * @see #getField
   */
   public void setField(Field field)
   {
      // check for null
      if (field==null)
         throw new IllegalArgumentException();

      // store the lookup field
      this.field=field;
      
      /**In case the caller doesnt explicitly set the Subtitle on the legend,
       * ( using the setLegendSubtitle method )
       * the default subtitle for the map layer will be the name of the field
       */
      setLegendSubtitle(field.getName());

   }

   /**
    *Returns the field used as a lookup value map field.  
    * <p/>
    * @return The <code>com.esri.mo.data.feat.Field</code> on which lookup value maps are defined.
    * @see #setField
    */
   public Field getField()
   {
      return field;
   }

   /**
    * Sets the symbol used to draw every <code>Feature</code> that does not have a corresponding 
    * symbol defined in any of the value maps in the renderer. 
    * <p/>
    * @param s The <code>com.esri.mo.map.draw.Symbol</code> used by default.
    * @see #getDefaultSymbol
    */
   public void setDefaultSymbol(Symbol s)
   {
      _defaultSymbol=s;
      // Back-links the symbol to this renderer. A shared symbol ends up pointing at the renderer
      // that set it last.
      if (s!=null)
         s.setRenderer(this);
   }

   /**
    * Fetches this <code>BaseValueMapRenderer</code> default symbol.
    * <p/>
    * @return The <code>com.esri.mo.map.draw.Symbol</code> used by default.
    * @see #setDefaultSymbol
    */
   public Symbol getDefaultSymbol()
   {
      return _defaultSymbol;
   }

   /**
    * Returns the fields that define the value map in the renderer.
    * <p/>
    * @return The <code>com.esri.mo.data.feat.Fields</code> object with the field names.
    * @see #setField
    * @see #getField
    */
   public Fields getQueryFields()
   {
      BaseFields fields=new BaseFields();
      // Throws NullPointerException if no field has been set.
      fields.addField((Field)field.clone());
      return fields;
   }
   /**
    * Returns the current legend subtitle for the map layer.
    * <p/> 
    * 
    * @return The subtitle for the legend swatch and map layer. By default, this is the 
    * name of the field used for the lookup in the map layer.
    * @see #setLegendSubtitle
    */ 
   public String getLegendSubtitle()
   {
   	return legendSubtitle;
   }
   /**
    * Sets the subtitle to display in the layout legend for this renderer. By default, this 
    * is the name of the field used for the lookup.
    * <p/>
    * @param title A <code>java.lang.String</code> representing the title to be displayed 
    * in the legend for this renderer.
    * 
    * @see #getLegendSubtitle
    */
   public void setLegendSubtitle(String title)
   {
   	legendSubtitle = title;
   }
   /**
    * Returns the number of <code>com.esri.mo.map.draw.LegendClass</code> elements in the renderer.
    * <p/> 
    * @return The number of legend classes in a value map.
    */
   public int getLegendClassCount()
   {
      //return # of classes in symbolizer
      synchronized(_classes)
      {
         return _classes.size();
      }
   }
   
   /**
    * Clears the list of legend classes in the renderer.  
    * 
    * @see #addLegendClass
    */
   public void clearLegendClasses()
   {
      synchronized(_classes)
      {
         _classes.clear();
      }
   }

   /**
    * Returns the <code>com.esri.mo.map.draw.LegendClass</code> for a specified index.
    * <p/>
    * @param index The index of the legend class.
    * @return Retrieves the <code>com.esri.mo.map.draw.LegendClass</code> specified by the index provided.
    * <p/>
    * @see com.esri.mo.map.draw.LegendClass
    * @see #setLegendClass
    */
   public LegendClass getLegendClass(int index)
   {
      Object obj;
      synchronized(_classes)
      {
         // Throws IndexOutOfBoundsException for an index outside 0 to count-1.
         obj=_classes.get(index);
      }
      return (LegendClass)obj;
   }

   /**
    * Replaces the <code>com.esri.mo.map.draw.LegendClass</code> at the given index and sets this 
    * renderer on the legend class's symbol.
    * <p/>
    * @param index The index of the legend class to replace. This index starts at 0. 
    * @param cls The <code>com.esri.mo.map.draw.LegendClass</code> object.
    * <p/>
    * @see LegendClass
    * @see #getLegendClass
    */ 
   public void setLegendClass(int index, LegendClass cls)
   {
      // check parms
      if (cls==null)
         throw new IllegalArgumentException();

      // tell symbol to use this renderer
      synchronized(_classes)
      {
         // A class with a null symbol throws NullPointerException before it is stored.
         cls.getSymbol().setRenderer(this);
         _classes.set(index,cls);
      }
   }

   /**
    * Adds a <code>com.esri.mo.map.draw.LegendClass</code> to the renderer. The class is
    * added after the last legend class in the list (or at position 0 when creating the first class). 
    * <p/>
    * @param cls The <code>com.esri.mo.map.draw.LegendClass</code> to add.
    * @see #clearLegendClasses
    */
   public void addLegendClass(LegendClass cls)
   {
      // check parms
      if (cls==null)
         throw new IllegalArgumentException();

      // tell symbol to use this renderer
      synchronized(_classes)
      {
         // A class with a null symbol throws NullPointerException here, and the class is not
         // added.
         cls.getSymbol().setRenderer(this);
         _classes.add(cls);
      }
   }
   
   /**
    * Returns the feature used for the legend swatch.
    * <p/>
    * @param index The index of the <code>com.esri.mo.map.draw.LegendClass</code> for which to 
    * create a swatch.
    * @return The <code>com.esri.mo.data.feat.Feature</code> swatch for the specified class.
    *         
    */ 
   public Feature getLegendSwatchFeature(int index)
   {
      // An index past the end is clamped to the last class. With no classes it becomes -1, and
      // getLegendClass then throws.
      if (index>=_classes.size())
         index=_classes.size()-1;
      Object classValue=getClassValue(index);
      //Generate a sample feature to use for the legend swatch.
      BaseFeature ft=getSampleFeature();
      // If the sample feature lacks the lookup field, fieldIndex is negative and it is passed on
      // unchanged.
      int fieldIndex=ft.getFields().findField(field);
      ft.setValue(fieldIndex,classValue);
      return ft;
   }

   /**
    * Retrieves the value that corresponds to the legend class.
    * <p/>
    * @param index The legend class's index containing the value.
    * @return If the legend class's value is a <code>Range</code>, 
    * then the range's sample value. Otherwise, the value the legend class is pointing to.     
    */ 
   private final Object getClassValue(int index)
   {
      LegendClass lc=getLegendClass(index);
      // a legend class value is either a Range or an exact value
      if (lc.getValue() instanceof Range)
      {
         Range range=(Range)lc.getValue();
         // A range is shown in the swatch by its sample value rather than its bounds.
         return range.getSample();
      }
      return lc.getValue();
   }

   /**
    * Returns whether this value map will be drawn as a graduated symbol map.
    * @return True if the value map will be drawn as a class breaks map and false otherwise.
    */ 
   public boolean hasClassBreaks()
   {
      int cnt=getLegendClassCount();
      for (int i=0; i<cnt; i++)
      {
         LegendClass lc=getLegendClass(i);
         // One Range class is enough for true.
         if (lc.getValue() instanceof com.esri.mo.map.draw.Range)
            return true;
      }
      return false;
   }

   /**
    * Returns this <code>BaseValueMapRenderer</code> in AXL (ArcXML) format as a 
    * <code>ValueMapRendererElement</code> object. You can add the result as a new element 
    * to an existing XmlDocument.
    * <p/>
    * @param doc The <code>XmlDocument</code> ojbect.    
    * @exception IncompleteDictionaryException 
    * @exception IllegalArgumentException 
    * @exception IllegalStateException 
    * @exception IOException
    * @return An XML element representing this renderer.
    */
   public ElementNode toAXL(XmlDocument doc)
               throws IOException
   {
      // validate source document
      if (doc==null)
         throw new IllegalArgumentException();

      // make sure it's defined
      if (getField()==null||getLegendClassCount()<1)
         throw new IllegalStateException();
         
      // Classes are sorted, so LegendClass objects must be mutually Comparable or
      // ClassCastException is thrown. The copy is taken without holding the _classes lock.
      Object[] lcs = _classes.toArray();
      Arrays.sort(lcs);

      // create document fragment and make sure it gets created
      ValueMapRendererElement e=(ValueMapRendererElement)doc.createElement("VALUEMAPRENDERER");
      if (e==null)
         throw new IncompleteDictionaryException();


      // lookup field
      e.setLookUpField(getField().getName());

      // copy legend classes
      for (int i=0; i<getLegendClassCount(); i++)
      {
         // The loop bound is read again on every pass. If classes are added during the export, the
         // sorted snapshot can be shorter and the lookup fails.
         LegendClass src=(LegendClass)lcs[i];

         //OTHER ELEMENT
         if (src.getValue()==null)
         {
            // adjust value map
            OtherElement oe=OtherHelper.toAXL(doc,getDefaultSymbol());
            // A class with a null value stands for the "other" entry that fromAXL adds. It is
            // written as OTHER using the default symbol and the class's label.
            oe.setLabel(src.getLabel());
            e.setOther(oe);
         }
         else
         {
            // Each class is written as a range or an exact element according to its own
            // value.
            if (src.getValue() instanceof Range)
            {
               // create the AXL range element
               RangeElement catRange=RangeHelper.toAXL(doc,src,getField());
               e.addRange(catRange);
            }
            else
            {
               // create the AXL exact element
               ExactElement catExact=ExactHelper.toAXL(doc,src,getField());
               e.addExact(catExact);
            }
         }
      }

      // return new element
      return e;
   }

   /**
    * Reads an AXL (ArcXML) definition of this renderer from an object in memory. Reading an array 
    * of LegendElements containing ExactElements or RangeElements. 
    * <p/>
    * @param node The AXL definition of this renderer.
    * @exception IOException
    */
   public void fromAXL(ElementNode node)
            throws IOException
   {
      // need a proper element
      if (node instanceof ValueMapRendererElement==false)
         throw new IllegalArgumentException();

      // lookup field must be defined
      if (getField()==null)
         throw new IllegalStateException();

      // iterate valuemaps
      ValueMapRendererElement ee=(ValueMapRendererElement)node;


      // Declared outside the loop but assigned on every pass.
      Object value=null;
      // get value map elements
      ValueMapElement[] vme=ee.getValueMap();
      for (int i=0; i<vme.length; i++)
      {
         Symbol legendSymbol=null;
         // single symbol are not supported. Always Range or Exact

         if (vme[i] instanceof RangeElement)
         {
            RangeElement re=(RangeElement)vme[i];
            value=RangeHelper.fromAXL(re,getField());
            legendSymbol=RangeHelper.getSymbol(re);
         }
         else
         {
            ExactElement cur=(ExactElement)vme[i];
            value=ExactHelper.getValue(cur,getField());
            legendSymbol=ExactHelper.getSymbol(cur);
         }

         String label=vme[i].getLabel();
         if (label==null||label.trim().length()==0)
         {
            // Throws NullPointerException if the helper returns a null value.
            label=value.toString();
         }
         // we have a symbol and value.
         addLegendClass(new BaseLegendClass(legendSymbol,value,label));
      }

      OtherElement otherEle=ee.getOther();
      if (otherEle!=null)
      {
         setDefaultSymbol(OtherHelper.fromAXL(otherEle));
         // A null-valued legend class is added for the default symbol so the legend shows it.
         // toAXL writes it back out as OTHER.
         addLegendClass(new BaseLegendClass(getDefaultSymbol(),null,otherEle.getLabel()));
      }
   }

}
