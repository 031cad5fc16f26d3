package com.esri.mo.map.dpy;

import com.esri.mo.axl.geom.PolygonElement;
import com.esri.mo.axl.map.AXLSerializable;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BaseRing;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.map.draw.BaseSymbol;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
 * Acetate element for an AXL POLYGON. The coordinate string and symbol read by fromAXL are what
 * toAXL writes back.
 */
public class AcetatePolygon extends BaseFeatureElement implements AXLSerializable {

	private String coords;
	BaseSymbol sym;
	BaseField shapeFld;
	BaseFields flds;
	BaseFeature feat;

	public AcetatePolygon() {
		super(null);
	}

	public ElementNode toAXL(XmlDocument doc) throws IOException {

		if (doc == null){
			throw new IllegalArgumentException();
		}
		// The cast assumes the document creates a PolygonElement for the "POLYGON" tag.
		PolygonElement pe = (PolygonElement)doc.createElement("POLYGON");//$NON-NLS-1$
		if (coords != null)
			pe.setCoords(coords);

		// The symbol is written only if it can serialize itself to AXL; otherwise the POLYGON
		// carries just its coordinates.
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
		if (!(node instanceof PolygonElement))
			return;

		PolygonElement poly = (PolygonElement)node;
		coords = poly.getCoords();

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
		// Creating the BasePolygon to add it to the "vals" array
		BasePolygon poly1 = new BasePolygon();
		// Create the BasePointsArray and add the points
		BasePointsArray bpar = new BasePointsArray();
		// Fixed ring of five points, not built from coords. The first and last points are both
		// (0,0), so the ring is closed.
		bpar.addPoint(new Point(0.0,0.0));
		bpar.addPoint(new Point(0.0,400.0));
		bpar.addPoint(new Point(400.0,13.0));
		bpar.addPoint(new Point(0.0,13.0));
		bpar.addPoint(new Point(0.0,0.0));
		// Set the ring as the polygon's exterior ring
		poly1.setExteriorRing(new BaseRing(bpar),0);
		vals[0] = poly1;
		// Assigning the feature  value
		feat.setValues(vals);
		// Assigning the feature to this Acetate element
		this.setFeature(feat);
		// With no symbol element, sym keeps whatever value it already had.
		if (poly.getSymbolElement() == null)
			return;
		sym = BaseSymbol.createSymbolFromAXL(poly.getSymbolElement());
	}
}
