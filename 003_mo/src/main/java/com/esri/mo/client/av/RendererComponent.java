/*
 * Builds map layers and their renderers from a series of AXL requests to an ArcViewIMS instance.
 * Add creates the current layer, Field adds fields to its feature class, Renderer picks a simple
 * or value-map renderer, ValueMap sets the class value, and the three symbol requests build a
 * symbol that applySymbol attaches. The fields layer, scale, value and fieldName carry state
 * between calls, so order matters: Add, then Field and Renderer, then a ValueMap before each
 * symbol. Requests other than Add that come before a layer or renderer exists are ignored.
 */
package com.esri.mo.client.av;

import com.esri.mo.cs.geom.Global;
import com.esri.mo.data.feat.BaseFeatureClass;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.Field;
import com.esri.mo.map.draw.ArcFont;
import com.esri.mo.map.draw.BaseLegendClass;
import com.esri.mo.map.draw.BaseRange;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.BaseSymbol;
import com.esri.mo.map.draw.BaseValueMapRenderer;
import com.esri.mo.map.draw.SimpleFillSymbol;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.map.draw.TrueTypeMarkerSymbol;
import com.esri.mo.util.MessageCentre;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * AXL <i>Renderer</i> component implementation.
 */
final class RendererComponent extends BaseComponent {
	private final ArcViewIMS ims;
	/**
	 * Layer made by the latest Add request; later requests modify it, and the next Add replaces
	 * it.
	 */
	private ArcViewIMS.ServerLayerInfo layer;
	
	private int[][] requestTypes;
	
	protected final int METHOD_POLYGON_SYMBOL, METHOD_LINE_SYMBOL, METHOD_TEXT_MARKER_SYMBOL, 
							METHOD_VALUE_MAP, METHOD_RENDERER, METHOD_FIELD, METHOD_ADD;
	
	RendererComponent(ArcViewIMS ims, ImsAccessMarker am) {
		this(ims);
	}
	
	/**
	 * Value or BaseRange from the latest ValueMap request, used with fieldName for the legend
	 * class; it is not reset, so a symbol without a preceding ValueMap reuses the previous value.
	 */
	private Object value;
	private String fieldName;
	/**
	 * Multiplier from the latest Renderer request, applied to line widths and polygon outline
	 * widths.
	 */
	private Double scale;

	/**
	 * A simple renderer takes the symbol as its only symbol; any other renderer is cast to
	 * BaseValueMapRenderer and gets a new legend class built from the current value and fieldName.
	 */
	private void applySymbol(Symbol symbol) {
		if (layer.renderer instanceof BaseSimpleRenderer) {
			((BaseSimpleRenderer)layer.renderer).setSymbol(symbol);
		} else {
			((BaseValueMapRenderer)layer.renderer).addLegendClass(new BaseLegendClass(symbol, value, fieldName));			
		}
	}
	
	/**
	 * Expects "r,g,b", e.g. "255,0,128" gives Color(255,0,128). Fewer than three tokens throw
	 * NoSuchElementException, non-numbers throw NumberFormatException and components outside 0–255
	 * throw IllegalArgumentException; any extra tokens are ignored.
	 */
	private Color parseColor(String str) {
		StringTokenizer st = new StringTokenizer(str,",");
		int r = Integer.parseInt(st.nextToken());
		int g = Integer.parseInt(st.nextToken());
		int b = Integer.parseInt(st.nextToken());
		return new Color(r,g,b);
	}
	
