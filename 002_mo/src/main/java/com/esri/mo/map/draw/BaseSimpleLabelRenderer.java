/*
 * Labels features with a text symbol and a set of label fields joined by a separator. The label
 * fields alone make up the query fields. toAXL writes the fields, the symbol's placement settings
 * and the nested text symbol as one element. fromAXL restores the symbol and placement settings
 * only, so the label fields stay as they were.
 */
package com.esri.mo.map.draw;

import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.axl.map.SimpleLabelRendererElement;
import com.esri.mo.axl.map.TextSymbolElement;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
* BaseSimpleLabelRenderer implements the LabelRenderer interface. 
* @see com.esri.mo.map.draw.BaseSimpleRenderer
*
*/
public class BaseSimpleLabelRenderer extends BaseSimpleRenderer implements LabelRenderer
{
  private Fields labelFields = null;
  private String separator = " ";
  
  /**
   * Starts with no label fields and a SimpleTextSymbol.
   */
  public BaseSimpleLabelRenderer ()
  {
    labelFields = new BaseFields();
    setSymbol(new SimpleTextSymbol());
  }
  
  /**
   * Copies the fields and symbol; the copy keeps the default single-space separator and has no
   * layer.
   */
  public Object clone ()
  {
    BaseSimpleLabelRenderer simplelabelrenderer = new BaseSimpleLabelRenderer();
    simplelabelrenderer.setLabelFields((Fields)getLabelFields().clone());
    simplelabelrenderer.setSymbol((Symbol)getSymbol().clone());
    return simplelabelrenderer;
  }
  
  /**
   * A null field clears the label fields, because setLabelFields turns null into an empty set.
   */
  public void setLabelField (Field labelfield)
  {
    BaseFields baseFields = null;
    if (labelfield != null)
    {
      baseFields = new BaseFields();
      baseFields.addField(labelfield);
    }
    setLabelFields(baseFields);
  }
  
  /**
   * With BaseSymbol.controlFlag true a null argument falls through to fields.clone() and throws
   * NullPointerException.
   */
  public void setLabelFields (Fields fields)
  {
    if (fields == null)
    {
     labelFields = new BaseFields();
     if(!BaseSymbol.controlFlag)
         return;
    }
    labelFields = (Fields)fields.clone();
  }
  
  public Fields getLabelFields ()
  {
    return this.labelFields;
  }
  
  public void setSeparator (String seperator)
  {
    if (seperator == null) throw new IllegalArgumentException();
    separator = seperator;
  }
  
  public String getSeparator ()
  {
    return separator;
  }
  
  /**
   * Only the label fields are queried; the shape field is added separately where needed, as in
   * getSampleFeature.
   */
  public Fields getQueryFields ()
  {
    return (Fields)labelFields.clone();
  }
  
  /**
   * Requires a TextSymbol and at least one label field, otherwise IllegalStateException. The
   * separator is not written.
   */
  public ElementNode toAXL (XmlDocument document) throws IOException
  {
    if (document == null) throw new IllegalArgumentException();
    SimpleLabelRendererElement element = (SimpleLabelRendererElement)document.createElement("SIMPLELABELRENDERER");
    if (element == null) throw new IncompleteDictionaryException();
    Symbol symbol = this.getSymbol();
    if (symbol == null || symbol instanceof TextSymbol == false) throw new IllegalStateException();
    TextSymbol textSymbol = (TextSymbol)symbol;
    Fields fields = this.getLabelFields();
    if (fields.getNumFields() == 0) throw new IllegalStateException();
    String field = fields.getField(0).getName();
    // join the label field names with commas
    int i = 1;
    boolean needCheck = (BaseSymbol.controlFlag)?false:true;
    // Fields NAME and POP give "NAME,POP".
    while (true)
    {
      if (needCheck)
      {
        if (i >= fields.getNumFields())
          break;
        needCheck = false;
        continue;
      }
      field = new StringBuffer().append(field).append(",").append(fields.getField(i).getName()).toString();
      i++;
      needCheck = true;
    }
    element.setLabelFields(field);
    // Placement settings live on the text symbol but are written on the renderer element, beside
    // the symbol's own nested element.
    element.setFeatureWeight(textSymbol.getFeatureWeight());
    element.setLabelWeight(textSymbol.getLabelWeight());
    element.setLabelBufferRatio(textSymbol.getLabelBufferRatio());
    element.setHowManyLabels(textSymbol.getHowManyLabels());
    element.setLabelPriorities(textSymbol.getLabelPrioritiesAsString());
    element.setRotationalAngles(textSymbol.getRotationalAnglesAsString());
    element.setLineLabelPosition(textSymbol.getLineLabelPosition());
    TextSymbolElement textsymbol = (TextSymbolElement)textSymbol.toAXL(document);
    element.setTextSymbol(textsymbol);
    return element;
  }
  
  /**
   * Requires a nested text symbol. The placement settings are copied from the renderer element
   * back onto the rebuilt symbol before it replaces the current one.
   */
  public void fromAXL (ElementNode node) throws IOException
  {
    if(!(node instanceof SimpleLabelRendererElement))
        throw new IllegalArgumentException();
    SimpleLabelRendererElement element = (SimpleLabelRendererElement)node;
    TextSymbolElement textsymbol = element.getTextSymbol();
    if(textsymbol == null)
        throw new IllegalArgumentException();
    TextSymbol textSymbol = (TextSymbol)BaseTextSymbol.createSymbolFromAXL(textsymbol);
    textSymbol.setFeatureWeight(element.getFeatureWeight());
    textSymbol.setLabelWeight(element.getLabelWeight());
    textSymbol.setLabelBufferRatio(element.getLabelBufferRatio());
    textSymbol.setHowManyLabels(element.getHowManyLabels());
    textSymbol.setLabelPriorities(element.getLabelPriorities());
    textSymbol.setRotationalAngles(element.getRotationalAngles());
    textSymbol.setLineLabelPosition(element.getLineLabelPosition());
    this.setSymbol(textSymbol);
  }
}
