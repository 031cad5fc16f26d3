package com.esri.mo.axl.map;

/**
 * AXL class implementation of WDX SIMPLELABELRENDERER
 */

public class SimpleLabelRendererElement extends RendererElement
{
	public static final String TagName = "SIMPLELABELRENDERER";
	
	/**
	 * Method to return the value of the public int RendererElement instance var.
	 * @return
	 * 		Label line position as a combination of line label position flags
	*/
	public int getLineLabelPosition()
	{
		String attrValue = getAttribute("linelabelposition");
		int labelPos = 0;

		// 297 is 256 + 32 + 8 + 1: parallel, inline, left and above.
		if (Util.isEmptyAttribute(attrValue))  // the default value: above | left | inline | parallel
			return 297; 

		// Each test matches the whole attribute; single-position names set one bit and combined
		// names such as "placeabovebelow" or "placeontophorizontal" set their combined bits.
		if ((attrValue.compareToIgnoreCase("placeabove"))==0)
			labelPos |= 1;
		if ((attrValue.compareToIgnoreCase("placebelow"))==0)
			labelPos |= 2;
		if ((attrValue.compareToIgnoreCase("placeontop"))==0)
			labelPos |= 4;
		if ((attrValue.compareToIgnoreCase("placeleft"))==0)
			labelPos |= 8;
		if ((attrValue.compareToIgnoreCase("placeright"))==0)
			labelPos |= 16;
		if ((attrValue.compareToIgnoreCase("placeinline"))==0)
			labelPos |= 32;
		if ((attrValue.compareToIgnoreCase("placeatstart"))==0)
			labelPos |= 64;
		if ((attrValue.compareToIgnoreCase("placeatend"))==0)
			labelPos |= 128;
		if ((attrValue.compareToIgnoreCase("placeparallel"))==0)
			labelPos |= 256;
		if ((attrValue.compareToIgnoreCase("placeperpendicular"))==0)
			labelPos |= 512;
		if ((attrValue.compareToIgnoreCase("placehorizontal"))==0)
			labelPos |= 1024;
		if ((attrValue.compareToIgnoreCase("placeabovebelow"))==0)
			labelPos |= 3;
		if ((attrValue.compareToIgnoreCase("placeleftright"))==0)
			labelPos |= 24;
		if ((attrValue.compareToIgnoreCase("placeateitherend"))==0)
			labelPos |= 192;
		if ((attrValue.compareToIgnoreCase("placeontophorizontal"))==0)
			labelPos |= 1028;

		return labelPos;
	}
	
	/**
	 * Only the listed values are written; any other flag combination leaves the attribute as it
	 * was. Combined cases map 3, 24, 192 and 1028 to single names, which getLineLabelPosition
	 * turns back into the same bits.
	 */
	public void setLineLabelPosition(int lblAlign){

		switch(lblAlign)
		{
		case 0:
			setAttribute("linelabelposition","placenone");
			break;
		case 1:
			setAttribute("linelabelposition","placeabove");
			break;
		case 2:
			setAttribute("linelabelposition","placebelow");
			break;
		case 3:
			setAttribute("linelabelposition","placeabovebelow");
			break;
		case 4:
			setAttribute("linelabelposition","placeontop");
			break;
		case 8:
			setAttribute("linelabelposition","placeleft");
			break;
		case 16:
			setAttribute("linelabelposition","placeright");
			break;
		case 24:
			setAttribute("linelabelposition","placeleftright");
			break;
		case 32:
			setAttribute("linelabelposition","placeinline");
			break;
		case 64:
			setAttribute("linelabelposition","placeatstart");
			break;
		case 128:
			setAttribute("linelabelposition","placeatend");
			break;
		case 192:
			setAttribute("linelabelposition","placeateitherend");
			break;
		case 256:
			setAttribute("linelabelposition","placeparallel");
			break;
		case 512:
			setAttribute("linelabelposition","placeperpendicular");
			break;
		case 1024:
			setAttribute("linelabelposition","placehorizontal");
			break;
		case 1028: // horizontal | on top
			// The last case has no break, which is harmless because nothing follows it.
			setAttribute("linelabelposition","placeontophorizontal");
		}
		
	}
	
	/**
	 * Method to return the value of the public String RendererElement instance var.
	 * @return
	 * 		RotationalAngles string keeps the Rotational Angels from the SimpleLabelRenderer 
	 */
	public String getRotationalAngles()
	{
		String attrValue = getAttribute("rotationalangles");

		if (Util.isEmptyAttribute(attrValue))  // the default value
			return  "0,0,0,0,0,0,0,0";  
		
		return attrValue;
	}
	
	public void setRotationalAngles(String strAngles){

		// The default string is not written, leaving the attribute absent; a value set earlier is
		// then kept, not reset. A null argument throws NullPointerException.
		if ((strAngles.compareToIgnoreCase("0,0,0,0,0,0,0,0"))==0)
			return;
		
		setAttribute("rotationalangles",strAngles);
	}
	
	/**
	 * Method to return the value of the public String RendererElement instance var.
	 * @return
	 * 		LabelPriorities string keeps the static Label Priorities from the SimpleLabelRenderer 
	 */
	public String getLabelPriorities()
	{
		String attrValue = getAttribute("labelpriorities");

		if (Util.isEmptyAttribute(attrValue))  // the default value
			return  "2,2,1,4,5,3,2,4";

		return attrValue;
	}
	
	public void setLabelPriorities(String strLabelPriorities){
		
		// As with rotational angles, the default string is skipped, so an earlier non-default
		// value stays in place; null throws.
		if ((strLabelPriorities.compareToIgnoreCase("2,2,1,4,5,3,2,4"))==0)
			return;
		
		setAttribute("labelpriorities",strLabelPriorities);
	}
	
