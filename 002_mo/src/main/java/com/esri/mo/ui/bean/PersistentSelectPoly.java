/*
 * Lets the user sketch a polygon or polyline on the map and then reshape it. init adds an acetate
 * layer that draws a graphics layer. setMode then installs a SketchTool as the single child
 * component; when that sketch finishes, its action listener replaces it with a VertexEditTool
 * bound to the same element. The finished sketch becomes selectedElement, which the outer class
 * and both nested tools share, and getGeometry and getGeometryAXL read it. Mouse events reaching
 * this component are passed on to whichever tool is current, so init must run before setMode,
 * reset or any mouse input.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.geom.GeometryElement;
import com.esri.mo.axl.map.AXLDictionary;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.HitResult;
import com.esri.mo.cs.geom.HitTest;
import com.esri.mo.cs.geom.MultiPoint;
import com.esri.mo.cs.geom.Point;
import com.esri.mo.cs.geom.PointCollection;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.cs.geom.Polyline;
import com.esri.mo.cs.geom.SegmentHitResult;
import com.esri.mo.cs.geom.SegmentHitTest;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.map.dpy.BaseFeatureElement;
import com.esri.mo.map.dpy.BaseGraphicsLayer;
import com.esri.mo.map.dpy.GraphicsLayer;
import com.esri.mo.map.dpy.SelectableLayer;
import com.esri.mo.map.draw.BaseGroupRenderer;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.GroupRenderer;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SimpleFillSymbol;
import com.esri.mo.map.draw.SimpleLineSymbol;
import com.esri.mo.map.draw.SimpleMarkerSymbol;
import com.esri.mo.map.draw.SimpleRenderer;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.SimpleElementFactory;
import com.sun.xml.tree.XmlDocument;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Tool for sketching a polygon or polyline and then editing its vertices.
 */
public class PersistentSelectPoly extends DragTool
{
    /**
     * Geometry type codes accepted by setMode and passed on to SketchTool.setType.
     */
    public final static int POLYGON		= 1;
    public final static int POLYLINE	= 2;
  
    /**
     * The single installed child tool. setMode and the sketch tool's completion listener replace
     * it, and every forwarded mouse event goes to it.
     */
    protected DragTool currentTool;
	/**
	 * Document against which getGeometryAXL builds AXL elements; the constructor configures its
	 * element factory.
	 */
	private XmlDocument document = new XmlDocument();
    /**
     * Element built from the last completed sketch; null after construction and after reset.
     */
    private BaseFeatureElement selectedElement;
   
    /**
     * Holds the sketched elements; created in init.
     */
    private GraphicsLayer graphicsLayer;
    /**
     * Draws graphicsLayer on the map; repainted after every geometry change.
     */
    private AcetateLayer acetateLayer;
    
