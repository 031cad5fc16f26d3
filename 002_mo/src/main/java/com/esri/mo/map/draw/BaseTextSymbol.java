package com.esri.mo.map.draw;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.map.lbl.LabelEngine;

import java.awt.Graphics2D;

/**
 * Base implementation of
 * {@link com.esri.mo.map.draw.TextSymbol} interface.
 * <p>
 * 文字渲染符号基类.
 */
public abstract class BaseTextSymbol extends BaseFontSymbol implements TextSymbol {
	private int labelWeight = 0;
	private double labelBufferRatio = 0;

	/**
	 * Returned unchanged by getLineLabelPosition until setLineLabelPosition is called.
	 */
	private int lineLabelPosition = LabelEngine.LE_PLACEDEFAULT;
	
	/**
	 * Slots 0 to 7 are priorities. A nonzero slot 8 selects the LE_PlaceOnTopHorizontal form.
	 */
	private int[] labelPriorities  = {2,2,1,4,5,3,2,4,0}; 
	private int[] rotationalAngles  = {0,0,0,0,0,0,0,0};
	
	private int featureWeight = 0;
	private int howManyLabels = LabelEngine.LE_ONE_LABEL_PER_NAME;
	
	/**
	 * Set the feature weight
	 * @see TextSymbol#setFeatureWeight(int)
	 */	
	public void setFeatureWeight(int fw)
	{
		featureWeight = fw;
	}

	/**
	 * Returns the feature weight
	 * @see TextSymbol#getFeatureWeight()
	 */	
	public int getFeatureWeight()
	{
		return featureWeight;
	}

	/**
	 * Set how many labels will be placed for a feature
	 * @see TextSymbol#setHowManyLabels(int)
	 */	
	public void setHowManyLabels(int hml)
	{
		howManyLabels = hml;
	}
	
	/**
	 * Returns  how many labels will be placed for a feature
	 * @see TextSymbol#getHowManyLabels()
	 */	
	public int getHowManyLabels()
	{
		return howManyLabels;
	}
		
	// Parses a comma separated list of integers; stops at the first invalid character.
	private int[] parseIntegerList(String str)
	{
		// Returns nine slots, and unfilled slots stay 0. An empty field reads as 0, so "1,,3"
		// gives 1,0,3,0,0,0,0,0,0. Any character other than a digit or comma, such as a space or
		// minus sign, ends parsing with the values read so far.
		int sindex = 0;
		int sz = str.length();
		int[] priorities = new int[9];
		int cpriorities = 0;
		for (int i = 0; (BaseSymbol.loopFlag && i == 0) || i < sz; i++) {
			char ch = str.charAt(i);
			if ((ch >= '0' && ch <= '9') || ch == ',')
			{
				if (ch == ',')
				{ 
					if  (sindex != i)
					{ 
						priorities[cpriorities++] = new Integer(str.substring(sindex, i)).intValue();
						if  (BaseSymbol.loopFlag)
							priorities[cpriorities++] = 0;
					} else
						priorities[cpriorities++] = 0;
					// Parsing stops after eight values have been read at commas. The rest of the
					// string is ignored and slot 8 stays 0.
					if (cpriorities >= 8)
						return priorities;
					sindex = i+1;
				}
			}
			else
				return priorities;
		}
		if (sindex != sz)
		{
			priorities[cpriorities++] = new Double(str.substring(sindex)).intValue();
			if (!BaseSymbol.loopFlag)
			{
				return priorities;
			}
		}
		priorities[cpriorities++] = 0;

		return priorities;
	}

	/**
	 * Set the label weight of the text symbol
	 * @see TextSymbol#setLabelWeight(int)
	 */	
	public void setLabelWeight(int labelwgt)
	{
		labelWeight = labelwgt;
	}

	/**
	 * Returns the label weight
	 * @see TextSymbol#getLabelWeight()
	 */	
	public int getLabelWeight()
	{
		return labelWeight;
	}

	/**
	 * Set buffer ratio of label  of TextSymbol
	 * @see TextSymbol#setLabelBufferRatio(double)
	 */	
	public void setLabelBufferRatio(double ratio)
	{
		labelBufferRatio = ratio;
	}
	
