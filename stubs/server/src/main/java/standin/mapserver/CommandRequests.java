/*
 * Part of the stand-in for a map server (see MapServer): the text commands of its command
 * extension, /scripts/esrimap.dll, answered from the data folder as the other requests are.
 *
 *   client.mo (MapServiceClient, AECatalogProxy, AEWeb): name=SERVICE&cmd=getaeinfo,
 *   AEDefaultExtent, AEGETMAPEXTENT, AEGetFields, AEIdentify; replies are '|' and ':' separated
 *   text, "-1" when the command fails.
 *   client.av: NameX=SERVICE&Cmd=Init, Map, EnvelopeQuery (VName is the view, one
 *   for each service); replies are lines "Object Method arguments" that its BaseEParser reads.
 *
 * Layers are listed points first, then lines, then polygons, and drawn in the reverse order, so
 * that polygons lie at the bottom of the image.
 */
package standin.mapserver;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.MapDataset;

import java.awt.Color;
import java.io.IOException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.mapserver.DataFolder.Layer;
import standin.mapserver.DataFolder.Service;

final class CommandRequests {

	private static final String FAILED = "-1";
	/** Pixels around a click that identify searches. */
	private static final int TOLERANCE = 3;

	private final MapServer server;

	CommandRequests(MapServer server) {
		this.server = server;
	}

	String answer(Map<String, String> query, String base) throws IOException {
		return query.containsKey("NameX") ? avCommands(query, base) : moCommands(query, base);
	}

	/** The layers in the order the replies list them: points, lines, polygons. */
	private static List<Layer> legend(Service service) {
		List<Layer> layers = new ArrayList<>(service.layers);
		layers.sort(Comparator.comparingInt(layer -> layer.type));
		return layers;
	}

	/** Draws the visible layers, the last listed first; the URL of the PNG. */
	private String draw(Service service, List<Layer> legend, Set<Layer> visible, Envelope extent, int width, int height, String base) throws IOException {
		if (width <= 0 || height <= 0 || width > 8000 || height > 8000 || !(extent.width > 0) || !(extent.height > 0))
			throw new IOException("no image of " + width + " x " + height + " pixels for " + extent);
		DataFolder.Picture picture = new DataFolder.Picture(extent, width, height, Color.white);
		for (int i = legend.size() - 1; i >= 0; i--)
			if (visible.contains(legend.get(i)))
				picture.draw(legend.get(i), legend.get(i).features, service.color(legend.get(i)));
		return server.keepImage(picture.png(), base);
	}

	/** The features of a layer within an envelope, as the project's spatial filter finds them. */
	private static List<BaseFeature> within(Layer layer, Envelope envelope) throws IOException {
		BaseSpatialFilter filter = new BaseSpatialFilter();
		filter.setSubFields(layer.fields);
		filter.setGeometry(envelope);
		filter.setSpatialRelation(1); // area_intersection
		return DataFolder.select(layer, filter);
	}

	/** The extent grown to the width to height ratio of the image, around its centre. */
	private static Envelope fit(Envelope e, int width, int height) {
		double w = Math.max(e.width, e.height * width / height), h = Math.max(e.height, e.width * height / width);
		return new Envelope(e.getCenterX() - w / 2, e.getCenterY() - h / 2, w, h);
	}

	// ---------------------------------------------------------------- client.mo

