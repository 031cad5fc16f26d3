package com.esri.mo.map.dpy;

import com.esri.mo.axl.geom.PointElement;
import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.map.draw.BaseSymbol;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
 * Acetate element for an AXL POINT. The coordinate string and symbol read by fromAXL are what
 * toAXL writes back.
 */
public class AcetatePoint extends BaseFeatureElement implements AXLSerializable {

	private String coord;
	BaseSymbol sym;
	BaseField shapeFld;
	BaseFields flds;
	BaseFeature feat;

	public AcetatePoint() {
		super(null);
	}

	public ElementNode toAXL(XmlDocument doc) throws IOException {

		if (doc == null){
			throw new IllegalArgumentException();
		}
		// The cast assumes the document creates a PointElement for the "POINT" tag.
		PointElement pe = (PointElement)doc.createElement("POINT");//$NON-NLS-1$
		if (coord != null)
			pe.setCoord(coord);

		// The symbol is written only if it can serialize itself to AXL; otherwise the POINT
		// carries just its coordinate.
		if ((sym != null) && (sym instanceof AXLSerializable))
			pe.setSymbolElement(((AXLSerializable)sym).toAXL(doc));

		return pe;
	}

	public void fromAXL(ElementNode node) throws IOException
	{
		if (node == null){
			throw new IOException();
		}
		// Nodes of any other type are ignored, and the element keeps its previous state.
		if (!(node instanceof PointElement))
			return;

		PointElement point = (PointElement)node;
		coord = point.getCoord();

		feat = new BaseFeature();
		// Creating a BaseFields for the Feature
		flds = new BaseFields(1);
		// Creating a BaseField for the Shape field and adding it to
		// the flds
		shapeFld = new BaseField("#SHAPE#",
					-98, 0, 0);
		flds.addField(shapeFld);
		// Assigning the flds to the Feature object
		feat.setFields(flds);
		// Creating the "vals" array that will hold the feature value
		Object[] vals = new Object[1];
		// Creating the BaseMultiPoint to add it to the "vals" array
		BaseMultiPoint mPoint = new BaseMultiPoint();
		// The points array must be set before getPoints() is used below. The geometry is a single
		// fixed point at (1,1), not built from coord.
		mPoint.setPoints(new BasePointsArray());
		mPoint.getPoints().addPoint(new Point(1.0,1.0));
		vals[0] = mPoint;
		// Assigning the feature  value
		feat.setValues(vals);
		// Assigning the feature to this Acetate element
		this.setFeature(feat);
		// With no symbol element, sym keeps whatever value it already had.
		if (point.getSymbolElement() == null)
			return;
		sym = BaseSymbol.createSymbolFromAXL(point.getSymbolElement());
	}
}
