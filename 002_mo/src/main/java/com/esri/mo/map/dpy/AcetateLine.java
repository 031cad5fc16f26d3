package com.esri.mo.map.dpy;

import com.esri.mo.axl.geom.LineElement;
import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.map.draw.BaseSymbol;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
 * Acetate element for an AXL LINE. The coordinate string and symbol read by fromAXL are what toAXL
 * writes back.
 */
public class AcetateLine extends BaseFeatureElement implements AXLSerializable {

	private String coords;
	BaseSymbol sym;
	BaseField shapeFld;
	BaseFields flds;
	BaseFeature feat;

	public AcetateLine() {
		super(null);
	}

	public ElementNode toAXL(XmlDocument doc) throws IOException {

		if (doc == null){
			throw new IllegalArgumentException();
		}
		// The cast assumes the document creates a LineElement for the "LINE" tag.
		LineElement le = (LineElement)doc.createElement("LINE");//$NON-NLS-1$
		if (coords != null)
			le.setCoords(coords);

		// The symbol is written only if it can serialize itself to AXL; otherwise the LINE carries
		// just its coordinates.
		if ((sym != null) && (sym instanceof AXLSerializable))
			le.setSymbolElement(((AXLSerializable)sym).toAXL(doc));

		return le;
	}

	public void fromAXL(ElementNode node) throws IOException
	{
		if (node == null){
			throw new IOException();
		}
		// Nodes of any other type are ignored, and the element keeps its previous state.
		if (!(node instanceof LineElement))
			return;

		LineElement line = (LineElement)node;
		coords = line.getCoords();

		// The feature geometry is a fixed two-point polyline from (1,1) to (2,2), not built from
		// coords.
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
		// Creating the BasePolyline to add it to the "vals" array
		BasePolyline poly = new BasePolyline();
		BasePointsArray bpar = new BasePointsArray();
		bpar.addPoint(new Point(1.0,1.0));
		bpar.addPoint(new Point(2.0,2.0));
		poly.setPath(new BasePath(bpar),0);
		vals[0] = poly;
		// Assigning the feature  value
		feat.setValues(vals);
		// Assigning the feature to this Acetate element
		this.setFeature(feat);
		// With no symbol element, sym keeps whatever value it already had.
		if (line.getSymbolElement() == null)
			return;
		sym = BaseSymbol.createSymbolFromAXL(line.getSymbolElement());
	}
}
