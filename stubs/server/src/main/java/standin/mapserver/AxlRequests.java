/*
 * Part of the stand-in for a map server (see MapServer): the AXL requests that the project's
 * map-server clients (client.aims, client.io, axl.client, data.omc) POST to the servlet, answered
 * from the data folder: the catalog (GETCLIENTSERVICES), service info (GET_SERVICE_INFO), features
 * (GET_FEATURES, as the binary row stream that client.aims.AimsRowReader reads), images
 * (GET_IMAGE) and geocoding (GET_GEOCODE). An unknown service, layer or request gets an AXL
 * ERROR reply. Requests are read with the project's own AXL element classes.
 */
package standin.mapserver;

import com.esri.mo.axl.map.AXLDictionary;
import com.esri.mo.axl.map.BackgroundElement;
import com.esri.mo.axl.map.FeaturesRequestElement;
import com.esri.mo.axl.map.GCTagElement;
import com.esri.mo.axl.map.GetGeocodeElement;
import com.esri.mo.axl.map.ImageSizeElement;
import com.esri.mo.axl.map.LayerDefElement;
import com.esri.mo.axl.map.LayerListElement;
import com.esri.mo.axl.map.MapRequestElement;
import com.esri.mo.axl.map.OutputElement;
import com.esri.mo.axl.map.PropertiesElement;
import com.esri.mo.axl.map.QueryElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Path;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.SimpleElementFactory;
import com.sun.xml.tree.XmlDocument;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.mapserver.DataFolder.Geocoding;
import standin.mapserver.DataFolder.Layer;
import standin.mapserver.DataFolder.Service;

final class AxlRequests {

	private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	/** The element classes of every request the clients send. */
	private static final AXLDictionary REQUESTS = AXLDictionary.createMapRequestDictionary();
	static {
		REQUESTS.putAll(AXLDictionary.createFeatureRequestDictionary());
		AXLDictionary.addGeocodingElements(REQUESTS);
		AXLDictionary.addRenderingElements(REQUESTS);
		REQUESTS.put("OUTPUT", OutputElement.class);
	}

	private final MapServer server;

	AxlRequests(MapServer server) {
		this.server = server;
	}

	/** The reply to an AXL request for a service; base is the server's URL for images. */
	byte[] answer(String serviceName, String body, String base) throws IOException {
		XmlDocumentBuilder parsed = com.esri.mo.axl.client.Util.getXmlDoc(new StringReader(body), REQUESTS);
		if (parsed == null)
			return error("400", "the request is no AXL document");
		ElementNode root = (ElementNode) parsed.getDocument().getDocumentElement();
		ElementNode request = root.getTagName().equals("ARCXML") ? Util.getFirstChildNodeByTagName(root, "REQUEST") : null;
		ElementNode command = request == null ? root : Util.getFirstChildNode(request);
		String tag = command == null ? "" : command.getTagName();
		if (tag.equals("GETCLIENTSERVICES"))
			return catalog();
		Service service = server.data.service(serviceName);
		if (service == null)
			return error("404", "no service named " + serviceName);
		switch (tag) {
		case "GET_SERVICE_INFO":
			return serviceInfo(service);
		case "GET_FEATURES":
			return features(service, (FeaturesRequestElement) command);
		case "GET_IMAGE":
			return image(service, (MapRequestElement) command, base);
		case "GET_GEOCODE":
			return geocode(service, (GetGeocodeElement) command);
		default:
			return error("400", "request not served: " + tag);
		}
	}

	private byte[] catalog() throws IOException {
		StringBuilder x = new StringBuilder("<ARCXML version=\"1.1\"><RESPONSE><SERVICES>");
		// Each service is listed twice, once as an ImageServer and once as a FeatureServer, in
		// this stub. A full AXL map server lists each service once, with the single type it was
		// configured with.
		for (String name : server.data.serviceNames())
			for (String type : new String[] { "ImageServer", "FeatureServer" })
				x.append("<SERVICE").append(attr("name", name)).append(attr("servicegroup", name)).append(attr("access", "PUBLIC"))
						.append(attr("type", type)).append(attr("status", "ENABLED")).append("/>");
		return document(x.append("</SERVICES></RESPONSE></ARCXML>"));
	}