	private String moCommands(Map<String, String> q, String base) throws IOException {
		String cmd = q.getOrDefault("cmd", "");
		if (cmd.equalsIgnoreCase("getaeinfo")) {
			URL url = new URL(base);
			StringBuilder x = new StringBuilder();
			// name;map server;port;alias;downloads allowed (1: none);download type (1: none to offer)
			for (String name : server.data.serviceNames())
				x.append(x.length() > 0 ? "|" : "").append(name).append(';').append(url.getHost()).append(';').append(url.getPort()).append(';')
						.append(name).append(";1;1");
			return x.toString();
		}
		Service service = server.data.service(q.get("name"));
		if (service == null)
			return FAILED;
		List<Layer> legend = legend(service);
		int width = number(q.get("PW"), 400), height = number(q.get("PH"), 300);
		try {
			switch (cmd.toUpperCase()) {
			case "AEDEFAULTEXTENT":
				return mapResult(service, legend, new HashSet<>(legend), fit(service.extent(), width, height), width, height, base);
			case "AEGETMAPEXTENT": {
				Envelope e = extent(q);
				double sx = e.width / width, sy = e.height / height;
				Envelope box = new Envelope(e.x + number(q.get("TopX"), 0) * sx, e.getYMax() - (number(q.get("BottomY"), height - 1) + 1) * sy,
						(number(q.get("BottomX"), width - 1) + 1 - number(q.get("TopX"), 0)) * sx, (number(q.get("BottomY"), height - 1) + 1 - number(q.get("TopY"), 0)) * sy);
				Set<Layer> visible = new HashSet<>(legend);
				for (String entry : q.getOrDefault("LayerString", "").split("\\|")) {
					String[] part = entry.split(":");
					Layer layer = part.length < 2 ? null : part[0].matches("\\d+") ? legend.get(Math.min(Integer.parseInt(part[0]), legend.size() - 1)) : service.layer(part[0]);
					if (layer != null && part[1].equals("0"))
						visible.remove(layer);
				}
				return mapResult(service, legend, visible, box, width, height, base);
			}
			case "AEGETFIELDS": {
				Layer layer = service.layer(q.get("LayerName"));
				return layer == null ? FAILED : record(layer, layer.features.isEmpty() ? null : layer.features.get(0));
			}
			case "AEIDENTIFY": {
				Layer layer = service.layer(q.get("LayerName"));
				if (layer == null)
					return FAILED;
				Envelope e = extent(q);
				double px = e.width / width, x = e.x + (number(q.get("ClickX"), 0) + 0.5) * px, y = e.getYMax() - (number(q.get("ClickY"), 0) + 0.5) * e.height / height;
				List<BaseFeature> found = within(layer, new Envelope(x - TOLERANCE * px, y - TOLERANCE * px, 2 * TOLERANCE * px, 2 * TOLERANCE * px));
				return found.isEmpty() ? "" : record(layer, found.get(0));
			}
			default:
				return FAILED;
			}
		} catch (IOException | RuntimeException e) {
			System.out.println("  " + cmd + ": " + e);
			return FAILED;
		}
	}

	/** file|image URL|left:right:top:bottom|then a legend entry for each layer. */
	private String mapResult(Service service, List<Layer> legend, Set<Layer> visible, Envelope e, int width, int height, String base) throws IOException {
		String url = draw(service, legend, visible, e, width, height, base);
		StringBuilder x = new StringBuilder(url.substring(url.lastIndexOf('/') + 1)).append('|').append(url).append('|').append(AxlRequests.number(e.x)).append(':')
				.append(AxlRequests.number(e.getXMax())).append(':').append(AxlRequests.number(e.getYMax())).append(':').append(AxlRequests.number(e.y));
		for (Layer layer : legend) {
			Color c = service.color(layer);
			int bgr = c.getRed() + 256 * c.getGreen() + 65536 * c.getBlue();
			// name:visible:renderer;symbol: type 0 point (colour, outline, outline colour, size, style, font, character, rotation),
			// 1 line (colour, size, style), 2 polygon (colour, outline, outline colour, style)
			x.append('|').append(layer.name).append(visible.contains(layer) ? ":True" : ":False").append(":Simple;")
					.append(layer.type == MapDataset.POINT ? "0:" + bgr + ":False:0:8:0:Dialog:0:0" : layer.type == MapDataset.LINE ? "1:" + bgr + ":2:0" : "2:" + bgr + ":True:" + bgr + ":0");
		}
		return x.toString();
	}

	/** NAME=value:NAME=value of the DBF fields; ':', '|' and '=', which the reply cannot carry, become spaces. */
	private static String record(Layer layer, BaseFeature feature) {
		StringBuilder x = new StringBuilder();
		for (int i = 0; i < layer.fields.getNumFields(); i++) {
			Field f = layer.fields.getField(i);
			if (f.isShape() || f.getName().equals(DataFolder.ID_FIELD))
				continue;
			Object v = feature == null ? null : feature.getValue(i);
			x.append(x.length() > 0 ? ":" : "").append(f.getName()).append('=').append(v == null ? "" : f.format(v).replaceAll("[:|=]", " "));
		}
		return x.toString();
	}

