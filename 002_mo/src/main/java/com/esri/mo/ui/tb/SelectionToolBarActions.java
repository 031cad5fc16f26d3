/*
 * Builds the named set of actions behind the selection toolbar and sends each one to a method on
 * the owning toolbar. The constructor creates twelve actions from resource-bundle keys, gives each
 * a small icon from the bean-info object, and registers each under a string name that other code
 * uses to look it up. Each nested action keeps a reference back to this container. When fired, it
 * calls one toolbar method and then hands the event to the base Action; the shape-selection
 * variants pass their own name to activateSelectTool. The constructor also updates static counters
 * that are shared with the other toolbar classes.
 */
package com.esri.mo.ui.tb;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.ui.cmn.Actions;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class SelectionToolBarActions extends Actions {

	/**
	 * Every nested action reaches the toolbar through outer.toolBar, so this must be assigned
	 * before any action fires; the constructor sets it before it builds the actions.
	 */
	SelectionToolBar toolBar;

	/**
	 * Source of the icon constants stored under the "SmallIcon" key. As a field initializer it
	 * runs before the constructor body, so the icons are ready when the actions are built.
	 */
	SelectionToolBarBeanInfo toolBarBeanInfo = new SelectionToolBarBeanInfo();

	SelectionToolBarActions(SelectionToolBar toolBar) {
		// Copies the shared toolbar counter into a local when the constructor starts. The
		// write-back at the end stores this starting value plus one, so a value of 3 read here
		// becomes 4, even if the field changed in between.
		int flag = BaseToolBar.flag;
		this.toolBar = toolBar;
		Action action = null;
		// Each group of three lines reuses one local: build the action from a bundle key resolved
		// through Resource.getBundleText, attach its icon, then register it. The registration name
		// and the key can differ; for example, the "Actions_Search___" key is registered as
		// "StoredQuery".
		action = new IdentifyAction(this, "Actions_Identify");
		action.putValue("SmallIcon",
				toolBarBeanInfo.IDENTIFY_ICON);
		addAction("Identify", action);
		action = new StoredQueryAction(this, "Actions_Search___");
		action.putValue("SmallIcon",
				toolBarBeanInfo.SEARCH_ICON);
		addAction("StoredQuery", action);
		action = new FindAction(this, "Actions_Find___");
		action.putValue("SmallIcon",
				toolBarBeanInfo.FIND_ICON);
		addAction("Find", action);
		action = new QueryAction(this, "Actions_Query_Builder___");
		action.putValue("SmallIcon",
				toolBarBeanInfo.QUERY_ICON);
		addAction("Query", action);
		// This entry opens a popup built from the triggering event instead of activating a tool;
		// the four shape entries registered after ClearSelection are the ones that activate
		// selection tools.
		action = new SelectAction(this, "Actions_Select_Features");
		action.putValue("SmallIcon",
				toolBarBeanInfo.SELECT_ICON);
		addAction("Select", action);
		action = new ClearSelectionAction(this, "Actions_Clear_All_Selection");
		action.putValue("SmallIcon",
				toolBarBeanInfo.CLEAR_SELECTION_ICON);
		addAction("ClearSelection", action);
		action = new SelectByRectangleAction(this, "Actions_Select_Rectangle");
		action.putValue("SmallIcon",
				toolBarBeanInfo.SELECT_BY_RECTANGLE_ICON);
		addAction("SelectByRectangle", action);
		action = new SelectByCircleAction(this, "Actions_Select_Circle");
		action.putValue("SmallIcon",
				toolBarBeanInfo.SELECT_BY_CIRCLE_ICON);
		addAction("SelectByCircle", action);
		action = new SelectByPolylineAction(this, "Actions_Select_Line");
		action.putValue("SmallIcon",
				toolBarBeanInfo.SELECT_BY_POLYLINE_ICON);
		addAction("SelectByPolyline", action);
		action = new SelectByPolygonAction(this, "Actions_Select_Polygon");
		action.putValue("SmallIcon",
				toolBarBeanInfo.SELECT_BY_POLYGON_ICON);
		addAction("SelectByPolygon", action);
		action = new BufferAction(this, "Actions_Buffer");
		action.putValue("SmallIcon",
				toolBarBeanInfo.BUFFER_ICON);
		addAction("Buffer", action);
		action = new AttributesAction(this, "Actions_Attributes");
		action.putValue("SmallIcon",
				toolBarBeanInfo.ATTRIBUTES_ICON);
		addAction("Attributes", action);
		// bumps the shared toolbar flag while the resource flag is set
		if (Resource.flag != 0) {
			flag++;
			BaseToolBar.flag = flag;
		}
	}

	/**
	 * used internally to add Select By actions, with different text and icons
	 */
	void addSelectByActions() {
		// Registers the four shape-selection actions again under the names the constructor used.
		// They use the (text, icon name) constructor, so the key-like string and the gif path go
		// straight to the superclass instead of through Resource.getBundleText. What happens to
		// the constructor's entries under the same names depends on addAction.
		addAction("SelectByRectangle", new SelectByRectangleAction(this,
				"Actions_Select_By_Rectangle",
				"tb/select_rect.gif"));
		addAction("SelectByCircle", new SelectByCircleAction(this,
				"Actions_Select_By_Circle",
				"tb/select_circle.gif"));
		addAction("SelectByPolyline", new SelectByPolylineAction(this,
				"Actions_Select_By_Polyline",
				"tb/select_line.gif"));
		addAction("SelectByPolygon", new SelectByPolygonAction(this,
				"Actions_Select_By_Polygon",
				"tb/select_poly.gif"));
	}
	
	/**
	 * Every nested action below has the same shape: a static class that stores the container as
	 * outer, a constructor taking literal text and an icon name, a constructor taking a bundle
	 * key, and an actionPerformed that calls one toolbar method and then the base handler with the
	 * same event.
	 */
	private static class AttributesAction extends Action {
		private final SelectionToolBarActions outer;

		public AttributesAction(SelectionToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public AttributesAction(SelectionToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		/**
		 * The toolbar method runs first, so if it throws, super.actionPerformed is not reached for
		 * this event.
		 */
		public void actionPerformed(ActionEvent actionEvent) {
			this.outer.toolBar.showAttributes();
			super.actionPerformed(actionEvent);
		}
	}

	private static class SelectByPolygonAction extends Action {
		private final SelectionToolBarActions outer;

		public SelectByPolygonAction(SelectionToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public SelectByPolygonAction(SelectionToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		/**
		 * The tool name passed here is the same string this action is registered under with
		 * addAction.
		 */
		public void actionPerformed(ActionEvent actionEvent) {
			this.outer.toolBar.activateSelectTool("SelectByPolygon");
			super.actionPerformed(actionEvent);
		}
	}

	private static class SelectByPolylineAction extends Action {
		private final SelectionToolBarActions outer;

		public SelectByPolylineAction(SelectionToolBarActions outer,
				String text, String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public SelectByPolylineAction(SelectionToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		/**
		 * Same as the polygon variant, but with the polyline tool name.
		 */
		public void actionPerformed(ActionEvent actionEvent) {
			this.outer.toolBar.activateSelectTool("SelectByPolyline");
			super.actionPerformed(actionEvent);
		}
	}

	private static class SelectByCircleAction extends Action {
		private final SelectionToolBarActions outer;

		public SelectByCircleAction(SelectionToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public SelectByCircleAction(SelectionToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		/**
		 * Same as the polygon variant, but with the circle tool name.
		 */
		public void actionPerformed(ActionEvent actionEvent) {
			this.outer.toolBar.activateSelectTool("SelectByCircle");
			super.actionPerformed(actionEvent);
		}
	}

	private static class SelectByRectangleAction extends Action {
		private final SelectionToolBarActions outer;

		public SelectByRectangleAction(SelectionToolBarActions outer,
				String text, String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public SelectByRectangleAction(SelectionToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		/**
		 * Same as the polygon variant, but with the rectangle tool name.
		 */
		public void actionPerformed(ActionEvent actionEvent) {
			this.outer.toolBar.activateSelectTool("SelectByRectangle");
			super.actionPerformed(actionEvent);
		}
	}

	private static class SelectAction extends Action {
		private final SelectionToolBarActions outer;

		public SelectAction(SelectionToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public SelectAction(SelectionToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		/**
		 * Only this action passes the event to the toolbar method; the others use it only for the
		 * base handler.
		 */
		public void actionPerformed(ActionEvent actionEvent) {
			this.outer.toolBar.showSelectPopup(actionEvent);
			super.actionPerformed(actionEvent);
		}
	}

	private static class BufferAction extends Action {
		private final SelectionToolBarActions outer;

		public BufferAction(SelectionToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public BufferAction(SelectionToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// showBuffer takes no arguments, so every event that fires this action produces the
			// same toolbar call.
			this.outer.toolBar.showBuffer();
			super.actionPerformed(actionEvent);
		}
	}

	private static class ClearSelectionAction extends Action {
		private final SelectionToolBarActions outer;

		public ClearSelectionAction(SelectionToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public ClearSelectionAction(SelectionToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Clearing needs no tool activation, so the call completes within this handler.
			this.outer.toolBar.clearSelection();
			super.actionPerformed(actionEvent);
		}
	}

	private static class QueryAction extends Action {
		private final SelectionToolBarActions outer;

		public QueryAction(SelectionToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public QueryAction(SelectionToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Like the find and stored-query actions, this only asks the toolbar to show a dialog;
			// nothing from the event is passed on.
			this.outer.toolBar.showQueryBuilder();
			super.actionPerformed(actionEvent);
		}
	}

	private static class FindAction extends Action {
		private final SelectionToolBarActions outer;

		public FindAction(SelectionToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public FindAction(SelectionToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Calls the toolbar with no arguments from the event.
			this.outer.toolBar.showFindDialog();
			super.actionPerformed(actionEvent);
		}
	}

	private static class StoredQueryAction extends Action {
		private final SelectionToolBarActions outer;

		public StoredQueryAction(SelectionToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public StoredQueryAction(SelectionToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Registered as "StoredQuery" but built from the search bundle key.
			this.outer.toolBar.showStoredQuery();
			super.actionPerformed(actionEvent);
		}
	}

	private static class IdentifyAction extends Action {
		private final SelectionToolBarActions outer;

		public IdentifyAction(SelectionToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public IdentifyAction(SelectionToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Unlike the shape selections, this uses a dedicated toolbar method rather than
			// activateSelectTool with a name.
			this.outer.toolBar.activateIdentify();
			super.actionPerformed(actionEvent);
		}
	}
}