	public void ParserCallback(int methodId, Vector params) throws Exception {
		switch (methodId) {
			case 0: // METHOD_ADD
        // Only the first three parameters are required: dynamic defaults to true, the coordinate
        // system to 2 and the extent to null when the request has fewer than 4, 5 or 6 values.
        layer = ArcViewIMS.createLayer(ims,
							(String)params.elementAt(0),							// image Format
							((Boolean)params.elementAt(1)).booleanValue(),		// uses TP
							((Boolean)params.elementAt(2)).booleanValue(),		// uses IID/IKC 
							(params.size() < 4 ? true : ((Boolean)params.elementAt(3)).booleanValue()),	// Dynamic layer
							(params.size() < 5 ? 2 : ((Integer)params.elementAt(4)).intValue()),				// Feature coordinate system
							(params.size() < 6 ? null : Global.parseEnvelope(null,(String)params.elementAt(5)))); // Extent
				break;
				
			case 1: // METHOD_FIELD
				// Fields are added only when the dataset is a ServerFeatureClass; otherwise the
				// request is silently dropped.
				if (layer != null && layer.getDataset() instanceof ArcViewIMS.ServerFeatureClass) {
					ArcViewIMS.ServerFeatureClass fc = (ArcViewIMS.ServerFeatureClass)layer.getDataset();
					fc.addField(new BaseField((String)params.elementAt(0),
												((Integer)params.elementAt(1)).intValue(),
												((Integer)params.elementAt(2)).intValue(),
												((Integer)params.elementAt(3)).intValue()));
				}
				break;
				
			case 2: // METHOD_RENDERER
				if (layer != null) {
					String type = (String)params.elementAt(0);
					// Scale is stored before the type is checked, so it changes even when the type
					// is not recognised or the field is not found.
					scale = (Double)params.elementAt(1);
					if (type.equalsIgnoreCase("simple")) {
						layer.renderer = new BaseSimpleRenderer();
					} else if (type.equalsIgnoreCase("valuemap")) {
						// A value-map renderer needs a third parameter naming a field; if
						// findField does not find it, the layer keeps its previous renderer.
						BaseFeatureClass bfc = (BaseFeatureClass)((ArcViewIMS.ServerFeatureClass)layer.getDataset());
						
						BaseValueMapRenderer vmr = new BaseValueMapRenderer();
						// This local shadows the fieldName field, so the name given here is not
						// what applySymbol later uses.
						String fieldName = (String)params.elementAt(2);
						
						int index = bfc.getFields().findField(fieldName);
						if (index >= 0) {
							vmr.setField(bfc.getFields().getField(index));
							layer.renderer = vmr;
						}
					}
				}
				break;
				
			case 3: // METHOD_VALUE_MAP
				if (layer != null && layer.renderer != null) {
					if (layer.renderer instanceof BaseValueMapRenderer) {
						BaseValueMapRenderer mvr = (BaseValueMapRenderer)layer.renderer;
						if (mvr.getField() !=null) {
							Field fld = mvr.getField();
							
							// The field name is recorded before the type is checked, so it changes
							// even when parsing fails.
							fieldName = (String)params.elementAt(0);
							
							String type = (String)params.elementAt(1);
							try {
								// "unique" parses one value with the renderer's Field, and "range"
								// parses two into a BaseRange, e.g. "0","100" gives the range from
								// the parsed 0 to 100. Any other type leaves value unchanged, as
								// does a parse error, a missing fourth parameter or a failed
								// Comparable cast, each of which is caught and logged.
								if (type.equalsIgnoreCase("unique")) {
									value = fld.parse((String)params.elementAt(2));
								} else if (type.equalsIgnoreCase("range")) {
									Object from = fld.parse((String)params.elementAt(2));
									
									Object to = fld.parse((String)params.elementAt(3));
									
									value = new BaseRange((Comparable)from, (Comparable)to);
								}
							} catch (Exception e) {
								MessageCentre.get().log(this, e);
							}
						}
					}
				}
				break;
				
			case 4: // METHOD_TEXT_MARKER_SYMBOL
				if (layer != null && layer.renderer != null) {
					TrueTypeMarkerSymbol tmSymbol = new TrueTypeMarkerSymbol();
					tmSymbol.setColor(parseColor((String)params.elementAt(0)));
					Integer size = (Integer)params.elementAt(1);
					int angle = ((Integer)params.elementAt(2)).intValue();
					String fontName = (String)params.elementAt(3);
					String fontStyle = (String)params.elementAt(4);
					// Any style name other than Normal, Bold or Italic, compared ignoring case,
					// gives ArcFont.BOLDITALIC.
					int style = ArcFont.BOLDITALIC;
					if (fontStyle.equalsIgnoreCase("Normal")) {
						style = Font.PLAIN;
					} else if (fontStyle.equalsIgnoreCase("Bold")) {
						style = Font.BOLD;
					} else if (fontStyle.equalsIgnoreCase("Italic")) {
						style = Font.ITALIC;
					}
					// One font name is replaced by another before the font is built; the match
					// ignores case.
					if (fontName.equalsIgnoreCase("ESRI Geometric Symbols")) fontName = "ESRI Geometric Shapes IMS";
					tmSymbol.setFont(new ArcFont(fontName, style, size));
					// The character code is passed as its decimal digits, e.g. 65 becomes the
					// string "65".
					tmSymbol.setCharacter(String.valueOf(((Integer)params.elementAt(5)).intValue())); 

					applySymbol(tmSymbol);
				}
				break;
			
			case 5: // METHOD_LINE_SYMBOL
				if (layer != null && layer.renderer != null) {
					SimpleLineSymbol lineSymbol = new SimpleLineSymbol();
					lineSymbol.setLineColor(parseColor((String)params.elementAt(0)));
					// Width is the request width times scale, e.g. 2.0 with scale 1.5 gives 3.0;
					// scale must have been set by a Renderer request.
					float width = (float)(((Double)params.elementAt(1)).doubleValue() * scale.doubleValue());
					String cap = (String)params.elementAt(2);
					// Any cap name other than BUTT or ROUND gives a square cap, and any join name
					// other than BEVEL or ROUND gives a miter join.
					int capValue = BasicStroke.CAP_SQUARE;
					if (cap.equalsIgnoreCase("BUTT")) {
						capValue = BasicStroke.CAP_BUTT;
					} else if (cap.equalsIgnoreCase("ROUND")) {
						capValue = BasicStroke.CAP_ROUND;
					}
					String join = (String)params.elementAt(3);
					int joinValue = BasicStroke.JOIN_MITER;
					if (join.equalsIgnoreCase("BEVEL")) {
						joinValue = BasicStroke.JOIN_BEVEL;
					} else if (join.equalsIgnoreCase("ROUND")) {
						joinValue = BasicStroke.JOIN_ROUND;
					}
					if (params.size() > 4) {
						String linestyle = (String)params.elementAt(4);
					}
					lineSymbol.setStroke(new BasicStroke(width, capValue, joinValue));
					
					applySymbol(lineSymbol);
				}
				break;
				
			case 6: // METHOD_POLYGON_SYMBOL
				if (layer != null && layer.renderer != null) {
					BaseSymbol symbol = null;
					// The fill colour is parsed outside the try, so a bad fill colour propagates
					// out of ParserCallback.
					Color oFillColor = parseColor((String)params.elementAt(0));
					String outlineColor = (String)params.elementAt(1);
					Color oOutlineColor = null;
					// If the outline colour fails to parse, or the width or scale is missing, the
					// catch falls back to a fill-only SimpleFillSymbol; otherwise a
					// SimplePolygonSymbol gets the fill and a stroke of width times scale.
					try {
						oOutlineColor = parseColor(outlineColor);
						SimplePolygonSymbol polySymbol = new SimplePolygonSymbol();
						polySymbol.setPaint(oFillColor);
						float width = (float)(((Double)params.elementAt(2)).doubleValue() * scale.doubleValue());
						polySymbol.setStroke(new BasicStroke(width));
						symbol = polySymbol;
					} catch (Exception e) {
						SimpleFillSymbol fillSymbol = new SimpleFillSymbol(); 
						fillSymbol.setSymbolColor(oFillColor);
						symbol = fillSymbol;
					}
					
					applySymbol(symbol);
				}
				break;
				
		}
	}