	/**
	 * Method to return the value of the public int RendererElement instance var.
	 * @return
	 * 		How Many Labels Method: 1 all, 2 one label per shape, 3 one label per part
	 */
	public int getHowManyLabels()
	{
		String attrValue = getAttribute("howmanylabels");

		if (Util.isEmptyAttribute(attrValue))
			return 1;

		// Any unrecognised text reads as 1, the same as a missing attribute.
		if ((attrValue.compareToIgnoreCase("one_label_per_shape"))==0)
			return 2;
		if ((attrValue.compareToIgnoreCase("one_label_per_part"))==0)
			return 3;

		// default
		return 1;
	}
	
	public void setHowManyLabels(int how){
	
		// Passing 1 writes nothing, so a value of 2 or 3 set earlier is not cleared.
		switch(how)
		{
		case 2:
			setAttribute("howmanylabels","one_label_per_shape");
			break;
		case 3:
			setAttribute("howmanylabels","one_label_per_part");
			break;
		}				
	}
	
	/**
	 * Method to return the value of the public double RendererElement instance var.
	 * @return
	 * 		LabelBufferRatio Method 
	 */
	public double getLabelBufferRatio()
	{
		String attrValue = getAttribute("labelbufferratio");

		if (Util.isEmptyAttribute(attrValue))
			return  0.0 ;

		try {
			return Util.stringToDouble(attrValue, 0.0);
		}
		catch (Exception ex) {
			return 0.0;
		}		
	}

	public void setLabelBufferRatio(double blsRatio){
		
		// Zero is not written, so a ratio set earlier is left as it was; getLabelBufferRatio
		// reports 0 only when the attribute is absent or unreadable.
		if (blsRatio==0)
			return;
		
		String attrValue = Util.doubleToString(blsRatio);
				
		setAttribute("labelbufferratio",attrValue);
	}
	
	
	/**
	 * Method to return the value of the public int RendererElement instance var.
	 * @return
	 * 		LabelWeight Method (0 low, 1 medium, 2 high). If  no "labelweight" attribute is found, the default is 0
	 */
	
	public int getLabelWeight()
	{
		String attrValue = getAttribute("labelweight");

		if (Util.isEmptyAttribute(attrValue))
			return  0 ;

		if ((attrValue.compareToIgnoreCase("high_weight"))==0)
			return 2;
		if ((attrValue.compareToIgnoreCase("med_weight"))==0)
			return 1 ;

		// default
		return  0 ;
	}
	
	public void setLabelWeight(int lblWeight){

		// Passing 0 writes nothing, so an earlier high or medium weight stays in effect.
		switch (lblWeight)
		{
		case 2:
			setAttribute("labelweight","high_weight");
			break;
		case 1:
			setAttribute("labelweight","med_weight");
			break;
		}
		
	}
	
	/**
	 * Method to return the value of the public int RendererElement instance var.
	 * @return
	 * 		FeatureWeight Method (0 low, 1 medium, 2 high)
	 */
	
	public int getFeatureWeight()
	{
		String attrValue = getAttribute("featureweight");   
			
		if (Util.isEmptyAttribute(attrValue))
			return  0;

		if ((attrValue.compareToIgnoreCase("high_weight"))==0)
			return 2 ;
		if ((attrValue.compareToIgnoreCase("med_weight"))==0)
			return 1  ;

		// default
		return  0 ;
	}
	
	public void setFeatureWeight(int ftrWeight){

		// As with label weight, 0 is not written and cannot lower an existing weight.
		switch (ftrWeight)
		{
		case 2:
			setAttribute("featureweight","high_weight");
			break;
		case 1:
			setAttribute("featureweight","med_weight");
			break;
		}
	}
	
	
	/**
	 * Returns the label symbol element(s).
	 *
	 * @return  text symbol element(s)
	 *
	 */
	public TextSymbolElement getTextSymbol()
	{	
		// Takes the first child whose tag ends in "SYMBOL"; the cast throws ClassCastException if
		// that child is not a SymbolElement.
		SymbolElement symbol = (SymbolElement) Util.getFirstChildNodeByTagNameSuffix(this, "SYMBOL");
		if (symbol == null)
			return null;
		if (symbol instanceof CalloutMarkerSymbolElement)
		   return (TextSymbolElement) symbol;
		if (symbol instanceof RasterShieldSymbolElement)
		   return (TextSymbolElement) symbol;
		if (symbol instanceof SimpleShieldSymbolElement)
		   return (TextSymbolElement) symbol;
		if (symbol instanceof TextMarkerSymbolElement)
		     return (TextSymbolElement) symbol;
		if (symbol instanceof ChartSymbolElement)
		     return (TextSymbolElement) symbol;
		// Each branch casts to TextSymbolElement, so a subtype that is not a TextSymbolElement
		// throws ClassCastException there; only other symbol types reach the
		// IllegalArgumentException.
		if (symbol instanceof TextSymbolElement)
			return (TextSymbolElement) symbol;
		else
			throw new IllegalArgumentException();
	}

	
	/**
	 * Sets the label symbol for the renderer.  
	 *
	 * @param labelSymbol the new label symbol, replacing the current one
	*/
	public void setTextSymbol(TextSymbolElement labelSymbol)
	{
		// The replacement target is the current text symbol, which may be null when none exists
		// yet.
		TextSymbolElement txt = getTextSymbol();
		Util.replaceChild(this, labelSymbol, txt);
	}
	
	/**
	 * Method to return the value of the public String RendererElement instance var.
	 * @return
	 * 		LabelFields multiplefieldsstring
	 */
	public String getLabelFields()
	{
		return getAttribute("field");
	}
	
	public void setLabelFields(String nb)
	{
		setAttribute("field", nb);
	}
}
