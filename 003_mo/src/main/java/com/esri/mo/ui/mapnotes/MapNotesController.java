/*
 * Registry of every map notes toolbar action. Each action is built with a resource key and an icon
 * path and is stored under a string name. Each action also receives this controller, so it can
 * reach the toolbar field, as the add-shape actions do to switch the tool's mode.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Actions;

class MapNotesController extends Actions
{
	/**
	 * Actions read this field when they fire, not when they are built, so it must stay set for as
	 * long as they can be triggered.
	 */
	MapNotesToolBar toolBar;

	MapNotesController(MapNotesToolBar toolBar)
	{
		// This is assigned before any action is built, so every action sees a controller whose
		// toolbar is already in place.
		this.toolBar = toolBar;
		addAction("MapNotesNewLayer", new AddLayerAction(this, "Actions_New_MapNotes_Layer", "mn/rt_new.gif"));
		addAction("MapNotesDeleteLayer", new RemoveLayerAction(this, "Actions_Delete_MapNotes_Layer", "mn/rt_delete.gif"));
		addAction("MapNotesDetails", new ShowLayerDetailsAction(this, "Actions_Details", "mn/rt_data.gif"));
		addAction("MapNotesSubmit", new SubmitSessionAction(this, "Actions_Submit", "mn/rt_submit.gif"));
		addAction("MapNotesStop", new StopSessionAction(this, "Actions_Stop", "mn/rt_stop.gif"));
		addAction("MapNotesSelectLayer", new SelectLayerAction(this, "Actions_Select_MapNotes_Layer", "mn/mapnotes_select.gif"));
		// The layer modify action and the map note modify action share the modify.gif icon but
		// differ in key and name.
		addAction("MapNotesModifyLayer", new ModifyLayerAction(this, "Actions_Modify", "modify.gif"));
		addAction("MapNotesSelectMapNote", new SelectMapNoteAction(this, "Actions_Select_MapNote", "mn/rt_select.gif"));
		addAction("MapNotesAddPoint", new AddPointAction(this, "Actions_Add_Point", "mn/rt_point.gif"));
		addAction("MapNotesAddLine", new AddLineAction(this, "Actions_Add_Line", "mn/rt_line.gif"));
		addAction("MapNotesAddPolygon", new AddPolygonAction(this, "Actions_Add_Polygon", "mn/rt_polygon.gif"));
		addAction("MapNotesAddRectangle", new AddRectangleAction(this, "Actions_Add_Rectangle", "mn/rt_rectangle.gif"));
		addAction("MapNotesAddCircle", new AddCircleAction(this, "Actions_Add_Circle", "mn/rt_circle.gif"));
		addAction("MapNotesAddText", new AddTextAction(this, "Actions_Add_Text", "mn/rt_text.gif"));
		addAction("MapNotesAddImage", new AddImageAction(this, "Actions_Add_Image", "mn/rt_image.gif"));
		addAction("MapNotesAddFreehand", new AddFreehandAction(this, "Actions_Add_Freehand", "mn/rt_freehand.gif"));
		addAction("MapNotesDeleteMapNote", new DeleteMapNoteAction(this, "Actions_Delete_MapNote", "delete.gif"));
		// Same icon as the layer modify action registered above.
		addAction("MapNotesModifyMapNote", new ModifyMapNoteAction(this, "Actions_Modify_MapNote", "modify.gif"));
		addAction("MapNotesUndo", new UndoAction(this, "Actions_Undo", "undo.gif"));
		addAction("MapNotesRedo", new RedoAction(this, "Actions_Redo", "redo.gif"));
	}
}