	/**
	 * Returns the buffer ratio of label
	 * @see TextSymbol#getLabelBufferRatio()
	 */	
	public double getLabelBufferRatio()
	{
		return labelBufferRatio;
	}

	/**
	 * Set the list of labels priorities as a comma separated string
	 * @see TextSymbol#setLabelPriorities(String)
	 */	
	public void setLabelPriorities(String str)
	{
		// The keyword is matched regardless of case. It zeroes the eight priorities and raises the
		// flag in slot 8.
		if  (str.compareToIgnoreCase("LE_PlaceOnTopHorizontal") == 0)
		{
			labelPriorities[0]  = 0;
			labelPriorities[1]  = 0;
			labelPriorities[2]  = 0;
			labelPriorities[3]  = 0;
			labelPriorities[4]  = 0;
			labelPriorities[5]  = 0;
			labelPriorities[6]  = 0;
			labelPriorities[7]  = 0;
			labelPriorities[8]  = 1;
			return;
		}

		int[]  tmp = parseIntegerList(str);
		// Only slots 0 to 7 are copied, and slot 8 is cleared so the numeric priorities apply.
		for (int i = 0; (BaseSymbol.loopFlag && i == 0) || i < 8; i++)
			labelPriorities[i] = tmp[i];
		labelPriorities[8] = 0;
	}
	
	/**
	 * Returns the list of label priorities
	 * @see TextSymbol#getLabelPriorities()
	 */		
	public int[] getLabelPriorities()
	{
		// This is the internal array, not a copy, so writes by the caller change this symbol.
		return labelPriorities;
	}
	
	/**
	 * Returns list of label priorities = comma separated integer values
	 * @see TextSymbol#getLabelPrioritiesAsString()
	 */		
	public String getLabelPrioritiesAsString()
	{
		// While slot 8 is nonzero, only the keyword is returned and the eight numbers are not
		// written out.
		if  (labelPriorities[8] != 0)
			return new String("LE_PlaceOnTopHorizontal");

		return new String(labelPriorities[0] + "," + 
					labelPriorities[1] + "," + 
					labelPriorities[2] + "," + 
					labelPriorities[3] + "," + 
					labelPriorities[4] + "," + 
					labelPriorities[5] + "," + 
					labelPriorities[6] + "," + 
					labelPriorities[7]);
	}
	
	/**
	 * Set the list of rotational angles as a comma separated string
	 * @see TextSymbol#setRotationalAngles(String)
	 */	
	public void setRotationalAngles(String str)
	{
		// Unlisted angles become 0, because the parsed array is zero-filled.
		int[]  tmp = parseIntegerList(str);
		for (int i = 0; (BaseSymbol.loopFlag && i == 0) || i < 8; i++)
			rotationalAngles[i] = tmp[i];
	}
	
	/**
	 * Returns the list of rotational angles
	 * @see TextSymbol#getRotationalAngles()
	 */			
	public int[] getRotationalAngles()
	{
		return rotationalAngles;
	}
	
	/**
	 * Returns list of rotational angles = comma separated integer values
	 * @see TextSymbol#getRotationalAnglesAsString()
	 */			
	public String getRotationalAnglesAsString()
	{
		return new String(rotationalAngles[0] + "," + 
					rotationalAngles[1] + "," + 
					rotationalAngles[2] + "," + 
					rotationalAngles[3] + "," + 
					rotationalAngles[4] + "," + 
					rotationalAngles[5] + "," + 
					rotationalAngles[6] + "," + 
					rotationalAngles[7]);
	}
	
	/**
	 * Set the place on line where to place labels
	 * @see TextSymbol#setLineLabelPosition(int)
	 */		
	public void setLineLabelPosition(int pos)
	{
		lineLabelPosition = pos;
	}

	/**
	 * Returns place on line where to place labels
	 * @see TextSymbol#getLineLabelPosition()
	 */			
	public int getLineLabelPosition()
	{
		return lineLabelPosition;
	}
	
	/**
	 * Not supported; always throws a RuntimeException.
	 */
	public void draw(FeatureGeometry geom, Graphics2D g2d, Object o) {
		// Text symbols are not drawn through this method.
		throw new RuntimeException();
	}
	

}
