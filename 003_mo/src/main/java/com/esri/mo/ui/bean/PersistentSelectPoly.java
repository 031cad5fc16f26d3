/*
 * A drag tool for polygon or polyline shapes that holds one selected element and exposes its
 * geometry directly or as AXL. init creates a graphics layer, puts it on the map inside an acetate
 * layer, and starts polygon mode. setMode builds a fresh FeatureElementHolder as the only child
 * tool, and every mouse event is forwarded to it. Static accessors let the holder's action and the
 * resize listener reach the layers, the selected element and the layout. reset empties the layer
 * and the selection, and stop takes the acetate layer off the map.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.geom.GeometryElement;
import com.esri.mo.axl.map.AXLDictionary;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.map.dpy.BaseFeatureElement;
import com.esri.mo.map.dpy.BaseGraphicsLayer;
import com.esri.mo.map.dpy.GraphicsLayer;
import com.esri.mo.map.dpy.SelectableLayer;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.SimpleElementFactory;
import com.sun.xml.tree.XmlDocument;

public class PersistentSelectPoly extends DragTool
{

    private AcetateLayer acetateLayer;
    private GraphicsLayer graphicsLayer;
    private BaseFeatureElement selectedElement;
    private XmlDocument xmlDocument;
    protected DragTool currentTool;
    public static final int POLYLINE = 2;
    public static final int POLYGON = 1;

    static AcetateLayer getAcetateLayer(PersistentSelectPoly persistentselectpoly)
    {
        return persistentselectpoly.acetateLayer;
    }

    static GraphicsLayer getGraphicsLayer(PersistentSelectPoly persistentselectpoly)
    {
        return persistentselectpoly.graphicsLayer;
    }

    static BaseFeatureElement setSelectedElement(PersistentSelectPoly persistentselectpoly, BaseFeatureElement basefeatureelement)
    {
        persistentselectpoly.selectedElement = basefeatureelement;
        return persistentselectpoly.selectedElement;
    }

    static BaseFeatureElement getSelectedElement(PersistentSelectPoly persistentselectpoly)
    {
        return persistentselectpoly.selectedElement;
    }

    static void relayout(PersistentSelectPoly persistentselectpoly)
    {
        persistentselectpoly.layoutTool();
    }

    private void layoutTool()
    {
        // The previous child is removed first, so only one tool is ever present. It then gets the
        // map and fills this component.
        removeAll();
        add(currentTool);
        currentTool.setMap(_map);
        currentTool.setBounds(0, 0, getWidth(), getHeight());
    }

    public void mouseClicked(java.awt.event.MouseEvent mouseevent)
    {
        super.mouseClicked(mouseevent);
        currentTool.mouseClicked(mouseevent);
    }

    public void mouseMoved(java.awt.event.MouseEvent mouseevent)
    {
        super.mouseMoved(mouseevent);
        currentTool.mouseMoved(mouseevent);
    }

    public void mouseDragged(java.awt.event.MouseEvent mouseevent)
    {
        super.mouseDragged(mouseevent);
        currentTool.mouseDragged(mouseevent);
    }

    public void mouseReleased(java.awt.event.MouseEvent mouseevent)
    {
        super.mouseReleased(mouseevent);
        currentTool.mouseReleased(mouseevent);
    }

    public void mousePressed(java.awt.event.MouseEvent mouseevent)
    {
        // The child sees the press before DragTool's own handling. The other events go to the
        // superclass first.
        currentTool.mousePressed(mouseevent);
        super.mousePressed(mouseevent);
    }

    protected int getMouseEventMask()
    {
        return 20;
    }

    public void cancel()
    {
    }

    public GeometryElement getGeometryAXL()
    {
        try
        {
            // Uses the document set up with the markup dictionary. Any exception is logged and
            // null is returned, including the NullPointerException thrown when nothing is
            // selected.
            return getGeometry().toAXL(xmlDocument);
        }
        catch (java.lang.Exception exception)
        {
            MessageCentre.get().log(this, exception);
        }
        return null;
    }

    public FeatureGeometry getGeometry()
    {
        // Needs a selected element. After reset, or before one is set, this throws
        // NullPointerException.
        return selectedElement.getGeometry();
    }

    public void select()
    {
    }

    public void setLayer(SelectableLayer selectablelayer)
    {
    }

    public void setMode(int i)
    {
        // Each call builds a new holder with its own action listener and lays it out in place of
        // the old one. i is POLYGON (1) or POLYLINE (2).
        FeatureElementHolder featureelementholder = new FeatureElementHolder(this, null);
        featureelementholder.addActionListener(new PersistentSelectPolyAction(this, featureelementholder));
        featureelementholder.setType(i);
        currentTool = featureelementholder;
        layoutTool();
    }

    public void stop()
    {
        _map.remove(acetateLayer);
    }

    public void reset()
    {
        graphicsLayer.removeAllElements();
        // Back to polygon mode over an empty layer. The selection is cleared after setMode.
        setMode(1);
        selectedElement = null;
    }

    public void init()
    {
        // Needs the map set beforehand, since _map is used here and in layoutTool.
        graphicsLayer = new BaseGraphicsLayer();
        acetateLayer = new AcetateLayer(graphicsLayer);
        _map.add(acetateLayer);
        setMode(1);
    }

    public PersistentSelectPoly()
    {
        xmlDocument = new XmlDocument();
        SimpleElementFactory simpleelementfactory = new SimpleElementFactory();
        simpleelementfactory.addMapping(AXLDictionary.createMarkupDictionary(), null);
        // Elements created through this document use the markup dictionary mapping.
        xmlDocument.setElementFactory(simpleelementfactory);
        addComponentListener(new PersistentSelectResizeListener(this));
    }
}
