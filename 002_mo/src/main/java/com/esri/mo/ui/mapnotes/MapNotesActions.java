/*
 * Builds the MapNotes commands and registers each one with the Actions base under a string name,
 * together with two strings handed to the Action constructor. Every command is a small nested
 * class that keeps the enclosing MapNotesActions and reaches the shared toolbar through it when
 * fired. Drawing, selecting, editing, undo and redo commands only pass a fixed number to
 * selectMapNotesToolFunction. The layer and session commands call the toolbar and the MapNotesTool
 * it returns directly. Every handler finishes with super.actionPerformed, so the base Action's own
 * handling runs after the MapNotes work.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.ui.cmn.Actions;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class MapNotesActions extends Actions {

	/**
	 * Read by every nested action at event time through its actions reference, so each command
	 * always works on the toolbar given to this constructor.
	 */
	MapNotesToolBar toolBar;

	MapNotesActions(MapNotesToolBar toolBar) {
		// Set before any action is registered, because the actions read it only when fired and
		// would otherwise see null.
		this.toolBar = toolBar;

	    // MapNotesTool Actions

		addAction("MapNotesNewLayer", new NewLayerAction(this, "Actions_New_MapNotes_Layer", "mn/rt_new.gif"));
		addAction("MapNotesDeleteLayer", new DeleteLayerAction(this, "Actions_Delete_MapNotes_Layer", "mn/rt_delete.gif"));
		addAction("MapNotesDetails", new LayerDetailsAction(this, "Actions_Details", "mn/rt_data.gif"));
		addAction("MapNotesSubmit", new SubmitAction(this, "Actions_Submit", "mn/rt_submit.gif"));
		addAction("MapNotesStop", new StopSessionAction(this, "Actions_Stop", "mn/rt_stop.gif"));
		addAction("MapNotesSelectLayer", new SelectLayerAction(this, "Actions_Select_MapNotes_Layer", "mn/mapnotes_select.gif"));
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
		addAction("MapNotesModifyMapNote", new ModifyMapNoteAction(this, "Actions_Modify_MapNote", "modify.gif"));
		addAction("MapNotesUndo", new UndoAction(this, "Actions_Undo", "undo.gif"));
		addAction("MapNotesRedo", new RedoAction(this, "Actions_Redo", "redo.gif"));

		// The shared static MapNotesToolBar.controlFlag is raised once per construction while
		// Resource.bufferSize is non-zero, and it is never lowered here.
		if(Resource.bufferSize!=0){
			MapNotesToolBar.controlFlag++;
		}
	}

	/**
	 * Passes 17 to the toolbar, the highest function number used in this class.
	 */
	private static final class RedoAction extends Action {

		private final MapNotesActions actions;

		RedoAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			// The tool function is chosen before super.actionPerformed, the same order every
			// selector action below keeps.
			actions.toolBar.selectMapNotesToolFunction(17);

            super.actionPerformed(e);
        }
	}

	/**
	 * Passes 16, one below Redo.
	 */
	private static final class UndoAction extends Action {

		private final MapNotesActions actions;

		UndoAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(16);

            super.actionPerformed(e);
        }
	}

	/**
	 * Passes 15 for modifying a map note, while ModifyLayerAction passes 4, although both use the
	 * same icon path.
	 */
	private static final class ModifyMapNoteAction extends Action {

		private final MapNotesActions actions;

		ModifyMapNoteAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(15);

            super.actionPerformed(e);
        }
	}

	/**
	 * Passes 14.
	 */
	private static final class DeleteMapNoteAction extends Action {

		private final MapNotesActions actions;

		DeleteMapNoteAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(14);

            super.actionPerformed(e);
        }
	}

	/**
	 * Passes 13, the last of the shape-adding numbers that run from 6 for a point up to here.
	 */
	private static final class AddFreehandAction extends Action {

		private final MapNotesActions actions;

		AddFreehandAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(13);

            super.actionPerformed(e);
        }
	}
	
	/**
	 * Passes 12.
	 */
	private static final class AddImageAction extends Action {

		private final MapNotesActions actions;

		AddImageAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(12);

            super.actionPerformed(e);
        }
	}
	
	/**
	 * Passes 11.
	 */
	private static final class AddTextAction extends Action {

		private final MapNotesActions actions;

		AddTextAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(11);

            super.actionPerformed(e);
        }
	}
	
	/**
	 * Passes 10.
	 */
	private static final class AddCircleAction extends Action {

		private final MapNotesActions actions;

		AddCircleAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(10);

            super.actionPerformed(e);
        }
	}
	
	/**
	 * Passes 9.
	 */
	private static final class AddRectangleAction extends Action {

		private final MapNotesActions actions;

		AddRectangleAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(9);

            super.actionPerformed(e);
        }
	}

	/**
	 * Passes 8.
	 */
	private static final class AddPolygonAction extends Action {

		private final MapNotesActions actions;

		AddPolygonAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(8);

            super.actionPerformed(e);
        }
	}
	
	/**
	 * Passes 7.
	 */
	private static final class AddLineAction extends Action {

		private final MapNotesActions actions;

		AddLineAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(7);

            super.actionPerformed(e);
        }
	}

	/**
	 * Passes 6, the first of the shape-adding numbers.
	 */
	private static final class AddPointAction extends Action {

		private final MapNotesActions actions;

		AddPointAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(6);

            super.actionPerformed(e);
       }
	}

	/**
	 * Passes 5, which selects single map notes, in contrast to SelectLayerAction's 1.
	 */
	private static final class SelectMapNoteAction extends Action {

		private final MapNotesActions actions;

		SelectMapNoteAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(5);

            super.actionPerformed(e);
       }
	}

	/**
	 * Passes 4.
	 */
	private static final class ModifyLayerAction extends Action {

		private final MapNotesActions actions;

		ModifyLayerAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(4);

            super.actionPerformed(e);
       }
	}

	/**
	 * Passes 1, the lowest function number used here.
	 */
	private static final class SelectLayerAction extends Action {

		private final MapNotesActions actions;

		SelectLayerAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {

			actions.toolBar.selectMapNotesToolFunction(1);

            super.actionPerformed(e);
       }
	}

	private static final class StopSessionAction extends Action {

		private final MapNotesActions actions;

		StopSessionAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		/**
		 * Any exception from stopSession is logged through MessageCentre and swallowed, so
		 * super.actionPerformed still runs.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				actions.toolBar.stopSession(true);
			} catch (Exception ex) {
				MessageCentre.get().log(this, ex);
			}

			super.actionPerformed(e);
		}
	}

	private static final class SubmitAction extends Action {

		private final MapNotesActions actions;

		SubmitAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		public void actionPerformed(ActionEvent e) {
			// There is no catch here, so an exception from submitSession propagates and
			// super.actionPerformed is skipped.
			actions.toolBar.getMapNotesTool().submitSession(true);
			super.actionPerformed(e);
		}
	}

	private static final class LayerDetailsAction extends Action {

		private final MapNotesActions actions;

		LayerDetailsAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		/**
		 * Opens a details dialog for the group's currently selected layer. That layer is whatever
		 * getSelectedLayer holds, which can be null when no layer has been selected.
		 */
		public void actionPerformed(ActionEvent e) {
			MapNotesTool tool;
			MapNotesLayer layer;

			tool = actions.toolBar.getMapNotesTool();
			layer = tool.getGroupLayer().getSelectedLayer();
			// The dialog receives both the tool and the layer, so it works on the live layer and
			// not on a copy.
			MapNotesDetailsDialog d = new MapNotesDetailsDialog(tool, layer);

			d.setVisible(true);

			super.actionPerformed(e);
		}
	}

	private static final class DeleteLayerAction extends Action {

		private final MapNotesActions actions;

		DeleteLayerAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		/**
		 * Removes the selected layers from the tool first, then tells the toolbar to drop the
		 * entry whose name matches the group's selected layer.
		 */
		public void actionPerformed(ActionEvent e) {
			MapNotesTool tool;
			MapNotesLayers groupLayer;
			MapNotesLayer layer;

			tool = actions.toolBar.getMapNotesTool();
			tool.removeSelectedLayers();

			groupLayer = tool.getGroupLayer();
			// This is read after removeSelectedLayers, so it is the selected-layer reference the
			// group still holds at that point.
			layer = groupLayer.getSelectedLayer();
			actions.toolBar.removeMapNotesLayer(layer.getName());

			// The size is checked only after removal, so deleting the last layer disables the
			// layer actions.
			if (groupLayer.getSize() == 0)
				actions.toolBar.setLayerActionsEnabled(false);

			super.actionPerformed(e);
		}
	}

	private static final class NewLayerAction extends Action {

		private final MapNotesActions actions;

		NewLayerAction(MapNotesActions actions, String key, String res) {
			super(key, res);
			this.actions = actions;
		}

		/**
		 * The name returned by createNewLayer links the new toolbar entry to the tool's layer. It
		 * is selected and the layer actions are enabled before the tool creates the layer under
		 * that same name.
		 */
		public void actionPerformed(ActionEvent e) {
			String name = actions.toolBar.createNewLayer();
			actions.toolBar.selectMapNotesLayer(name);
			actions.toolBar.setLayerActionsEnabled(true);

			MapNotesTool tool = actions.toolBar.getMapNotesTool();
			tool.addMapNotesLayer(name);

			super.actionPerformed(e);
		}
	}
}
