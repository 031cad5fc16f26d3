/*
 * Drag tool that hosts one sub-tool chosen by mode. It fills its own area with that sub-tool and
 * hands it the map and the map notes tool.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.bean.DragTool;
import com.esri.mo.ui.bean.Map;

class MapNotesDragTool extends DragTool implements MapNotesSubTool
{
	private int mode;
	protected MapNotesTool mapNotesTool;
	/**
	 * Static, so the active sub-tool is shared across all instances.
	 */
	protected static DragTool currentTool;

	private void layoutCurrentTool()
	{
		removeAll();
		add(currentTool);
		((MapNotesSubTool) currentTool).setMainMap(_map);
		((MapNotesSubTool) currentTool).setMapNotesTool(mapNotesTool);
		currentTool.setBounds(0, 0, getWidth(), getHeight());
	}

	public void setMapNotesTool(MapNotesTool mapNotesTool)
	{
		this.mapNotesTool = mapNotesTool;
	}

	public void setMainMap(Map map)
	{
		_map = map;
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		MapNotesSubTool tool = constructSubTool(mode);
		if (tool == null)
		{
			return;
		}
		else
		{
			this.mode = mode;
			currentTool = (DragTool) tool;
			layoutCurrentTool();
			tool.setMode(mode);
			return;
		}
	}

	public MapNotesSubTool constructSubTool(int mode)
	{
		// Returns null here, so setMode leaves the mode and the current tool unchanged unless a
		// subclass supplies a sub-tool.
		return null;
	}

	public void cancel()
	{
	}
}
