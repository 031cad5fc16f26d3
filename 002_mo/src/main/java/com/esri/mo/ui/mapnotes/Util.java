/*
 * Converts map-note elements to and from the folder item data stored in a folder. Features and
 * labels become AXL text, and images become JPEG bytes whose position is tagged onto the data
 * type; the reverse path parses that data back into elements. Red default renderers and yellow
 * selection renderers for markers, lines and polygons are built once when the class loads and are
 * shared by every feature element created here. One static AXL document with the markup dictionary
 * mapping is the factory for all elements written out, while each parse builds its own document.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.axl.geom.EnvelopeElement;
import com.esri.mo.axl.geom.GeometryElement;
import com.esri.mo.client.aims.FolderItem;
import com.esri.mo.client.aims.FolderItemData;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.cs.geom.BaseMultiPoint;
import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.MultiPoint;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.BaseQueryFilter;
import com.esri.mo.data.feat.Selectable;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.dpy.BaseFeatureElement;
import com.esri.mo.map.dpy.BaseLabelElement;
import com.esri.mo.map.dpy.Element;
import com.esri.mo.map.dpy.ImageElement;
import com.esri.mo.map.draw.AoFillStyle;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.map.draw.SimpleRenderer;
import com.esri.mo.map.draw.SimpleTextSymbol;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.util.MessageCentre;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import com.sun.xml.parser.Parser;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.SimpleElementFactory;
import com.sun.xml.tree.XmlDocument;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.InputSource;

public class Util
{
    /**
     * Type tags for folder item data; the conversion methods below compare against and write the
     * same strings as literals rather than through these constants.
     */
    private static final String      PRIMARY_TEXT_TYPE   = "PrimaryElement-Text";
    private static final String      PRIMARY_IMAGE_TYPE  = "PrimaryElement-Image";
    private static final String      SECONDARY_TEXT_TYPE = "SecondaryElement-Text";
    private static final String      SECONDARY_URL_TYPE  = "SecondaryElement-URL";

    /**
     * Used only as an element factory when writing AXL; the static block gives it the dictionary
     * mapping so that createElement returns the EnvelopeElement and LabelElement subclasses the
     * casts below expect.
     */
    static XmlDocument               axlDocument         = new XmlDocument();
    static
    {
        SimpleElementFactory factory = new SimpleElementFactory();
        factory.addMapping(MarkupDictionary.getDictionary(), null);
        axlDocument.setElementFactory(factory);
    }
    /**
     * The argument picks the geometry kind (0 marker, 1 line, 2 polygon), and each instance is
     * shared by every element that constructFeatureElement creates.
     */
    public static Renderer           markerSelectionRenderer  = createSelectionRenderer(0);
    public static Renderer           lineSelectionRenderer    = createSelectionRenderer(1);
    public static Renderer           polygonSelectionRenderer = createSelectionRenderer(2);

    public static Renderer           markerDefaultRenderer    = createDefaultRenderer(0);
    public static Renderer           lineDefaultRenderer      = createDefaultRenderer(1);
    public static Renderer           polygonDefaultRenderer   = createDefaultRenderer(2);

    static Rectangle2D.Double inflate(Rectangle2D.Double rectangle2d, double pad)
    {
        return new Rectangle2D.Double(rectangle2d.x - pad / 2D, rectangle2d.y - pad / 2D, rectangle2d.width + pad, rectangle2d.height + pad);
    }

    /**
     * Wraps the geometry in a one-field feature whose single value is the shape, then picks the
     * shared renderer pair by geometry kind; any geometry that is not a multipoint, polyline or
     * polygon gives null.
     */
    public static BaseFeatureElement constructFeatureElement(FeatureGeometry fg)
    {
        BaseFeature feature = new BaseFeature();

        BaseFields fields = new BaseFields(1);
        fields.addField(new BaseField("#SHAPE#", -98, 0, 0));
        feature.setFields(fields);

        // One value at index 0, matching the single field declared above.
        Object values[] = new Object[1];
        values[0] = fg;
        feature.setValues(values);

        BaseFeatureElement baseFeatureElement = null;
        if (fg instanceof MultiPoint)
        {
            baseFeatureElement = new BaseFeatureElement(feature, markerDefaultRenderer, markerSelectionRenderer);
        }
        else
        if (fg instanceof Polyline)
        {
            baseFeatureElement = new BaseFeatureElement(feature, lineDefaultRenderer, lineSelectionRenderer);
        }
        else
        if (fg instanceof Polygon)
        {
            baseFeatureElement = new BaseFeatureElement(feature, polygonDefaultRenderer, polygonSelectionRenderer);
        }
        return baseFeatureElement;
    }

    /**
     * The three branches are independent, and any argument other than 0, 1 or 2 returns a renderer
     * on which this method sets no symbol.
     */
    static Renderer createDefaultRenderer(int geometryType)
    {
        SimpleRenderer baseSimpleRenderer = new BaseSimpleRenderer();
        if (geometryType == 2)
        {
            SimplePolygonSymbol simplePolygonSymbol = new SimplePolygonSymbol();
            // Polygons get a gray-fill pattern painted red with a red outline.
            simplePolygonSymbol.setPaint(AoFillStyle.getPaint(AoFillStyle.GRAY_FILL, Color.red));
            simplePolygonSymbol.setLineColor(Color.red);
            baseSimpleRenderer.setSymbol(simplePolygonSymbol);
        }
        if (geometryType == 1)
        {
            SimpleLineSymbol simpleLineSymbol = new SimpleLineSymbol();
            simpleLineSymbol.setLineColor(Color.red);
            baseSimpleRenderer.setSymbol(simpleLineSymbol);
        }
        if (geometryType == 0)
        {
            SimpleMarkerSymbol simpleMarkerSymbol = new SimpleMarkerSymbol();
            simpleMarkerSymbol.setSymbolColor(Color.red);
            simpleMarkerSymbol.setType(SimpleMarkerSymbol.CIRCLE_MARKER);
            // Markers are red circles 10 units wide.
            simpleMarkerSymbol.setWidth(10D);
            baseSimpleRenderer.setSymbol(simpleMarkerSymbol);
        }
        return baseSimpleRenderer;
    }

    /**
     * Mirrors createDefaultRenderer with yellow in place of red, so a selected element keeps the
     * same shape and size and changes only colour.
     */
    static Renderer createSelectionRenderer(int geometryType)
    {
        SimpleRenderer baseSimpleRenderer = new BaseSimpleRenderer();
        if (geometryType == 2)
        {
            SimplePolygonSymbol simplePolygonSymbol = new SimplePolygonSymbol();
            simplePolygonSymbol.setPaint(AoFillStyle.getPaint(AoFillStyle.GRAY_FILL, Color.yellow));
            simplePolygonSymbol.setLineColor(Color.yellow);
            baseSimpleRenderer.setSymbol(simplePolygonSymbol);
        }
        if (geometryType == 1)
        {
            SimpleLineSymbol simpleLineSymbol = new SimpleLineSymbol();
            simpleLineSymbol.setLineColor(Color.yellow);
            baseSimpleRenderer.setSymbol(simpleLineSymbol);
        }
        if (geometryType == 0)
        {
            SimpleMarkerSymbol simpleMarkerSymbol = new SimpleMarkerSymbol();
            simpleMarkerSymbol.setSymbolColor(Color.yellow);
            simpleMarkerSymbol.setType(SimpleMarkerSymbol.CIRCLE_MARKER);
            simpleMarkerSymbol.setWidth(10D);
            baseSimpleRenderer.setSymbol(simpleMarkerSymbol);
        }
        return baseSimpleRenderer;
    }

    // Returns the first folder item data that can be turned into a map element, or null.
    static Element elementFromFolderItems(Map map, Enumeration folderItems)
    {
        // Items are read in order, and the method returns on the first one that yields an element;
        // items of other types, or text that parses to neither geometry nor label, are passed
        // over.
        while(folderItems.hasMoreElements()){
        	FolderItemData folderItemData = (FolderItemData)folderItems.nextElement();
        	if(folderItemData == null){
	            System.out.println("FolderItemdata returned a null object ");
        	}

        	System.out.println("----------->folderItemData.getDataType() = " + folderItemData.getDataType());
        	// Text items hold AXL markup, decoded with the platform default charset, which matches
        	// the getBytes call on the writing side.
        	if(folderItemData.getDataType().equals("PrimaryElement-Text")){
	        	String primaryText = new String(folderItemData.getData());
	        	System.out.println("primaryText = " + primaryText);

		        // Because the parser uses the dictionary mapping, a known root tag comes back as a
		        // GeometryElement or LabelElement subclass.
		        ElementNode elementNode = parseAxl(primaryText);
		        if(elementNode instanceof GeometryElement){
		        	FeatureGeometry featureGeometry = ((GeometryElement)elementNode).createGeometryFromAXL();
		        	return constructFeatureElement(featureGeometry);
		        }
		        if(elementNode instanceof LabelElement){
		        	LabelElement labelElementNode = (LabelElement)elementNode;
		        	SimpleTextSymbol simpleTextSymbol = new SimpleTextSymbol();
		        	simpleTextSymbol.setColor(labelElementNode.getColor());
		        	simpleTextSymbol.setFont(new Font(labelElementNode.getFont(), labelElementNode.getFontStyle(), labelElementNode.getFontSize()));
		        	// The label is rebuilt from the same text, colour, position and font
		        	// attributes that labelToAxl writes, with 0.0 passed for the fourth
		        	// constructor argument.
		        	return new BaseLabelElement(labelElementNode.getText(), labelElementNode.getX(), labelElementNode.getY(), 0.0D, simpleTextSymbol);
		        }
	        }
	        else
	        if(folderItemData.getDataType().startsWith("PrimaryElement-Image")){
	        	try{
	                Image image = JPEGCodec.createJPEGDecoder(new ByteArrayInputStream(folderItemData.getData())).decodeAsBufferedImage();
	                // the data type carries the image position as "+x+y"
	                StringTokenizer stringTokenizer = new StringTokenizer(folderItemData.getDataType(), "+");
	                // Skips the tag itself; for PrimaryElement-Image+120.5+80.0 the next two
	                // tokens give x = 120.5 and y = 80.0.
	                stringTokenizer.nextToken();
	                double x = 0.0D;
	                double y = 0.0D;
	                // Missing or malformed coordinates are ignored: both stay 0 if x fails, and x
	                // is kept with y at 0 if only y fails.
	                try{
		                x = (new Double(stringTokenizer.nextToken())).doubleValue();
		                y = (new Double(stringTokenizer.nextToken())).doubleValue();
	                }
	                catch(Exception _ex)
	                {
	                }
	                return new ImageElement(image, x, y);
	            }
	            catch(Exception exception)
	            {
	                // A decoding failure is logged against the map, and the loop moves on to the
	                // next item.
	                MessageCentre.get().log(map, exception);
	            }
	        }
        }
        // Reached when no item could be converted, including when the enumeration is empty.
        return null;
    }

    /**
     * Builds a new parser, builder and dictionary-mapped factory on each call, so no parse state
     * is shared with the static axlDocument. A parse error is logged with the input text, and the
     * method then still asks the builder for its document root.
     */
    private static ElementNode parseAxl(String axl)
    {
        Parser parser = new Parser();
        XmlDocumentBuilder xmlDocumentBuilder = new XmlDocumentBuilder();
        SimpleElementFactory simpleElementFactory = new SimpleElementFactory();
        simpleElementFactory.addMapping(MarkupDictionary.getDictionary(), null);
        xmlDocumentBuilder.setElementFactory(simpleElementFactory);
        parser.setDocumentHandler(xmlDocumentBuilder);
        InputSource inputSource = new InputSource(new StringReader(axl));
        try
        {
            parser.parse(inputSource);
        }
        catch(Exception exception)
        {
            MessageCentre.get().log(axl, exception);
        }
        return (ElementNode)xmlDocumentBuilder.getDocument().getDocumentElement();
    }

    /**
     * Serializes the layer's elements under the item's name and adds each result to the folder
     * item; nothing is added when the layer's selection is empty.
     */
    static void addFolderItemData(MapNotesLayer mapNotesLayer, FolderItem folderItem, BaseEsrimap baseEsrimap, String folderName)
    {
        FolderItemData folderItemDatas[] = createFolderItemDatas(mapNotesLayer, baseEsrimap, folderName, folderItem.getName());
        if(folderItemDatas != null){
	        for(int i = 0; i < folderItemDatas.length; i++){
	        	folderItem.addData(folderItemDatas[i]);
	        }
        }
    }

    /**
     * Converts each selected element of the layer into one FolderItemData, with features and
     * labels as AXL text and images as JPEG bytes. Returns null on an empty selection, but an
     * empty array when elements exist and none of them convert.
     */
    private static FolderItemData[] createFolderItemDatas(MapNotesLayer mapNotesLayer, BaseEsrimap baseEsrimap, String folderName, String itemName)
    {
        Vector vector = new Vector();
        BaseQueryFilter baseQueryFilter = new BaseQueryFilter();
        Selectable selectable = mapNotesLayer.getSelectableDataset();
        SelectionSet selectionSet = selectable.select(baseQueryFilter);
        if(selectionSet == null || selectionSet.size() == 0)
            return null;
        for(Iterator iterator = selectionSet.iterator(); iterator.hasNext();)
        {
            Element element = (Element)selectable.getData((Comparable)iterator.next());
            if(element instanceof BaseFeatureElement || element instanceof BaseLabelElement)
            {
                String axl = elementToAxl(element);
                System.out.println("----------------> axl tag : " + axl);
                // Elements with no AXL form, or whose conversion threw, get no entry.
                if (axl == null) {
                    continue;
                }
                FolderItemData folderItemData = new FolderItemData(baseEsrimap, folderName, itemName);
                folderItemData.setDataType("PrimaryElement-Text");
                // Encoded with the default charset, the same one elementFromFolderItems uses to
                // decode.
                folderItemData.setData(axl.getBytes());
                vector.addElement(folderItemData);
                continue;
            }
            if (element instanceof ImageElement){
	            ImageElement imageElement = (ImageElement)element;
	            FolderItemData folderitemdata = new FolderItemData(baseEsrimap, folderName, itemName);
	            // The position is joined to the tag with + separators, which
	            // elementFromFolderItems splits back out; for example x 120.5 and y 80.0 give
	            // PrimaryElement-Image+120.5+80.0.
	            folderitemdata.setDataType("PrimaryElement-Image+" + imageElement.getX() + "+" + imageElement.getY());
	            Image image = imageElement.getImage();
	            // Redrawing onto it gives the encoder an alpha-free BufferedImage.
	            BufferedImage bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
	            Graphics2D graphics2d = bufferedImage.createGraphics();
	            // The image must already be loaded, because with no observer getWidth and
	            // getHeight return -1 for an image that is still loading, and the BufferedImage
	            // constructor rejects that size.
	            graphics2d.drawImage(image, 0, 0, null);
	            try
	            {
		            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		            JPEGImageEncoder jpegimageencoder = JPEGCodec.createJPEGEncoder(byteArrayOutputStream);
		            jpegimageencoder.encode(bufferedImage);
		            // The encoder's stream is flushed and closed before toByteArray, so all
		            // encoded bytes are in the buffer when they are copied.
		            jpegimageencoder.getOutputStream().flush();
		            jpegimageencoder.getOutputStream().close();
		            bufferedImage.flush();
	                folderitemdata.setData(byteArrayOutputStream.toByteArray());
		            vector.addElement(folderitemdata);
	            }
	            catch(Exception exception1)
	            {
	                // An encoding failure drops only this image, and the remaining elements are
	                // still converted.
	                MessageCentre.get().log(mapNotesLayer, exception1);
	            }
            }
        }

        // Copies the results into a typed array in the order they were produced.
        FolderItemData folderItemDatas[] = new FolderItemData[vector.size()];
        for(int i = 0;i<folderItemDatas.length; i++)
            folderItemDatas[i] = (FolderItemData)vector.elementAt(i);
        return folderItemDatas;
	}

    /**
     * Multipoints, polygons and polylines write themselves through toAXL, envelopes become an
     * ENVELOPE element built from their bounds, and labels go through labelToAxl. Any other
     * element or geometry, or any exception, gives null.
     */
    private static String elementToAxl(Element element)
    {
        try
        {
            if(element instanceof BaseFeatureElement) {
	            FeatureGeometry featuregeometry = ((BaseFeatureElement)element).getGeometry();
	            if(featuregeometry instanceof BaseMultiPoint)
	                return ((BaseMultiPoint)featuregeometry).toAXL(axlDocument).toString();
	            if(featuregeometry instanceof BasePolygon)
	                return ((BasePolygon)featuregeometry).toAXL(axlDocument).toString();
	            if(featuregeometry instanceof BasePolyline)
	                return ((BasePolyline)featuregeometry).toAXL(axlDocument).toString();
	            if(featuregeometry instanceof Envelope)
	            {
	                // This cast depends on the dictionary mapping installed on axlDocument in the
	                // static block.
	                EnvelopeElement envelopeElement = (EnvelopeElement)axlDocument.createElement("ENVELOPE");
	                Envelope envelope = (Envelope)featuregeometry;
	                envelopeElement.set(envelope.getMinX(), envelope.getMinY(), envelope.getMaxX(), envelope.getMaxY());
	                return envelopeElement.toString();
	            }
            }
            else
            if(element instanceof BaseLabelElement)
                return labelToAxl((BaseLabelElement)element);
        }
        catch(Exception exception1)
        {
            MessageCentre.get().log(element, exception1);
        }
        return null;
    }

    /**
     * Copies text, colour, position and font name, style and size into a LABEL node; these are
     * exactly the attributes that elementFromFolderItems reads back.
     */
    private static String labelToAxl(BaseLabelElement labelElement)
    {
        LabelElement label = (LabelElement)axlDocument.createElement("LABEL");
        label.setText(labelElement.getText());
        label.setColor(labelElement.getSymbol().getColor());
        label.setX(labelElement.getX());
        label.setY(labelElement.getY());
        Font font = labelElement.getSymbol().getFont();
        label.setFont(font.getName());
        label.setFontStyle(font.getStyle());
        label.setFontSize(font.getSize());
        return label.toString();
    }


}
