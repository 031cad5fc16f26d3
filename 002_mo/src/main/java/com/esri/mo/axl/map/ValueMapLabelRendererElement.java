package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.util.LinkedList;

/**
 * Represents the AXL value map label renderer element
 * 
 * 
 */
public class ValueMapLabelRendererElement extends RendererElement {
	/**
	 * The node tag string
	 */
	public final static String TagName = "VALUEMAPLABELRENDERER"; //$NON-NLS-1$

	/**
	 * Sets the lookup field
	 * 
	 * @param field
	 */
	public void setLookUpField(String field) {
		setAttribute("lookupfield", field); //$NON-NLS-1$
	}

	/**
	 * Returns the lookup field
	 * 
	 * @return field value
	 */
	public String getLookUpField() {
		return getAttribute("lookupfield"); //$NON-NLS-1$
	}

	/**
	 * Sets the labelfield
	 * 
	 * @param field
	 */
	public void setLabelFields(String field) {
		setAttribute("labelfield", field); //$NON-NLS-1$
	}

	/**
	 * Returns the label field
	 * 
	 * @return label field value
	 */
	public String getLabelFields() {
		return getAttribute("labelfield"); //$NON-NLS-1$
	}

	/**
	 * Adds an exact renderer element
	 * 
	 * @param exact
	 */
	public void addExact(ExactElement exact) {
		Util.appendChild(this, exact);
	}

	/**
	 * Returns an array of exact renderer elements
	 * 
	 * @return An array of exact renderer elements
	 */
	public ExactElement[] getExacts() {
		// Each EXACT child is cast to ExactElement, so a plain element with that tag throws
		// ClassCastException.
		ElementNode[] ens = Util.getChildNodesByTagName(this, "EXACT");
		ExactElement[] r = new ExactElement[ens.length];
		for (int i = 0; i < r.length; i++)
			r[i] = (ExactElement) ens[i];
		return r;
	}

	/**
	 * Adds a range renderer element
	 * 
	 * @param range
	 */
	public void addRange(RangeElement range) {
		Util.appendChild(this, range);
	}

	/**
	 * Returns an array of range renderer elements
	 * 
	 * @return An array of range renderer elements
	 */
	public RangeElement[] getRanges() {
		ElementNode[] ens = Util.getChildNodesByTagName(this, "RANGE");
		RangeElement[] r = new RangeElement[ens.length];
		for (int i = 0; i < r.length; i++)
			r[i] = (RangeElement) ens[i];
		return r;
	}

	/**
	 * Sets the OTHER element
	 * 
	 * @param other
	 */
	public void setOther(OtherElement other) {
		// Replaces the current OTHER child in place, or appends one when none exists.
		Util.replaceChild(this, other, getOther());
	}

	/**
	 * Returns the OtherElement
	 * 
	 * @return The OtherElement
	 */
	public OtherElement getOther() {
		// Matched by suffix, so the first child tag ending in "OTHER" is returned.
		return (OtherElement) Util.getFirstChildNodeByTagNameSuffix(this,
				"OTHER");
	}

	/**
	 * Returns an array of ValueMapElements
	 * 
	 * @return A ValueMapElements array
	 */
	public ValueMapElement[] getValueMap() {
		// Keeps only ValueMapElement children, in document order; cnt always equals the list size,
		// so toArray fills r exactly.
		ElementNode[] elements = Util.getChildNodes(this);
		int cnt = 0;
		LinkedList ll = new LinkedList();
		for (int i = 0; i < elements.length; i++)
			if (elements[i] instanceof ValueMapElement) {
				cnt++;
				ll.add(elements[i]);
			}
		ValueMapElement[] r = new ValueMapElement[cnt];
		ll.toArray(r);
		return r;
	}

	/**
	 * Sets the feature weight (2 high, 1 medium)
	 * 
	 * @param weight
	 */
	public void setFeatureWeight(int weight) {
		// Only 2 and 1 are written; any other value leaves the existing attribute as it was. The
		// getter reads absent or unknown values as 0.
		switch (weight) {
		case 2:
			setAttribute("featureweight", "high_weight"); //$NON-NLS-1$
			break;
		case 1:
			setAttribute("featureweight", "med_weight"); //$NON-NLS-1$
			break;
		}
	}

