package com.esri.mo.map.draw;

import com.esri.mo.axl.map.ExactElement;
import com.esri.mo.axl.map.ExactHelper;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.OtherElement;
import com.esri.mo.axl.map.OtherHelper;
import com.esri.mo.axl.map.RangeElement;
import com.esri.mo.axl.map.RangeHelper;
import com.esri.mo.axl.map.ValueMapElement;
import com.esri.mo.axl.map.ValueMapLabelRendererElement;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
 * The <code>BaseValueMapLabelRenderer</code> class is a concrete implementation of <code>LabelRenderer</code>.  It 
 * enables you to label each <code>Feature</code> with value fields from the table retrieved into memory. It also 
 * uses text symbols that enable you to define label properties such as feature weight, label weight, 
 * label buffer ratio, maximum number of labels, rotational angle, and label priority for each label 
 * based on field values from individual records in a table. 
 */

public class BaseValueMapLabelRenderer
   extends BaseValueMapRenderer
   implements LabelRenderer
{
   /**
    * labelFields is the main holder for the list of fields that label the feature.
    */
   private Fields labelFields=new BaseFields();
   
   /**
    * Text placed between field values when they are joined into a label string. The setter rejects
    * null, so it is never null.
    */
   private String separator=" ";

   /**
    * Creates and returns a deep clone of this <code>BaseValueMapLabelRenderer</code>.
    *
    * @see com.esri.mo.map.draw.BaseValueMapRenderer#clone
    */
   public Object clone()
   {
      // Built as a BaseValueMapLabelRenderer rather than through super.clone(), so the copy has
      // the label-specific type. The parent's copy steps are repeated here.
      BaseValueMapLabelRenderer r=new BaseValueMapLabelRenderer();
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
         
      // setLabelFields stores its own clone of these fields, so the copy does not share the label
      // field list with this renderer.
      Fields lf = getLabelFields();
      if (lf !=null)
         r.setLabelFields(lf);
      
      r.setSeparator(getSeparator());
      
      return r;
   }
   
   /**
    * Sets the fields whose values are used to label the features. A copy of the given
    * <code>com.esri.mo.data.feat.Fields</code> object is stored; passing null clears the label fields.
    * Spaces are the default separators for the field values, but you can change the
    * default by using the setSeparator method. 
    * <p/>
    * @param lf A <code>com.esri.mo.data.feat.Fields</code> object containing one or more fields to query.
    * @see #getLabelFields
    * @see #setSeparator
    */
   public void setLabelFields(Fields lf)
   {
      // Null is turned into an empty BaseFields, so getLabelFields never returns null and callers
      // can iterate it without checking.
      if (lf==null)
         labelFields=new BaseFields();
      else
         labelFields = (Fields)lf.clone();
   }
   
   /**
    * Returns the fields to query to enable a label for each <code>Feature</code>.
    * <p/>
    * @return The fields to query in the <code>com.esri.mo.data.feat.Fields</code> object.
    * @see #setLabelFields
    */
   public Fields getLabelFields()
   {
      return labelFields;
   }
   
   /**
    * Sets the separator for the labeling string built from the field values.
    * <p/>
    * @param s The separator (a string).
    * <p/>
    * @see com.esri.mo.map.draw.BaseValueMapLabelRenderer#setLabelFields
    */
   public void setSeparator(String s)
   {
      // Null is rejected because the separator is used directly as a string value.
      if (s==null)
         throw new IllegalArgumentException();
      separator=s;
   }
   
   /**
    * Returns the separator used to define the labeling string built from the field values.
    * <p/>
    * @return The separator for the feature labels (a string).
    * <p/>
    * @see com.esri.mo.map.draw.BaseValueMapLabelRenderer#getLabelFields
    */
   public String getSeparator()
   {
      return separator;
   }
   
   /**
    * Returns the fields that define the value map in the renderer, including the set of label fields.
    * <p/>
    * @return The renderer's fields in a Fields object.
    * 
    * @see #setField
    * @see #getField
    */ 
   public Fields getQueryFields()
   {
      // The lookup field comes first and the label fields follow it. Both are cloned, so changes
      // to the result do not affect this renderer.
      BaseFields fields=new BaseFields();
      fields.addField((Field)getField().clone());      
      fields.addFields((Fields)getLabelFields().clone());
      return fields;
   }

   /**
    * Returns this renderer in AXL (ArcXML) format as a <code>ValueMapLabelRendererElement</code> object.
    * @param doc The XML document object to transform to AXL.
    * @return An XML element representing this renderer.
    * @exception IllegalArgumentException
    * @exception IncompleteDictionaryException
    * @exception IllegalStateException
    * @exception IOException
    */
   public ElementNode toAXL(XmlDocument doc)
      throws IOException
   {
      // validate source document
      if (doc==null)
         throw new IllegalArgumentException();

      // create document fragment and make sure it gets created
      ValueMapLabelRendererElement e=(ValueMapLabelRendererElement)doc.createElement("VALUEMAPLABELRENDERER");
      if (e==null)
         throw new IncompleteDictionaryException();

      // make sure it's defined
      if (getField()==null||getLegendClassCount()<1)
         throw new IllegalStateException();

      // lookup field
      e.setLookUpField(getField().getName());
      //label fields
      Field[] lf = getLabelFields().getFields();
      // Names are joined with commas, not with the separator field. For example, fields NAME and
      // POP give "NAME,POP".
      String lfString = "";
      for (int i = 0;i<lf.length;i++)
      {
         if (i>0)
            lfString += ",";
         lfString+=lf[i].getName();
      }
      // No label fields gives an empty string.
      e.setLabelFields(lfString.trim());
      // copy legend classes
      for (int i=0; i<getLegendClassCount(); i++)
      {
         LegendClass src=getLegendClass(i);
         // The AXL element holds one set of placement settings for the whole renderer. Only the
         // first class's symbol is read, and it must be a TextSymbol or the cast throws
         // ClassCastException.
         if (i==0)
         {
            // label placement properties are taken from the first class's text symbol
            TextSymbol tsym=(TextSymbol)src.getSymbol();
            e.setFeatureWeight(tsym.getFeatureWeight());            
            e.setLabelWeight(tsym.getLabelWeight());
            e.setLabelBufferRatio(tsym.getLabelBufferRatio());
            e.setHowManyLabels(tsym.getHowManyLabels());
            e.setLabelPriorities(tsym.getLabelPrioritiesAsString());
            e.setRotationalAngles(tsym.getRotationalAnglesAsString());
            e.setLineLabelPosition(tsym.getLineLabelPosition());            
         }

         // Each class is written as a range or an exact element according to its own value. The
         // base renderer instead decides this for all classes from class 0.
         if (src.getValue() instanceof Range)
         {
            e.addRange(RangeHelper.toAXL(doc,src,getField()));
         }
         else
         {
            e.addExact(ExactHelper.toAXL(doc,src,getField()));
         }
      }

      // default symbol
      Symbol otherSymbol=getDefaultSymbol();
      // getDefaultSymbol is called a second time here; the copy in otherSymbol is only used for
      // the null check.
      if (otherSymbol!=null)
         e.setOther(OtherHelper.toAXL(doc,getDefaultSymbol()));

      // return new element
      return e;
   }

   /**
    * Reads an AXL (ArcXML) definition of this renderer from an object in memory. For this renderer to read properly, 
    * the element passed in must be a <code>ValueMapLabelRendererElement</code>.
    * <p/> 
    * @param node The renderer in an AXL <code>ValueMapLabelRendererElement</code> object.
    * @exception IOException
    */
   public void fromAXL(ElementNode node)
      throws IOException
   {
      // lookup field must be defined
      if (getField()==null)
         throw new IllegalStateException();

      // need a proper element
      if (node instanceof ValueMapLabelRendererElement==false)
         throw new IllegalArgumentException();

      // iterate valuemaps
      ValueMapLabelRendererElement ee=(ValueMapLabelRendererElement)node;

      // get value map elements
      ValueMapElement[] vme=ee.getValueMap();
      // This is declared outside the loop but reassigned on every pass, so no symbol carries over
      // between elements.
      Symbol symbol = null;

      for (int i=0; i<vme.length; i++)
      {
         Object value=null;
         Symbol legendSymbol = null;
         // Any element that is not a RangeElement is cast to ExactElement. Another ValueMapElement
         // subtype would throw ClassCastException.
         if (vme[i] instanceof RangeElement)
         {
            RangeElement re=(RangeElement)vme[i];
            value=RangeHelper.fromAXL(re,getField());
            legendSymbol=RangeHelper.getSymbol(re);
         }
         else
         {
            ExactElement se=(ExactElement)vme[i];
            value=ExactHelper.getValue(se,getField());
            legendSymbol =ExactHelper.getSymbol(se);
         }

         // A missing or non-text symbol makes the instanceof check below fail and throws
         // IllegalSymbolException. Classes added before the failure stay in the list.
         symbol = legendSymbol;

         // the symbol must be a TextSymbol
         if (symbol instanceof TextSymbol==false)
            throw new IllegalSymbolException();

         // TextSymbol that hold the rest of properties
         TextSymbol tsym = (TextSymbol)symbol;
         // label placement properties come from the renderer element
         tsym.setFeatureWeight(ee.getFeatureWeight());
         // Every class's symbol gets the same placement settings from the renderer element. This
         // mirrors toAXL, which writes them only once.
         tsym.setLabelWeight(ee.getLabelWeight());
         tsym.setLabelBufferRatio(ee.getLabelBufferRatio());
         tsym.setHowManyLabels(ee.getHowManyLabels());
         tsym.setLabelPriorities(ee.getLabelPriorities());
         tsym.setRotationalAngles(ee.getRotationalAngles());
         tsym.setLineLabelPosition(ee.getLineLabelPosition());
         // use the element's label, or the value when none is given
         String label=vme[i].getLabel();
         // A blank or whitespace-only label falls back to the value's text. A null value would
         // throw NullPointerException here.
         if (label==null||label.trim().length()==0)
         {
            label=value.toString();
         }

         // create and add textSymbol legend classes for display purposes
         addLegendClass(new BaseLegendClass(symbol,
                                            value,
                                            label));
      }

      // default symbol
      OtherElement oe=ee.getOther();
      // In this subclass the "other" element only sets the default symbol; it adds no legend
      // class, unlike the base fromAXL.
      if (oe!=null)
         setDefaultSymbol(OtherHelper.fromAXL(oe));
   }

}