	private static Envelope extent(Map<String, String> q) throws IOException {
		try {
			double left = Double.parseDouble(q.get("left")), right = Double.parseDouble(q.get("right"));
			double top = Double.parseDouble(q.get("top")), bottom = Double.parseDouble(q.get("bottom"));
			return new Envelope(left, bottom, right - left, top - bottom);
		} catch (RuntimeException e) {
			throw new IOException("no extent in the request");
		}
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	// ---------------------------------------------------------------- client.av

	private String avCommands(Map<String, String> q, String base) throws IOException {
		Service service = server.data.service(q.get("NameX"));
		if (service == null)
			return message("no service named " + q.get("NameX"));
		List<Layer> legend = legend(service);
		String cmd = q.getOrDefault("Cmd", "");
		try {
			switch (cmd.toUpperCase()) {
			case "INIT": {
				StringBuilder x = new StringBuilder();
				x.append("Map FullExtent ").append(quote(corners(service.extent()))).append('\n');
				x.append("Map InitialExtent ").append(quote(corners(service.extent()))).append('\n');
				for (Layer layer : legend) {
					x.append("TOC Add ").append(quote(layer.name)).append(" True False True ").append(layer.type).append(' ').append(quote(corners(layer.extent))).append('\n');
					for (int i = 0; i < layer.fields.getNumFields(); i++) {
						Field f = layer.fields.getField(i);
						if (!f.getName().equals(DataFolder.ID_FIELD))
							x.append("TOC Field ").append(quote(f.getName())).append(' ').append(f.getType()).append(' ').append(f.getDisplaySize()).append(' ')
									.append(f.getPrecision()).append('\n');
					}
					Color c = service.color(layer);
					String rgb = quote(c.getRed() + "," + c.getGreen() + "," + c.getBlue());
					x.append("TOC Renderer \"simple\" 1\n");
					// TextMarkerSymbol colour size font-number font style character; LineSymbol colour width cap join; PolygonSymbol colour outline-colour width
					x.append(layer.type == MapDataset.POINT ? "TOC TextMarkerSymbol " + rgb + " 8 0 \"Dialog\" \"Normal\" 111"
							: layer.type == MapDataset.LINE ? "TOC LineSymbol " + rgb + " 2 \"ROUND\" \"ROUND\"" : "TOC PolygonSymbol " + rgb + " " + rgb + " 1").append('\n');
				}
				return x.toString();
			}
			case "MAP": {
				String[] size = q.getOrDefault("sz", "").split(",");
				Set<Layer> visible = new HashSet<>();
				for (String name : q.getOrDefault("lv", "").split(","))
					if (service.layer(name.trim()) != null)
						visible.add(service.layer(name.trim()));
				String url = draw(service, legend, visible, envelope(q.get("mx")), number(size[0], 0), number(size.length > 1 ? size[1] : "", 0), base);
				return "Map Load " + quote(url) + " \"png\" 1\n";
			}
			case "ENVELOPEQUERY": {
				Layer layer = service.layer(q.get("Thm"));
				if (layer == null)
					return message("no layer " + q.get("Thm") + " in service " + service.name);
				List<BaseFeature> found = within(layer, envelope(q.get("Env")));
				if (found.isEmpty())
					return "Cursor Empty\n";
				StringBuilder x = new StringBuilder();
				List<Integer> columns = new ArrayList<>();
				for (int i = 0; i < layer.fields.getNumFields(); i++) {
					Field f = layer.fields.getField(i);
					if (!f.isShape() && !f.getName().equals(DataFolder.ID_FIELD)) {
						columns.add(i);
						x.append("Cursor Field ").append(quote(f.getName())).append(' ').append(f.getType()).append(' ').append(f.getDisplaySize()).append(' ')
								.append(f.getPrecision()).append('\n');
					}
				}
				for (BaseFeature feature : found) {
					x.append("Cursor Feature ").append(feature.getDataID().getID()).append('\n');
					for (int i : columns) {
						Object v = feature.getValue(i);
						x.append("Cursor Value ").append(quote(v == null ? "" : layer.fields.getField(i).format(v))).append('\n');
					}
				}
				return x.toString();
			}
			default:
				return message("command not served: " + cmd);
			}
		} catch (IOException | RuntimeException e) {
			return message(cmd + ": " + e.getMessage());
		}
	}

	/** x1,y1,x2,y2 as the client writes and reads envelopes. */
	private static String corners(Envelope e) {
		return AxlRequests.number(e.x) + "," + AxlRequests.number(e.y) + "," + AxlRequests.number(e.getXMax()) + "," + AxlRequests.number(e.getYMax());
	}

	/** An envelope x1,y1,x2,y2 in the client's number format. */
	private static Envelope envelope(String s) throws IOException {
		double[] d = new double[4];
		String[] parts = s == null ? new String[0] : s.split(",");
		if (parts.length != 4)
			throw new IOException("no envelope x1,y1,x2,y2: " + s);
		for (int i = 0; i < 4; i++) {
			try {
				d[i] = NumberFormat.getInstance().parse(parts[i].trim()).doubleValue();
			} catch (java.text.ParseException e) {
				throw new IOException("not a number: " + parts[i]);
			}
		}
		return new Envelope(Math.min(d[0], d[2]), Math.min(d[1], d[3]), Math.abs(d[2] - d[0]), Math.abs(d[3] - d[1]));
	}

	/** A message that the client shows and that ends the reply. */
	private static String message(String text) {
		return "MsgBox Info " + quote(text) + " \"Stand-in map server\"\n";
	}

	private static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"").replace('\n', ' ') + '"';
	}
}