	/**
	 * Returns the feature weight (2 high, 1 medium, 0 low)
	 * 
	 * @return feature weight
	 */
	public int getFeatureWeight() {
		String ss = getAttribute("featureweight"); //$NON-NLS-1$
		if (Util.isEmptyAttribute(ss))
			return 0;
		if (ss.compareToIgnoreCase("high_weight") == 0)
			return 2;
		if (ss.compareToIgnoreCase("med_weight") == 0)
			return 1;
		return 0;
	}

	/**
	 * Sets the label weight (2 high, 1 medium)
	 * 
	 * @param weight
	 */
	public void setLabelWeight(int weight) {
		switch (weight) {
		case 2:
			setAttribute("labelweight", "high_weight"); //$NON-NLS-1$
			break;
		case 1:
			setAttribute("labelweight", "med_weight"); //$NON-NLS-1$
			break;
		}
	}

	/**
	 * Returns the label weight (2 high, 1 medium, 0 low)
	 * 
	 * @return label weight
	 */
	public int getLabelWeight() {
		String ss = getAttribute("labelweight"); //$NON-NLS-1$
		if (Util.isEmptyAttribute(ss))
			return 0;
		if (ss.compareToIgnoreCase("high_weight") == 0)
			return 2;
		if (ss.compareToIgnoreCase("med_weight") == 0)
			return 1;
		return 0;
	}

	/**
	 * Sets the label buffer ratio
	 * 
	 * @param s
	 */
	public void setLabelBufferRatio(double s) {
		// Zero is never written; an absent attribute already reads back as 0, so the round trip
		// holds.
		if (s != 0)
			setAttribute("labelbufferratio", Util.doubleToString(s)); //$NON-NLS-1$
	}