	private byte[] serviceInfo(Service service) throws IOException {
		Locale locale = Locale.getDefault();
		StringBuilder x = new StringBuilder("<ARCXML version=\"1.1\"><RESPONSE><SERVICEINFO><ENVIRONMENT>");
		// The locale comes from this JVM's default, and the UIFONT is a fixed Dialog 12 in black.
		// A full server reports its own configured environment instead.
		x.append("<LOCALE").append(attr("language", locale.getLanguage())).append(attr("country", locale.getCountry())).append("/>");
		x.append("<UIFONT name=\"Dialog\" size=\"12\" style=\"regular\" color=\"0,0,0\"/></ENVIRONMENT><PROPERTIES>");
		x.append(envelope(service.extent(), "Initial_Extent"));
		if (service.units() != null)
			x.append("<MAPUNITS").append(attr("units", service.units())).append("/>");
		x.append("</PROPERTIES>");
		for (Layer layer : service.layers) {
			x.append("<LAYERINFO type=\"featureclass\"").append(attr("name", layer.name)).append(attr("id", layer.name)).append(" visible=\"true\">");
			x.append("<FCLASS").append(attr("type", new String[] { "point", "line", "polygon" }[layer.type])).append(">").append(envelope(layer.extent, null));
			for (int i = 0; i < layer.fields.getNumFields(); i++)
				x.append(field(layer.fields.getField(i)));
			// Every layer gets a fixed SIMPLERENDERER in this stub: a circle marker, a two-pixel
			// line or a partly transparent fill in the service's colour for that layer, chosen by
			// geometry type alone. A full server reports whatever renderer its map configuration
			// defines.
			x.append("</FCLASS><SIMPLERENDERER>").append(symbol(layer.type, service.color(layer))).append("</SIMPLERENDERER>");
			for (Geocoding geocoding : DataFolder.geocodings(layer)) {
				x.append("<EXTENSION type=\"Geocode\"><GCSTYLE").append(attr("name", geocoding.style.getName())).append(">");
				for (int i = 0; i < geocoding.fields.length; i++)
					if (geocoding.fields[i] != null)
						x.append("<GCFIELD").append(attr("id", geocoding.style.getDefinitionTag(i))).append(attr("name", geocoding.fields[i])).append("/>");
				x.append("</GCSTYLE></EXTENSION>");
			}
			x.append("</LAYERINFO>");
		}
		return document(x.append("</SERVICEINFO></RESPONSE></ARCXML>"));
	}

	/** A FIELD of FCLASS; the record number goes out with the id type. */
	private static String field(Field f) {
		int type = DataFolder.ID_FIELD.equals(f.getName()) ? -99 : f.getType();
		return "<FIELD" + attr("name", f.getName()) + attr("type", type) + attr("size", f.getDisplaySize()) + attr("precision", f.getPrecision()) + "/>";
	}

	/** The symbol a layer is drawn with, in its colour. */
	private static String symbol(int type, Color color) {
		String rgb = color.getRed() + "," + color.getGreen() + "," + color.getBlue();
		if (type == MapDataset.POINT)
			return "<SIMPLEMARKERSYMBOL" + attr("color", rgb) + " type=\"circle\" width=\"8\"/>";
		if (type == MapDataset.LINE)
			return "<SIMPLELINESYMBOL" + attr("color", rgb) + " width=\"2\"/>";
		return "<SIMPLEPOLYGONSYMBOL" + attr("fillcolor", rgb) + attr("boundarycolor", rgb) + " filltransparency=\"0.43\"/>";
	}