    public PersistentSelectPoly()
    {
        // register the markup dictionary with the document's element factory
        SimpleElementFactory factory = new SimpleElementFactory();
        // Registers the markup dictionary so that elements created through this document are
        // mapped through it.
        factory.addMapping(AXLDictionary.createMarkupDictionary(), null);
        document.setElementFactory(factory);

        // add listener to resize child tools to my size
        addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                // The child tool must cover this component to receive its mouse events, so it is
                // resized along with it; currentTool is null until setMode runs.
                if(currentTool != null)
                    currentTool.setBounds(0, 0, getWidth(), getHeight());
            }
        });
    }
    
    /**
     * Add a GraphicsLayer and an AcetateLayer.
     */
    public void init()
    {
        graphicsLayer = new BaseGraphicsLayer();
        acetateLayer = new AcetateLayer(graphicsLayer);
        // Adding the acetate layer to the map is what makes sketched graphics visible; stop
        // removes it again.
        _map.add(acetateLayer);
        setMode(POLYGON);
    }
    
    /**
     * Remove all graphics and restart sketching in polygon mode.
     */
    public void reset()
    {
        // Clears the old graphics before a fresh sketch tool replaces the current one, so the
        // previous element disappears from the map.
        graphicsLayer.removeAllElements();
        setMode(POLYGON);
        selectedElement = null;
    }
    
    /**
     * Remove the AcetateLayer.
     */
    public void stop()
    {
        _map.remove(acetateLayer);
    }
    
    public void setMode(int geometryType)
    {
        // Each call builds a new sketch tool, discarding whatever tool and editing state were
        // current.
        SketchTool tool = new SketchTool(this);
        tool.addActionListener
        (
        	new ActionListener()
        	{
        		public void actionPerformed(ActionEvent e)
            	{
                	// Runs when the sketch tool fires its action event. The new editor works on
                	// the element the sketch tool reports, which is the owner's selectedElement
                	// set in rubberbandCompleted.
                	VertexEditTool tmpTool = new VertexEditTool(PersistentSelectPoly.this);
                	tmpTool.setElement(tool.getFeatureElement());
                	currentTool = tmpTool;
                	// Reinstalling swaps the sketch tool out of this component, so further mouse
                	// input edits vertices instead of sketching.
                	installTool();
            	}
        	}
        );
        tool.setType(geometryType);
        currentTool = tool;
        installTool();
    }

    // Static forwarders through which the sketch and vertex tools outside this class reach it.
    static AcetateLayer getAcetateLayer(PersistentSelectPoly poly)
    {
        return poly.acetateLayer;
    }

    static GraphicsLayer getGraphicsLayer(PersistentSelectPoly poly)
    {
        return poly.graphicsLayer;
    }

    static BaseFeatureElement setSelectedElement(PersistentSelectPoly poly, BaseFeatureElement element)
    {
        poly.selectedElement = element;
        return poly.selectedElement;
    }

    static BaseFeatureElement getSelectedElement(PersistentSelectPoly poly)
    {
        return poly.selectedElement;
    }

    /**
     * Removes and re-adds the current tool, then resets its map and bounds.
     */
    static void relayout(PersistentSelectPoly poly)
    {
        poly.installTool();
    }

    public void setLayer(SelectableLayer layer)
    {}

    public void select()
    {}
    
    public FeatureGeometry getGeometry()
    {
        // Throws a NullPointerException until a sketch has completed, because selectedElement is
        // null before then.
        return selectedElement.getGeometry();
    }
    
    public GeometryElement getGeometryAXL()
    {
        try
        {
            // Any failure, including having no sketch yet, is logged and reported as a null
            // result.
            return getGeometry().toAXL(document);
        }
        catch (Exception ex)
        {
            MessageCentre.get().log(this, ex);
            return null;
        }
    }

    public void cancel()
    {
    }

    // our mouse input is derived from our installed tools
    protected int getMouseEventMask()
    {
        // Both buttons are needed: the left drives sketching and dragging, and the right opens the
        // vertex delete menu.
        return InputEvent.BUTTON1_MASK | InputEvent.BUTTON3_MASK;
    }

    public void mousePressed(MouseEvent event)
    {
        currentTool.mousePressed(event);
        super.mousePressed(event);
    }

    public void mouseReleased(MouseEvent event)
    {
        super.mouseReleased(event);
        currentTool.mouseReleased(event);
    }
    
    public void mouseDragged(MouseEvent event)
    {
        super.mouseDragged(event);
        currentTool.mouseDragged(event);
    }
    
    public void mouseMoved(MouseEvent event)
    {
        super.mouseMoved(event);
        currentTool.mouseMoved(event);
    }
    
    public void mouseClicked(MouseEvent event)
    {
        super.mouseClicked(event);
        currentTool.mouseClicked(event);
    }
    
    private void installTool()
    {
        // Removing everything first keeps exactly one child tool receiving events; the new tool
        // then gets the map and this component's full size.
        removeAll();
        add(currentTool);
        currentTool.setMap(_map);
        currentTool.setBounds(0, 0, getWidth(), getHeight());
    }
    
	/**
	 * Rubber band tool whose completed shape becomes the owner's persisted, selected element.
	 */
	private static class SketchTool extends RubberBandTool
	{
		private final PersistentSelectPoly owner;
	
    	private SketchTool(PersistentSelectPoly owner)
    	{ this.owner = owner; }

	    /**
    	 * Sets the type of rubberband.
	     * @param type - must be one of POLYGON or POLYLINE
    	 */
    	public void setType(int type)
    	{
        	// Values other than POLYGON and POLYLINE match no case and set no rubber band.
        	switch(type)
        	{
        		case POLYGON:
        			super.setRubberBand(new BaseRubberPolygon());
        			if(!Tool.enabledFlag)
        				break;
            	case POLYLINE:
                	super.setRubberBand(new BaseRubberPolyline());
            	break;
        	}
    	}
 
    	/**
    	 * Ignores outside calls, so setType, which calls the superclass method directly, is the
    	 * only way to choose the rubber band.
    	 */
    	public void setRubberBand(RubberBand r) { }

    	/**
    	 * Returns the element most recently built by rubberbandCompleted and stored on the owner,
    	 * not an element kept by this tool.
    	 */
    	public BaseFeatureElement getFeatureElement()
    	{ return owner.selectedElement; }


   		protected void rubberbandCompleted()
    	{
 
    		FeatureGeometry geometry = getGeometry();
        	// A null geometry means nothing was sketched, so no element is created and the current
        	// selection stays as it was.
        	if(geometry == null)
            	return;

        	// create a feature from the geometry
        	BaseFeature feature = new BaseFeature();
        	// A one-field schema holding only the shape field, so the single value set next is the
        	// geometry itself.
        	BaseFields fields = new BaseFields(1);
        	fields.addField(Field.ShapeField);
        	feature.setFields(fields);
        	feature.setValues(new Object[] {geometry});
        	
        	// create a renderer based on feature/geometry type
        	Renderer renderer = null;
        	// A geometry that is neither a polyline nor a polygon keeps a null renderer.
        	if(geometry instanceof Polyline)
            	renderer = createRenderer(1);
        	else if (geometry instanceof Polygon)
            	renderer = createRenderer(2);
 
        	// The new element replaces the previous selection, while earlier elements stay in the
        	// graphics layer.
        	owner.selectedElement = new BaseFeatureElement(feature, renderer, renderer);
 
        	// persist the selected FeatureElement
        	owner.graphicsLayer.addElement(owner.selectedElement);
        	owner.acetateLayer.repaint();
    	}

    	// helper to create an appropriate renderer: 1 for lines, 2 for polygons
    	private Renderer createRenderer(int geometryType)
    	{
        	// Collects child renderers by code. Code 2 gets a yellow light-gray fill, a green
        	// outline and green square markers; code 1 gets only the outline and markers.
        	GroupRenderer renderer = new BaseGroupRenderer();
 
        	// for polygons create fillrenderer
        	if(geometryType == 2)
        	{
            	SimpleRenderer simpleRenderer = new BaseSimpleRenderer();
            	SimpleFillSymbol symbol = new SimpleFillSymbol();
            	symbol.setSymbolColor(Color.yellow);
            	symbol.setType(SimpleFillSymbol.FILLTYPE_LIGHTGRAY);
           		simpleRenderer.setSymbol(symbol);
            	renderer.addRenderer(simpleRenderer);
        	}
 
   			// add linerenderer. Polygons have outlines, too.
	   		if(geometryType != 0)
    		{
        		SimpleRenderer simpleRenderer = new BaseSimpleRenderer();
        		SimpleLineSymbol symbol = new SimpleLineSymbol();
        		symbol.setLineColor(Color.green);
        		simpleRenderer.setSymbol(symbol);
        		renderer.addRenderer(simpleRenderer);
    		}
 
    		// add marker renderer
    		SimpleRenderer simpleRenderer = new BaseSimpleRenderer();
    		// Every geometry code gets this green square marker renderer with width 10.
    		SimpleMarkerSymbol symbol = new SimpleMarkerSymbol();
    		symbol.setSymbolColor(Color.green);
    		symbol.setType(SimpleMarkerSymbol.SQUARE_MARKER);
    		symbol.setWidth(10);
    		simpleRenderer.setSymbol(symbol);
    		renderer.addRenderer(simpleRenderer);
 
    		return renderer;
    	}
	}
	   
	/**
	 * Edits the sketched element. Dragging from a vertex moves that vertex, and other drags
	 * translate the elements. A left click on a segment inserts a vertex, and a right click on a
	 * vertex offers deletion. The hit methods record which element and which vertex or segment was
	 * hit, in fields that the later drag, click and menu handlers read.
	 */
	private static class VertexEditTool extends DragTool
	{
		private final PersistentSelectPoly owner;
		
    	/**
    	 * World point of the previous drag step; each drag moves geometry by the offset from this
    	 * point and then replaces it.
    	 */
    	private Point startPoint;
    	private Point lastPoint;
    	/**
    	 * Index into elements of the last hit, or -1 when the last press hit nothing; with -1,
    	 * drags change nothing.
    	 */
    	private int elementIndex;
    	private boolean vertexSelected;
    	/**
    	 * Filled by hitVertex with the part and point index of the hit vertex; read by
    	 * mouseDragged and by the delete menu.
    	 */
    	private HitResult hitResult;
    	/**
    	 * Filled by hitSegment; its start point index decides where a new vertex is inserted.
    	 */
    	private SegmentHitResult segmentHitResult;
    	/**
    	 * Set by any drag since the last press; mouseReleased uses it to tell a drag apart from a
    	 * click.
    	 */
    	private boolean dragged;
    	/**
    	 * Holds one element, set by setElement; null until then, which makes each mouse handler
    	 * return early.
    	 */
    	private BaseFeatureElement[] elements;
    	
    	private VertexEditTool(PersistentSelectPoly owner)
    	{
    		this.owner = owner;
       
       		// set some default
       		elementIndex = -1;
       		vertexSelected = false;
       		hitResult = new HitResult();
       		segmentHitResult = new SegmentHitResult();			
       		dragged = false;
    	}

    	public void setElement(BaseFeatureElement element)
    	{
       		elements = new BaseFeatureElement[] {element};
    	}

    	public void cancel()
    	{ }

    	public void mousePressed(MouseEvent e)
    	{
    		super.mousePressed(e);

	        // clear some values
	        dragged = false;
 
	        if(elements == null)
	            return;
 
	        vertexSelected = false;
	        // Reset before hit testing, so a press that hits nothing leaves the following drag
	        // with no target.
	        elementIndex = -1;
 
	        // hittest geometries to see if a vertex was hit
	        Transform transform = _map.getPixelToWorldTransform();
	        // Converts the pixel position to map coordinates; the same transform turns the 5-pixel
	        // tolerance into world units.
	        Point worldPoint = transform.transform(new Point(e.getX(), e.getY()), null);
 
	        // A vertex hit is tested before a hit inside the element, so a drag that starts on a
	        // vertex moves only that vertex.
	        if(hitVertex(worldPoint, transform.distance(5)))
	        {
	        	vertexSelected = true;
	            startPoint = _map.transformPixelToWorld(e.getX(), e.getY());
	            lastPoint = startPoint;
	            return;
	        }
 
	        // no vertex was hit
	        // check if the user has clicked inside one of the geometries
	        if (hitElement(worldPoint))
	        {
	        	startPoint = _map.transformPixelToWorld(e.getX(), e.getY());
	            lastPoint = startPoint;
	        }
	    }

		/**
		 * Shows the vertex menu on a right click over a vertex,
		 * otherwise inserts a vertex into a hit segment.
		 */
	    private final void handleClick(MouseEvent e)
	    {
	        super.mouseClicked(e);
 
	        if(elements == null)
	            return;
 
	        // don't allow MultiPoints to be added to
	        if(elements[0].getGeometry() instanceof MultiPoint)
	            return;
  
	        // Hittest geometries
	        Transform transform = _map.getPixelToWorldTransform();
	        Point worldPoint = transform.transform(new Point(e.getX(), e.getY()), null);

	        // The right button only opens the delete menu, and only when a vertex is hit; it never
	        // inserts a vertex.
	        if(SwingUtilities.isRightMouseButton(e))
	        {
	            if(hitVertex(worldPoint, transform.distance(5)))
    	            showVertexMenu(e.getX(), e.getY());
        	    
        	    return;
	        }
 
        	if(hitSegment(worldPoint, transform.distance(5)))
        	{
            	PointCollection points = null;
            	// elementIndex was set by the hitSegment call just above.
            	FeatureGeometry geometry = elements[elementIndex].getGeometry();
            	if(geometry instanceof Polygon)
                	points = ((Polygon)geometry).getRing(segmentHitResult.start.partIndex).getPoints();
            	else
                	points = ((Polyline)geometry).getPath(segmentHitResult.start.partIndex).getPoints();
            	
            	// Inserts after the segment's start point. For example, a click on the segment
            	// from point 2 to point 3 puts the click location at index 3 and shifts the old
            	// point 3 to index 4.
            	points.insertPoint(segmentHitResult.start.pointIndex + 1, worldPoint);
            	owner.acetateLayer.repaint();
        	}
    	}
    	
    	public void mouseDragged(MouseEvent e)
    	{
    		boolean enabled = Tool.enabledFlag;
        	super.mouseDragged(e);
 
	        dragged = true;
	        if(elements == null)
	            return;
	 
	        if(elementIndex == -1)
	            return;
			
	        FeatureGeometry geometry = elements[elementIndex].getGeometry();
	        Point currentPoint = _map.transformPixelToWorld(e.getX(), e.getY());
		
	        // Offsets are measured from the previous drag step, not from the press. Moving from
	        // (10,10) to (12,9) gives (2,-1); startPoint then advances so the next step is
	        // incremental.
	        double deltaX = currentPoint.getX() - startPoint.getX();
	        double deltaY = currentPoint.getY() - startPoint.getY();
	        startPoint = currentPoint;
 
	        // Each break update skips the remaining type checks and goes straight to the repaint.
	        update:
	        {
		        if(geometry instanceof Polygon)
		        {
		            Polygon polygon = (Polygon)geometry;
		            if(vertexSelected)
		            {
		                // The point is moved and then written back with updatePoint so the ring
		                // stores the new position.
		                Point point = polygon.getPoint(hitResult.partIndex, hitResult.pointIndex);
		                point.translate(deltaX, deltaY);
	 
		                PointCollection points = polygon.getRing(hitResult.partIndex).getPoints();
		                points.updatePoint(hitResult.pointIndex, point);
	 
		                // keep the ring closed: first and last vertex move together
		                int lastIndex = points.size() - 1;
		                if((hitResult.pointIndex == 0))
		                {
		                    points.updatePoint(lastIndex, point);
		                    if(!enabled)
		                        break update;
		                }
	 
		                if(hitResult.pointIndex != lastIndex)
		                    break update;
	
		                points.updatePoint(0, point);
		                if(!enabled)
		                    break update;
		            }
	 
		            // translateElements moves each element in the array by the same offset.
		            translateElements(deltaX, deltaY);
					if(!enabled)
						break update;
		        }
	 
		        if(geometry instanceof Polyline)
		        {
		            Polyline polyline = (Polyline)geometry;
		            if(vertexSelected)
		            {
		                Point point = polyline.getPoint(hitResult.partIndex, hitResult.pointIndex);
		                point.translate(deltaX, deltaY);
	 
		                PointCollection points = polyline.getPath(hitResult.partIndex).getPoints();
		                // Polyline paths are open, so only the hit vertex changes.
		                points.updatePoint(hitResult.pointIndex, point);
					
						if(!enabled)
			                break update;
		            }
	 
		            translateElements(deltaX, deltaY);
					if(!enabled)
						break update;
		        }
	 
		        // Multipoints have no vertex editing here; a drag moves the whole element.
		        if(geometry instanceof MultiPoint)
		            translateElements(deltaX, deltaY);
	        }
        
        	owner.acetateLayer.repaint();
    	}
    	
	    /**
	     * Moves each element's geometry in place by the same world offset.
	     */
	    private void translateElements(double deltaX, double deltaY)
    	{
	    	if(elements != null)
	    		for(int i = 0; (i == 0 && Tool.enabledFlag) || i < elements.length; i++)
            		elements[i].getGeometry().translate(deltaX, deltaY);
    	}	

	    public void mouseReleased(MouseEvent e)
	    {
    	    super.mouseReleased(e);
 
	        if(dragged)
	        {
	            // Replays the release position as a final drag step so the geometry ends exactly
	            // under the pointer.
	            mouseDragged(e);
	            dragged = false;
	            if(!Tool.enabledFlag)
	                return;
	        }
        
	        // Click handling runs here on release rather than in mouseClicked.
	        handleClick(e);
	    }

        /**
         * Provide a delete menu.
         */
        private void showVertexMenu(int x, int y)
        {
            // A new menu is built on each right click. Its delete item acts on the elementIndex
            // and hitResult recorded by the hitVertex call just before.
            JPopupMenu menu = new JPopupMenu();
            JMenuItem deleteItem = new JMenuItem("Delete Vertex");
            deleteItem.addActionListener(new DeleteVertexListener());
            menu.add(deleteItem);
            menu.show(_map, x, y);
        }

        /**
         * Returns at the first element whose geometry reports a vertex within distance; hitResult
         * then holds that vertex's part and point index. The cast throws a ClassCastException for
         * a geometry that does not implement HitTest.
         */
        private boolean hitVertex(Point worldPoint, double distance)
        {
            // testing hit on all vertices
            for(int i = 0; (i == 0 && Tool.enabledFlag) || i < elements.length; i++)
                if(((HitTest)elements[i].getGeometry()).hitTest(worldPoint, distance, hitResult))
                {
                    elementIndex = i;
                    return true;
                }
        	return false;
        }

	    /**
	     * Works like hitVertex but tests segments and fills segmentHitResult; each geometry must
	     * implement SegmentHitTest.
	     */
	    private boolean hitSegment(Point worldPoint, double distance)
	    {
    	    for(int i = 0; (i == 0 && Tool.enabledFlag) || i < elements.length; i++)
        	    if(((SegmentHitTest)elements[i].getGeometry()).segmentHitTest(worldPoint, distance, segmentHitResult))
            	{
                	elementIndex = i;
                	return true;
            	}
    	    return false;
	    }
 
	    /**
	     * Tests whether a small envelope around the point intersects any of the elements.
	     * Returns true and remembers the element's index if one does.
	     */
	    private boolean hitElement(Point point)
	    {
	        // use a tolerance of 1 pixel around the point
	        double delta = _map.getPixelToWorldTransform().distance(2);
	        // The search square is delta wide in world units and centred on the point; an element
	        // counts as hit whenever its geometry is not disjoint from the square.
	        Envelope searchEnvelope = new Envelope(point.x - delta / 2, point.y - delta / 2, delta, delta);
	        for(int i = 0; (i == 0 && Tool.enabledFlag) || i < elements.length; i++)
	            if(!elements[i].getGeometry().clem_disjointEnvelope(searchEnvelope))
	            {
	                elementIndex =  i;
	                return true;
	            }
	        return false;
	    }

		/**
		 * Removes the hit vertex from the hit polygon or polyline.
		 */
        private final class DeleteVertexListener implements ActionListener
        {
            public void actionPerformed(ActionEvent event)
            {
                // Uses the elementIndex and hitResult left by the hitVertex call that opened the
                // menu.
                FeatureGeometry geometry = elements[elementIndex].getGeometry();
                
                if(geometry instanceof Polygon)
                {
                    removeVertexFromPolygon((Polygon)geometry);
                    
                    if(Tool.enabledFlag)
                        removeVertexFromPolyline((Polyline)geometry);
                } else
	                removeVertexFromPolyline((Polyline)geometry);

                owner.acetateLayer.repaint();
            }

            // helper to remove the hit vertex from a polygon ring
            private void removeVertexFromPolygon(Polygon polygon)
            {
                // operating on the hit ring
                PointCollection points = polygon.getRing(hitResult.partIndex).getPoints();
                // A closed ring repeats its first point at the end, so a triangle holds four
                // points and is left as it is.
                if(points.size() > 4)
                {
                	// For a ring A B C D A, deleting index 0 or 4 removes both ends to leave B C
                	// D, then appends the new start to close it again as B C D B.
                	int lastIndex = points.size() - 1;
                    if((hitResult.pointIndex == 0) || (hitResult.pointIndex == lastIndex))
                    {
                        // remove start and endvertices
                        points.removePoint(lastIndex);
                        points.removePoint(0);
 
                        // reset start and endpoint
                        points.addPoint(points.getStartPoint());
                        
                        if(!Tool.enabledFlag)
                            return;
                    }
                    
                    points.removePoint(hitResult.pointIndex);
                }
            }
            
            // helper to remove the hit vertex from a polyline path
            private void removeVertexFromPolyline(Polyline polyline)
            {
                // operating on the hit path
                polyline.getPath(hitResult.partIndex).getPoints().removePoint(hitResult.pointIndex);
            }
        }
    }
}