	/**
	 * Returns the label buffer ratio
	 * 
	 * @return label buffer ratio value
	 */
	public double getLabelBufferRatio() {
		String ss = getAttribute("labelbufferratio"); //$NON-NLS-1$
		if (Util.isEmptyAttribute(ss))
			return 0;
		try {
			return Util.stringToDouble(ss, 0);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Sets how many labels (2 one per shape, 3 one per part)
	 * 
	 * @param h
	 */
	public void setHowManyLabels(int h) {
		// Only 2 and 3 are stored; 1 (one per feature) is represented by the attribute's absence.
		switch (h) {
		case 2:
			setAttribute("howmanylabels", "one_label_per_shape"); //$NON-NLS-1$
			break;
		case 3:
			setAttribute("howmanylabels", "one_label_per_part"); //$NON-NLS-1$
			break;
		}
	}

	/**
	 * Returns the How Many Labels setting (1 one per feature, 2 one per shape,
	 * 3 one per part)
	 * 
	 * @return how many labels setting
	 */
	public int getHowManyLabels() {
		String ss = getAttribute("howmanylabels"); //$NON-NLS-1$
		if (Util.isEmptyAttribute(ss))
			return 1;
		if (ss.compareToIgnoreCase("one_label_per_shape") == 0)
			return 2;
		if (ss.compareToIgnoreCase("one_label_per_part") == 0)
			return 3;
		return 1;
	}

	/**
	 * Sets the label priorities
	 * 
	 * @param s
	 */
	public void setLabelPriorities(String s) {
		// The default list is not stored, because the getter returns the same string when the
		// attribute is absent. A null argument throws.
		if (s.compareToIgnoreCase("2,2,1,4,5,3,2,4") != 0) {
			setAttribute("labelpriorities", s); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the label priorities
	 * 
	 * @return label priorities
	 */
	public String getLabelPriorities() {
		String r = getAttribute("labelpriorities"); //$NON-NLS-1$
		if (Util.isEmptyAttribute(r)) {
			return "2,2,1,4,5,3,2,4";
		}
		return r;
	}

	/**
	 * Sets the rotation angles
	 * 
	 * @param s
	 */
	public void setRotationalAngles(String s) {
		// The all-zero default is left unstored, mirroring the getter's fallback.
		if (s.compareToIgnoreCase("0,0,0,0,0,0,0,0") != 0) {
			setAttribute("rotationalangles", s); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the rotation angles
	 * 
	 * @return rotation angles
	 */
	public String getRotationalAngles() {
		String r = getAttribute("rotationalangles"); //$NON-NLS-1$
		if (Util.isEmptyAttribute(r)) {
			return "0,0,0,0,0,0,0,0";
		}
		return r;
	}

	/**
	 * Sets the line label placement
	 * 
	 * @param pp
	 */
	public void setLineLabelPosition(int pp) {
		// Values are bit flags; the combined cases are unions of single flags: 3 = 1|2, 24 = 8|16,
		// 192 = 64|128, 1028 = 4|1024. Any other value leaves the attribute unchanged.
		switch (pp) {
		case 0:
			setAttribute("linelabelposition", "placenone"); //$NON-NLS-1$
			break;
		case 1:
			setAttribute("linelabelposition", "placeabove"); //$NON-NLS-1$
			break;
		case 2:
			setAttribute("linelabelposition", "placebelow"); //$NON-NLS-1$
			break;
		case 4:
			setAttribute("linelabelposition", "placeontop"); //$NON-NLS-1$
			break;
		case 8:
			setAttribute("linelabelposition", "placeleft"); //$NON-NLS-1$
			break;
		case 16:
			setAttribute("linelabelposition", "placeright"); //$NON-NLS-1$
			break;
		case 32:
			setAttribute("linelabelposition", "placeinline"); //$NON-NLS-1$
			break;
		case 64:
			setAttribute("linelabelposition", "placeatstart"); //$NON-NLS-1$
			break;
		case 128:
			setAttribute("linelabelposition", "placeatend"); //$NON-NLS-1$
			break;
		case 192:
			setAttribute("linelabelposition", "placeateitherend"); //$NON-NLS-1$
			break;
		case 256:
			setAttribute("linelabelposition", "placeparallel"); //$NON-NLS-1$
			break;
		case 512:
			setAttribute("linelabelposition", "placeperpendicular"); //$NON-NLS-1$
			break;
		case 1024:
			setAttribute("linelabelposition", "placehorizontal"); //$NON-NLS-1$
			break;
		case 3:
			setAttribute("linelabelposition", "placeabovebelow"); //$NON-NLS-1$
			break;
		case 24:
			setAttribute("linelabelposition", "placeleftright"); //$NON-NLS-1$
			break;
		case 1028:
			setAttribute("linelabelposition", "placeontophorizontal"); //$NON-NLS-1$
			break;
		}
	}

	/**
	 * Returns line label placement
	 * 
	 * @return label placement
	 */
	public int getLineLabelPosition() {
		int pp = 0;
		String ss = getAttribute("linelabelposition"); //$NON-NLS-1$
		if (Util.isEmptyAttribute(ss))
			return 297;
		// Each test sets the bits for one exact name, so "placenone" matches none of them and
		// yields 0.
		if (ss.compareToIgnoreCase("placeabove") == 0)
			pp |= 1;
		if (ss.compareToIgnoreCase("placebelow") == 0)
			pp |= 2;
		if (ss.compareToIgnoreCase("placeontop") == 0)
			pp |= 4;
		if (ss.compareToIgnoreCase("placeleft") == 0)
			pp |= 8;
		if (ss.compareToIgnoreCase("placeright") == 0)
			pp |= 0x10;
		if (ss.compareToIgnoreCase("placeinline") == 0)
			pp |= 0x20;
		if (ss.compareToIgnoreCase("placeatstart") == 0)
			pp |= 0x40;
		if (ss.compareToIgnoreCase("placeatend") == 0)
			pp |= 0x80;
		if (ss.compareToIgnoreCase("placeparallel") == 0)
			pp |= 0x100;
		if (ss.compareToIgnoreCase("placeperpendicular") == 0)
			pp |= 0x200;
		if (ss.compareToIgnoreCase("placehorizontal") == 0)
			pp |= 0x400;
		if (ss.compareToIgnoreCase("placeabovebelow") == 0)
			pp |= 3;
		if (ss.compareToIgnoreCase("placeleftright") == 0)
			pp |= 24;
		if (ss.compareToIgnoreCase("placeateitherend") == 0)
			pp |= 192;
		if (ss.compareToIgnoreCase("placeontophorizontal") == 0)
			pp |= 1028;
		return pp;
	}
}
