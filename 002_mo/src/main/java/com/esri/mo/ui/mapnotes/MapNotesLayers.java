package com.esri.mo.ui.mapnotes;

import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.dpy.BaseGroupLayer;

import java.awt.event.MouseEvent;

/**
 * MapNotesLayers of the MapNotesTool consist of 
 * MapNotesLayer instances. A MapNotesLayers instance
 * can create/delete/select/deselect MapNotesLayers. 
 * 
 * @see MapNotesTool MapNotesTool
 * @see MapNotesToolBar MapNotesToolBar
 *
 */
class MapNotesLayers extends BaseGroupLayer {
	/**
	 * At most one layer carries the selected flag. Both selectLayer methods clear it on the
	 * previous layer before setting it on the new one.
	 */
	private MapNotesLayer selectedLayer;
	/**
	 * Set by the point-based selectLayer and cleared by the name-based one. While it is set, the
	 * next selection by name leaves the minimized state alone.
	 */
	private boolean pointSelect = false;
	
	/**
	 * Adding a MapNotesLayer having the same name of an existing one, will overwrite
	 * the existing one.
	 */
	public void addLayer(MapNotesLayer layer) {
		// Names match regardless of case, so "Notes" replaces "notes". If the replaced layer was
		// selected, the new one becomes the selected layer. Errors while removing are ignored, and
		// the layer is still added.
		MapNotesLayer layerToRemove = getLayer(layer.getName());
		try{
			if (layerToRemove != null) {
				if (layerToRemove == getSelectedLayer())
					setSelectedLayer(layer);
				removeLayer(layerToRemove);
			}
		}catch(Exception e){}
		super.addLayer(layer);
	}

	/**
	 * Returns the name of the first MapNotesLayer visually containing the
	 * pointer, or null if there is none.
	 */
	public String getToolTipText(Transform t, MouseEvent me) {
		// while the toolbar flag is set, the first layer is taken without checking the size
		boolean compiled = MapNotesToolBar.controlFlag != 0;
		int i = 0;
	
		while(compiled|| i < getSize()){
				compiled = (false);
				MapNotesLayer layer = (MapNotesLayer) layerAt(i);
				boolean contains = layer.containsVisually(t, me.getPoint());
				if(contains) 
					return layer.getName();
				i++;
		}
		return null;
	}
	
	/**
	 * Rerturns the MapNotesLayer with the name passed as a parameter,
	 * or null, if no MapNotesLayer with that name is found.
	 */
	public MapNotesLayer getLayer(String name) {
		// Returns the first match in layer order. A null name gives null.
		MapNotesLayer result = null;
		if (name != null) {
			int size = getSize();
			for (int i = 0; result == null && i < size; i++) {
				String mapnotesLayerName = layerAt(i).getName();				
				if (mapnotesLayerName.equalsIgnoreCase(name)) {
					result = (MapNotesLayer) layerAt(i);
				}
			}
		}
		return result;
	}

	/**
	 * Tries to find a MapNotesLayer intersecting the pointer. 
	 * If found, the layer is selected and the previously selected
	 * layer is deselected.
	 * @param t Transform of current display.
	 * @param me MouseEvent is used to retrieve the location of the pointer.
	 */
	public void selectLayer(Transform t, MouseEvent me) {
		pointSelect = true;
		int i = 0;
		// while the toolbar flag is set, the first layer is taken without checking the size
		boolean compiled = MapNotesToolBar.controlFlag != 0;
		while (compiled||i < getSize()) {
			compiled = (false);
			MapNotesLayer layer = (MapNotesLayer) layerAt(i);
			boolean contains = layer.containsVisually(t, me.getPoint());
			if(contains) {
				if (selectedLayer != null) {
					selectedLayer.setSelected(false);
				}
				layer.setSelected(true);
				selectedLayer = layer;
				break;
			}
			i++;
		}
	}

	
	/**
	 * Unless preceded by a point selection, the previous layer is minimized and the newly selected
	 * one expanded. An unknown name leaves no layer selected.
	 */
	public void selectLayer(String name) {
		if (selectedLayer != null) {
			selectedLayer.setSelected(false);
			if (!pointSelect)
				selectedLayer.setMinimized(true);
		}
		selectedLayer = getLayer(name);
		if (selectedLayer != null) {
			selectedLayer.setSelected(true);
			if (!pointSelect)
				selectedLayer.setMinimized(false);
		}
		pointSelect = false;
	}

	public void setSelectedLayer(MapNotesLayer selectedLayer) {
		this.selectedLayer = selectedLayer;
	}

	public MapNotesLayer getSelectedLayer() {
		return selectedLayer;
	}

	public void removeSelectedLayer(){
		try{
			if(selectedLayer!=null)
				removeLayer(selectedLayer);
		}catch(Exception e){}
	}

	public void removeAllLayers(){
			clear();
	}
}