	/**
	 * The features of a layer that the request's query (where clause, spatial filter) lets
	 * through, in the row stream of client.aims.AimsRowReader: a header of the requested columns,
	 * then per feature its geometry and values, the record number as #ID#.
	 */
	private byte[] features(Service service, FeaturesRequestElement request) throws IOException {
		Layer layer = request.getLayer() == null ? null : service.layer(request.getLayer().getId());
		if (layer == null)
			return error("404", "no layer " + (request.getLayer() == null ? "" : request.getLayer().getId()) + " in service " + service.name);
		QueryElement query = request.getQuery();
		QueryFilter filter = DataFolder.filter(query, layer);
		List<BaseFeature> rows = DataFolder.select(layer, filter);
		System.out.println("  " + layer.name + (filter == null || filter.getWhereClause() == null ? "" : " where " + filter.getWhereClause())
				+ (filter instanceof SpatialFilter ? " in " + ((SpatialFilter) filter).getGeometry().getEnvelope() : "") + ": " + rows.size() + " features");
		List<Field> columns = new ArrayList<>();
		String subfields = query == null ? "" : query.getSubFields();
		if (subfields == null || subfields.trim().isEmpty() || subfields.contains("#ALL#")) {
			for (int i = 0; i < layer.fields.getNumFields(); i++)
				columns.add(layer.fields.getField(i));
		} else {
			for (String name : subfields.trim().split("\\s+")) {
				int index = layer.fields.findField(name);
				if (index < 0)
					return error("400", "no field " + name + " in layer " + layer.name);
				columns.add(layer.fields.getField(index));
			}
		}
		int limit = query == null ? 0 : Util.getInteger(query.getAttribute("featurelimit"), 0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(5);
		out.writeByte(24); // strings end with a zero byte, #SHAPE# is one of the columns
		out.writeByte(1);
		out.writeInt(columns.size());
		out.writeByte(columns.size());
		int nullable = 0;
		boolean shape = false;
		for (Field f : columns) {
			int type = f.isShape() ? -98 : DataFolder.ID_FIELD.equals(f.getName()) ? -99 : f.getType();
			out.writeShort(type);
			out.writeByte(Math.min(255, f.getPrecision()));
			out.writeShort(Math.min(65535, f.getDisplaySize()));
			string(out, f.getName());
			shape |= f.isShape();
			if (type != -98 && type != -99)
				nullable++;
		}
		int count = 0;
		for (BaseFeature row : rows) {
			if (limit > 0 && count++ == limit)
				break;
			byte[] nulls = new byte[(nullable - 1) / 8 + 1];
			boolean anyNull = false;
			int bit = 0;
			for (Field f : columns)
				if (!f.isShape() && !DataFolder.ID_FIELD.equals(f.getName())) {
					if (row.getValue(layer.fields.findField(f.getName())) == null) {
						nulls[bit / 8] |= 0x80 >>> (bit % 8);
						anyNull = true;
					}
					bit++;
				}
			if (anyNull) {
				out.writeByte(9);
				out.write(nulls);
			}
			geometry(out, shape ? row.getGeometry() : null);
			for (Field f : columns)
				if (!f.isShape())
					value(out, f, row.getValue(layer.fields.findField(f.getName())));
		}
		out.writeByte(-1);
		return bytes.toByteArray();
	}

	private static void geometry(DataOutputStream out, FeatureGeometry g) throws IOException {
		if (g instanceof Polygon && ((Polygon) g).getRings().length > 0) {
			out.writeByte(3);
			out.writeInt(((Polygon) g).getRings().length);
			for (Path ring : ((Polygon) g).getRings())
				path(out, ring);
		} else if (g instanceof Polyline && ((Polyline) g).getPaths().length > 0) {
			out.writeByte(2);
			out.writeInt(((Polyline) g).getPaths().length);
			for (Path path : ((Polyline) g).getPaths())
				path(out, path);
		} else if (g != null && !DataFolder.points(g).isEmpty()) {
			List<Point2D> points = DataFolder.points(g);
			out.writeByte(1);
			out.writeInt(points.size());
			for (Point2D p : points) {
				out.writeDouble(p.getX());
				out.writeDouble(p.getY());
			}
		} else {
			out.writeByte(10);
		}
	}

	/** A part: its point count, 40 (above 32: whole doubles), the first point, then deltas. */
	private static void path(DataOutputStream out, Path path) throws IOException {
		double[] x = path.getPoints().getX(), y = path.getPoints().getY();
		out.writeInt(x.length);
		out.writeByte(40);
		out.writeDouble(x[0]);
		out.writeDouble(y[0]);
		for (int i = 1; i < x.length; i++) {
			out.writeDouble(x[i] - x[i - 1]);
			out.writeDouble(y[i] - y[i - 1]);
		}
	}

	private static void value(DataOutputStream out, Field f, Object v) throws IOException {
		switch (DataFolder.ID_FIELD.equals(f.getName()) ? -99 : f.getType()) {
		case -99:
		case 4:
			out.writeInt(v == null ? 0 : ((Number) v).intValue());
			break;
		case 8:
			out.writeDouble(v == null ? 0 : ((Number) v).doubleValue());
			break;
		case -7:
			out.writeByte(Boolean.TRUE.equals(v) ? 1 : 0);
			break;
		case 91:
			out.writeLong(v == null ? 0 : ((java.util.Date) v).getTime());
			break;
		default:
			string(out, v == null ? "" : v.toString());
		}
	}

	private static void string(DataOutputStream out, String s) throws IOException {
		out.write(s.replace('\0', ' ').getBytes(StandardCharsets.UTF_8));
		out.writeByte(0);
	}

	/**
	 * Draws the visible layers of the request's LAYERLIST (all layers without one) for its extent
	 * and size, each through its layer definition's query, in its renderer's colour or else the
	 * layer's; the reply names the URL of the PNG.
	 */
	private byte[] image(Service service, MapRequestElement request, String base) throws IOException {
		PropertiesElement properties = request.getProperties();
		if (properties == null)
			return error("400", "GET_IMAGE without PROPERTIES");
		Envelope extent = properties.getExtent() != null ? properties.getExtent().createEnvelope() : service.extent();
		ImageSizeElement size = properties.getImageSize();
		int width = size == null ? 400 : size.getWidth(), height = size == null ? 300 : size.getHeight();
		if (width <= 0 || height <= 0 || width > 8000 || height > 8000 || extent.width <= 0 || extent.height <= 0)
			return error("400", "no image of " + width + " x " + height + " pixels for " + extent);
		BackgroundElement background = properties.getBackground();
		Color color = background == null ? Color.white : background.getColor();
		// Any non-empty transcolor makes the whole background transparent here, whatever colour it
		// names. In AXL, transcolor names the one colour that is made transparent in the output
		// image.
		boolean transparent = background != null && !Util.isEmptyAttribute(background.getAttribute("transcolor"));
		DataFolder.Picture picture = new DataFolder.Picture(extent, width, height, transparent ? null : color);
		LayerListElement list = properties.getLayerList();
		if (list == null) {
			for (Layer layer : service.layers)
				picture.draw(layer, layer.features, service.color(layer));
		} else {
			for (LayerDefElement def : list.getLayerDefs()) {
				Layer layer = service.layer(def.getId());
				if (layer == null)
					return error("404", "no layer " + def.getId() + " in service " + service.name);
				if ("false".equalsIgnoreCase(def.getAttribute("visible")))
					continue;
				ElementNode renderer = Util.getFirstChildNodeByTagNameSuffix(def, "RENDERER");
				ElementNode symbol = renderer == null ? null : Util.getFirstChildNode(renderer);
				Color drawn = null;
				for (String name : new String[] { "fillcolor", "color", "boundarycolor" })
					if (symbol != null && drawn == null)
						drawn = Util.getColor(symbol.getAttribute(name), null);
				picture.draw(layer, DataFolder.select(layer, DataFolder.filter(def.getQuery(), layer)), drawn != null ? drawn : service.color(layer));
			}
		}
		String url = server.keepImage(picture.png(), base);
		return document(new StringBuilder("<ARCXML version=\"1.1\"><RESPONSE><IMAGE>").append(envelope(extent, null)).append("<OUTPUT")
				.append(attr("url", url)).append(" type=\"png\"").append(attr("width", width)).append(attr("height", height))
				.append("/></IMAGE></RESPONSE></ARCXML>"));
	}

	/**
	 * Geocoding on a point layer with a style of the project: each input tag's value is matched
	 * against the layer field given for the definition tag of the same name (100 for the same text,
	 * less for a beginning of it); candidates carry the point, SCORE and ADDRESSFOUND.
	 */
	private byte[] geocode(Service service, GetGeocodeElement request) throws IOException {
		Layer layer = request.getLayer() == null ? null : service.layer(request.getLayer().getId());
		if (layer == null)
			return error("404", "no layer " + (request.getLayer() == null ? "" : request.getLayer().getId()) + " in service " + service.name);
		List<Geocoding> geocodings = DataFolder.geocodings(layer);
		if (geocodings.isEmpty() || request.getAddress() == null)
			return error("400", "layer " + layer.name + " has no fields for geocoding");
		// Only the layer's first geocoding style is used here, so a request naming another style
		// is still matched with the first one's fields.
		Geocoding geocoding = geocodings.get(0);
		List<String> values = new ArrayList<>();
		List<Integer> columns = new ArrayList<>();
		for (GCTagElement tag : request.getAddress().getGCTags()) {
			int def = geocoding.style.findDefinitionTag(tag.getID());
			if (def >= 0 && geocoding.fields[def] != null && !tag.getValue().trim().isEmpty()) {
				values.add(tag.getValue().trim().toLowerCase());
				columns.add(layer.fields.findField(geocoding.fields[def]));
			}
		}
		if (values.isEmpty())
			return error("400", "no address value for the fields of " + geocoding.style.getName());
		int minScore = Util.getInteger(request.getAttribute("minscore"), 0);
		int most = Util.getInteger(request.getAttribute("maxcandidates"), 20);
		List<Object[]> candidates = new ArrayList<>();
		for (BaseFeature feature : layer.features) {
			int score = 0;
			StringBuilder found = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				String have = String.valueOf(feature.getValue(columns.get(i))).trim();
				String want = values.get(i);
				// Matching here is a case-insensitive prefix test scored by length ratio, not the
				// fuzzy, spelling-tolerant scoring of a full geocoding engine. For example, "main"
				// against "Main Street" scores 100 * 4 / 11 = 36 for that tag. A value that is not
				// a prefix adds 0, and the sum is then averaged over the tags.
				if (have.toLowerCase().startsWith(want))
					score += 100 * want.length() / Math.max(1, have.length());
				found.append(found.length() > 0 ? ", " : "").append(have);
			}
			score /= values.size();
			if (score > 0 && score >= minScore)
				candidates.add(new Object[] { Integer.valueOf(score), found.toString(), feature });
		}
		candidates.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
		XmlDocument doc = new XmlDocument();
		SimpleElementFactory factory = new SimpleElementFactory();
		AXLDictionary dictionary = new AXLDictionary();
		AXLDictionary.addFeatureElements(dictionary);
		factory.addMapping(dictionary, null);
		doc.setElementFactory(factory);
		BaseFields fields = new BaseFields();
		fields.addField(Field.ShapeField);
		fields.addField(new BaseField("SCORE", 4, 3, 0));
		fields.addField(new BaseField("ADDRESSFOUND", 12, 80, 0));
		StringBuilder x = new StringBuilder("<ARCXML version=\"1.1\"><RESPONSE><GEOCODE>");
		for (Object[] c : candidates.subList(0, Math.min(most, candidates.size()))) {
			BaseFeature match = (BaseFeature) c[2], out = new BaseFeature();
			out.setFields(fields);
			out.setValues(new Object[] { match.getGeometry(), c[0], c[1] });
			out.setDataID(match.getDataID());
			x.append(out.toAXL(doc));
		}
		x.append("<GCCOUNT").append(attr("count", Math.min(most, candidates.size()))).append("/>");
		return document(x.append("</GEOCODE></RESPONSE></ARCXML>"));
	}

	/** An AXL ERROR reply, which the clients raise as "AXLERROR code, text". */
	static byte[] error(String code, String text) {
		return document(new StringBuilder("<ARCXML version=\"1.1\"><RESPONSE><ERROR").append(attr("code", code)).append(">")
				.append(escape(text)).append("</ERROR></RESPONSE></ARCXML>"));
	}

	private static byte[] document(StringBuilder x) {
		return (HEADER + x).getBytes(StandardCharsets.UTF_8);
	}

	static String envelope(Envelope e, String name) {
		return "<ENVELOPE" + attr("minx", number(e.x)) + attr("miny", number(e.y)) + attr("maxx", number(e.x + e.width))
				+ attr("maxy", number(e.y + e.height)) + (name == null ? "" : attr("name", name)) + "/>";
	}

	/** A number in plain decimal notation, as the clients parse it. */
	static String number(double d) {
		return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}

	static String attr(String name, Object value) {
		return " " + name + "=\"" + escape(String.valueOf(value)) + "\"";
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