	/**
	 * Minimum counts let trailing parameters be left out: Add needs 3 of 6, Renderer 2 of 3,
	 * ValueMap 3 of 4, LineSymbol 4 of 5 and PolygonSymbol 2 of 3, while Field and
	 * TextMarkerSymbol need all of theirs.
	 */
	protected void makeMethods(EParser parser) throws Exception {
		parser.addRequest(_methodsTable, METHOD_ADD, "Add", 3, requestTypes[METHOD_ADD]);
		parser.addRequest(_methodsTable, METHOD_FIELD, "Field", 4, requestTypes[METHOD_FIELD]);
		parser.addRequest(_methodsTable, METHOD_RENDERER, "Renderer", 2, requestTypes[METHOD_RENDERER]);
		parser.addRequest(_methodsTable, METHOD_VALUE_MAP, "ValueMap", 3, requestTypes[METHOD_VALUE_MAP]);
		parser.addRequest(_methodsTable, METHOD_TEXT_MARKER_SYMBOL, "TextMarkerSymbol", 6, requestTypes[METHOD_TEXT_MARKER_SYMBOL]);
		parser.addRequest(_methodsTable, METHOD_LINE_SYMBOL, "LineSymbol", 4, requestTypes[METHOD_LINE_SYMBOL]);
		parser.addRequest(_methodsTable, METHOD_POLYGON_SYMBOL, "PolygonSymbol", 2, requestTypes[METHOD_POLYGON_SYMBOL]);
	}

	private RendererComponent(ArcViewIMS ims) {
		this.ims = ims;
		
		// These ids must match the literal case labels in ParserCallback and the order of the rows
		// in requestTypes, since each id indexes its row.
		METHOD_ADD = 0;
		METHOD_FIELD = 1; 
		METHOD_RENDERER = 2;
		METHOD_VALUE_MAP = 3; 
		METHOD_TEXT_MARKER_SYMBOL = 4; 
		METHOD_LINE_SYMBOL = 5;
		METHOD_POLYGON_SYMBOL = 6; 
		
		// Each row lists the parameter types of one request, in the order ParserCallback reads
		// them.
		requestTypes = new int[][] { 
				{ EParser.PARAM_STRING, EParser.PARAM_BOOLEAN, 
					EParser.PARAM_BOOLEAN, EParser.PARAM_BOOLEAN,
					EParser.PARAM_INT, EParser.PARAM_STRING }, 
				{ EParser.PARAM_STRING, EParser.PARAM_INT, 
					EParser.PARAM_INT, EParser.PARAM_INT }, 
				{ EParser.PARAM_STRING, EParser.PARAM_FLOAT, EParser.PARAM_STRING },
				{ EParser.PARAM_STRING, EParser.PARAM_STRING, EParser.PARAM_STRING, EParser.PARAM_STRING },
				{ EParser.PARAM_STRING, EParser.PARAM_INT, EParser.PARAM_INT, 
					EParser.PARAM_STRING, EParser.PARAM_STRING, EParser.PARAM_INT },
				{ EParser.PARAM_STRING, EParser.PARAM_FLOAT, EParser.PARAM_STRING, EParser.PARAM_STRING, EParser.PARAM_STRING },
				{ EParser.PARAM_STRING, EParser.PARAM_STRING, EParser.PARAM_FLOAT }
			};
	}
}
