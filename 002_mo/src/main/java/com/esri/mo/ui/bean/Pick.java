package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.map.dpy.DatasetLayer;
import com.esri.mo.map.dpy.GraphicsLayer;
import com.esri.mo.map.dpy.SearchableLayer;
import com.esri.mo.map.ext.StoredQueryExtension;
import com.esri.mo.map.img.ImageServerLayer;
import com.esri.mo.util.EmptyCursor;
import com.esri.mo.util.MessageCentre;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A pick tool.  Requires a SearchableLayer.
 * @see SearchableLayer
 */
public class Pick extends BasePick 
{
	/**
	 * May be null; mouseClicked then ignores clicks.
	 */
	private SearchableLayer layer;
	/**
	 * Field set passed to dataset searches; null is forwarded unchanged.
	 */
	private Fields fields;
	
	public void setFields(Fields fields)
	{ this.fields = fields; }
	
	public Fields getFields()
	{ return this.fields; }
	
	/**
	 * Set the layer to pick features from.
	 * Can be a GraphicsLayer or a DatasetLayer.
	 * @param layer the layer to search
	 * @see			SearchableLayer
	 */
	public void setLayer(SearchableLayer layer)
	{ this.layer = layer; }
	
	public SearchableLayer getLayer()
	{ return layer; }
	
	/**
     * Interface.
     * @param MouseEvent event
     */
	public void mouseClicked(MouseEvent e)
    {
        if(getLayer() == null)
            return;
        
        // The layer check runs first because searchEnvelope dereferences the layer.
        super.mouseClicked(e);
    }

    /**
	 * This method searches for features based on the specified pick envelope.
	 * A Result should be created containing a featureLayer and it's features.
	 * @param Envelope pickEnvelope
	 * @return an Iterator of results
	 */
    protected Iterator searchEnvelope(Envelope pickEnvelope)
    {
        // Always holds exactly one Result, even when the layer is hidden or nothing matched.
        LinkedList results = new LinkedList();
 
        // use the SearchableLayer to obtain a cursor
        SearchableLayer searchlayer = getLayer();
        // Stays empty for hidden layers, for layers that are neither graphics nor dataset layers,
        // and for image server layers without a StoredQuery extension.
        Cursor cursor = new EmptyCursor();
        if(searchlayer.isShown())
        {
            if(false == searchlayer instanceof GraphicsLayer)
            {
                if(searchlayer instanceof DatasetLayer)
                {
					DatasetLayer datasetLayer = (DatasetLayer)searchlayer;
					// Dataset layers inside an ImageServerLayer are searched only through a
					// StoredQuery extension.
					if( false == datasetLayer.getParent() instanceof ImageServerLayer)
						cursor = datasetLayer.search(pickEnvelope, fields);
					else if(datasetLayer.hasExtension("StoredQuery"))
					{
			            StoredQueryExtension ext = (StoredQueryExtension)datasetLayer.getExtension("StoredQuery");
		        		BaseSpatialFilter filter = datasetLayer.createSpatialSearchFilter(pickEnvelope, fields);
		            	try
		            	{
		                	cursor = ext.query(filter);
		           		}
		          		catch (IOException ex)
		            	{
		                	// When the query fails, the error is logged and an empty result is
		                	// returned.
		                	MessageCentre.get().log(this, ex);
		            	}
					}
                }
            }
            else
                cursor = ((GraphicsLayer)searchlayer).search(pickEnvelope);
        }
        
        // add new search result
        results.add(new Result(searchlayer, cursor));
        
        return results.iterator();
    }
}
