/*
 * Part of the stand-in for a map server (see MapServer): the services it serves, read from the data
 * folder the user gives it. Each subfolder is a service and its shapefiles are the service's
 * layers. Features are read with the project's file.shp classes, chosen with its query filters
 * (where clauses of data.query.clause, spatial relations of cs.geom) and drawn with plain Java2D,
 * one colour a layer.
 */
package standin.mapserver;

import com.esri.mo.axl.map.QueryElement;
import com.esri.mo.axl.map.SpatialFilterElement;
import com.esri.mo.axl.map.SpatialQueryElement;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.MultiPoint;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.data.feat.BaseDataID;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseQueryFilter;
import com.esri.mo.data.feat.BaseQueryFilterCursor;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.file.shp.ShapefileFolder;
import com.esri.mo.map.ext.BaseGeoCodeExtension;
import com.esri.mo.map.ext.BaseGeoCodeStyle;
import com.esri.mo.map.ext.GeoCodeStyle;
import com.esri.mo.util.IteratorCursor;
import com.esri.mo.util.PropertiesFileLocator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class DataFolder {

	/** The name of the record number field, which the clients use as the feature id. */
	static final String ID_FIELD = "#ID#";
	private static final Color[] COLORS = { new Color(31, 90, 200), new Color(200, 40, 40), new Color(30, 150, 60),
			new Color(230, 130, 0), new Color(130, 50, 170), new Color(120, 80, 30), new Color(0, 150, 160), new Color(210, 60, 160) };

	private final File root;
	/** Layers read so far, by shapefile path; read again when the files change. */
	private final Map<String, Layer> layers = new ConcurrentHashMap<>();

	DataFolder(File root) {
		this.root = root;
	}

	/** The services: the subfolders that hold shapefiles, by name. */
	List<String> serviceNames() throws IOException {
		List<String> names = new ArrayList<>();
		File[] dirs = root.listFiles(File::isDirectory);
		if (dirs != null) {
			Arrays.sort(dirs);
			for (File dir : dirs)
				if (!service(dir.getName()).layers.isEmpty())
					names.add(dir.getName());
		}
		return names;
	}

	/** The service of that name, or null when the data folder has no such subfolder. */
	Service service(String name) throws IOException {
		File dir = name == null ? null : new File(root, name);
		if (dir == null || name.startsWith(".") || !dir.isDirectory() || !dir.getCanonicalFile().getParentFile().equals(root))
			return null;
		Workspace workspace = ShapefileFolder.getLayerSource(dir.getPath()).getWorkspace();
		String[] files = workspace.getDatasetNames();
		List<Layer> list = new ArrayList<>();
		for (int i = 0; files != null && i < files.length; i++) {
			Layer layer = layer(workspace, dir, files[i].substring(0, files[i].length() - 4));
			if (layer != null)
				list.add(layer);
		}
		return new Service(name, dir, list);
	}

	private Layer layer(Workspace workspace, File dir, String name) throws IOException {
		File shp = new File(dir, name + ".shp"), dbf = new File(dir, name + ".dbf");
		long stamp = shp.lastModified() + 31 * dbf.lastModified();
		Layer layer = layers.get(shp.getPath());
		if (layer == null || layer.stamp != stamp) {
			FeatureClass fc = (FeatureClass) workspace.getDataset(name);
			if (fc == null)
				return null;
			layer = new Layer(name, fc, stamp, shp.getPath());
			layers.put(shp.getPath(), layer);
		}
		return layer;
	}

	/** A service: a subfolder of the data folder and its layers. */
	static final class Service {
		final String name;
		final File dir;
		final List<Layer> layers;

		Service(String name, File dir, List<Layer> layers) {
			this.name = name;
			this.dir = dir;
			this.layers = layers;
		}

		/** The layer of that id (its shapefile's name), or null. */
		Layer layer(String id) {
			for (Layer layer : layers)
				if (layer.name.equals(id))
					return layer;
			return null;
		}

		/** The colour a layer is drawn in: one for each layer of the service. */
		Color color(Layer layer) {
			return COLORS[Math.max(0, layers.indexOf(layer)) % COLORS.length];
		}

		Envelope extent() {
			Envelope all = null;
			for (Layer layer : layers) {
				if (all == null)
					all = layer.extent.getEnvelope();
				else
					all.add(layer.extent);
			}
			return all != null ? all : new Envelope(0, 0, 1, 1);
		}

		/** The map units named by the .prj file of the first layer that has one, or null. */
		String units() throws IOException {
			for (Layer layer : layers) {
				File prj = new File(dir, layer.name + ".prj");
				if (!prj.isFile())
					continue;
				String wkt = new String(Files.readAllBytes(prj.toPath())).toUpperCase();
				if (wkt.startsWith("GEOGCS"))
					return "decimal_degrees";
				String unit = wkt.substring(wkt.lastIndexOf("UNIT[") + 1);
				return unit.contains("FOOT") || unit.contains("FEET") ? "feet" : "meters";
			}
			return null;
		}
	}

	/**
	 * A shapefile, read into memory: its features carry the shape, the DBF values in the types
	 * the service gives for them, and the record number as #ID#.
	 */
	static final class Layer {
		final String name;
		/** MapDataset.POINT, LINE or POLYGON. */
		final int type;
		/** #SHAPE#, the DBF fields, #ID# (an integer here; the replies give it the id type -99). */
		final BaseFields fields = new BaseFields();
		final List<BaseFeature> features = new ArrayList<>();
		final Envelope extent;
		final long stamp;

		Layer(String name, FeatureClass fc, long stamp, String source) throws IOException {
			this.name = name;
			this.stamp = stamp;
			type = fc.getFeatureType();
			extent = fc.getExtent().getEnvelope();
			Fields dbf = fc.getFields();
			for (int i = 0; i < dbf.getNumFields(); i++)
				fields.addField(served(dbf.getField(i)));
			fields.addField(new BaseField(ID_FIELD, 4, 10, 0));
			BaseQueryFilter all = new BaseQueryFilter();
			all.setSubFields(dbf);
			Cursor cursor = fc.search(all);
			while (cursor != null && cursor.hasMore()) {
				Feature read = (Feature) cursor.next();
				Object[] values = new Object[fields.getNumFields()];
				for (int i = 0; i < dbf.getNumFields(); i++)
					values[i] = value(read.getValue(i), fields.getField(i));
				int id = read.getDataID().getID();
				values[values.length - 1] = Integer.valueOf(id);
				BaseFeature feature = new BaseFeature();
				feature.setFields(fields);
				feature.setValues(values);
				feature.setDataID(new BaseDataID(source, id));
				features.add(feature);
			}
			if (cursor != null)
				cursor.dispose();
			features.sort(Comparator.comparingInt(f -> f.getDataID().getID()));
		}

		/** The field as the service gives it: string, date, boolean, integer or double. */
		private static Field served(Field f) {
			int type;
			if (f.isShape())
				return f;
			if (f.isDate() || f.isTimeStamp())
				type = 91;
			else if (f.isBoolean())
				type = -7;
			else if ((f.isInteger() || f.isLong() || f.isShort() || f.isByte()) && f.getDisplaySize() < 10)
				type = 4;
			else if (f.isNumeric())
				type = 8;
			else
				type = 12;
			return new BaseField(f.getName(), type, Math.max(1, f.getDisplaySize()), f.getPrecision());
		}

		private static Object value(Object v, Field f) {
			if (v == null || f.isShape())
				return v;
			switch (f.getType()) {
			case 4:
				return Integer.valueOf(((Number) v).intValue());
			case 8:
				return Double.valueOf(((Number) v).doubleValue());
			case 12:
				return v.toString().trim();
			default:
				return v;
			}
		}
	}

	/**
	 * The filter of an AXL QUERY or SPATIALQUERY element, compiled against the layer's fields
	 * (null: no filter).
	 */
	static QueryFilter filter(QueryElement query, Layer layer) throws IOException {
		if (query == null)
			return null;
		SpatialFilterElement[] spatial = query instanceof SpatialQueryElement ? ((SpatialQueryElement) query).getSpatialFilters() : new SpatialFilterElement[0];
		if (spatial.length == 0 || spatial[0].getGeometry() == null) {
			BaseQueryFilter filter = new BaseQueryFilter();
			filter.fromAXL(query, layer.fields);
			return filter;
		}
		BaseSpatialFilter filter = new BaseSpatialFilter();
		filter.fromAXL(query, layer.fields);
		filter.setSpatialRelation(spatial[0].getSpatialRelation());
		return filter;
	}

	/** The features of the layer that the filter lets through, in record order. */
	static List<BaseFeature> select(Layer layer, QueryFilter filter) throws IOException {
		if (filter == null)
			return layer.features;
		List<BaseFeature> chosen = new ArrayList<>();
		try {
			Cursor cursor = new BaseQueryFilterCursor(new IteratorCursor(layer.features.iterator()), filter);
			while (cursor.hasMore())
				chosen.add((BaseFeature) cursor.next());
		} catch (Exception e) {
			throw new IOException("cannot apply the query to " + layer.name + ": " + e, e);
		}
		return chosen;
	}

	/** A geocoding style of the project that a point layer has the fields for. */
	static final class Geocoding {
		final GeoCodeStyle style;
		/** The layer field given for each definition tag of the style, or null. */
		final String[] fields;

		Geocoding(GeoCodeStyle style, String[] fields) {
			this.style = style;
			this.fields = fields;
		}
	}

	/**
	 * The geocoding styles (com/esri/mo/res/props/GeoCodeStyles.properties) whose required
	 * definition tags all find one of their preferred fields in the point layer.
	 */
	static List<Geocoding> geocodings(Layer layer) throws IOException {
		List<Geocoding> found = new ArrayList<>();
		if (layer.type != MapDataset.POINT)
			return found;
		PropertiesFileLocator styles = new BaseGeoCodeExtension().getStyleLocator();
		for (String name : styles.getFilenames()) {
			GeoCodeStyle style = new BaseGeoCodeStyle(name, styles.findfile(name));
			String[] fields = new String[style.getDefinitionTagsCount()];
			boolean complete = true;
			for (int i = 0; i < fields.length; i++) {
				for (String pref : style.getPreferredDefinitionFields(i))
					if (fields[i] == null && layer.fields.findField(pref.trim()) >= 0 && !pref.trim().equals(ID_FIELD))
						fields[i] = layer.fields.getField(layer.fields.findField(pref.trim())).getName();
				complete &= fields[i] != null || !style.isDefinitionTagRequired(i);
			}
			if (complete)
				found.add(new Geocoding(style, fields));
		}
		return found;
	}

	/** An image of an extent, drawn layer by layer. */
	static final class Picture {
		private final BufferedImage image;
		private final Graphics2D graphics;
		private final AffineTransform toPixels;
		private final Envelope view;

		/** A null background leaves the image transparent. */
		Picture(Envelope view, int width, int height, Color background) {
			this.view = view;
			image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			graphics = image.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			if (background != null) {
				graphics.setColor(background);
				graphics.fillRect(0, 0, width, height);
			}
			double sx = width / view.width, sy = height / view.height;
			toPixels = new AffineTransform(sx, 0, 0, -sy, -view.x * sx, (view.y + view.height) * sy);
			graphics.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		}

		void draw(Layer layer, List<BaseFeature> features, Color color) {
			Color fill = new Color(color.getRed(), color.getGreen(), color.getBlue(), 110);
			for (BaseFeature feature : features) {
				FeatureGeometry g = feature.getGeometry();
				Envelope e = g == null ? null : g.getEnvelope();
				if (e == null || e.x > view.getXMax() || e.getXMax() < view.x || e.y > view.getYMax() || e.getYMax() < view.y)
					continue;
				graphics.setColor(color);
				if (layer.type == MapDataset.POINT) {
					for (Point2D p : points(g)) {
						Point2D at = toPixels.transform(p, null);
						graphics.fill(new Ellipse2D.Double(at.getX() - 4, at.getY() - 4, 8, 8));
					}
				} else if (layer.type == MapDataset.POLYGON) {
					java.awt.Shape shape = toPixels.createTransformedShape(g);
					graphics.setColor(fill);
					graphics.fill(shape);
					graphics.setColor(color);
					graphics.draw(shape);
				} else {
					graphics.draw(toPixels.createTransformedShape(g));
				}
			}
		}

		byte[] png() throws IOException {
			graphics.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		}
	}

	/** The points of a point or multipoint geometry. */
	static List<Point2D> points(FeatureGeometry g) {
		List<Point2D> list = new ArrayList<>();
		if (g instanceof Point) {
			list.add((Point) g);
		} else if (g instanceof MultiPoint) {
			PointCollection points = ((MultiPoint) g).getPoints();
			double[] xs = points.getX(), ys = points.getY();
			for (int i = 0; i < xs.length; i++)
				list.add(new Point2D.Double(xs[i], ys[i]));
		}
		return list;
	}
}
