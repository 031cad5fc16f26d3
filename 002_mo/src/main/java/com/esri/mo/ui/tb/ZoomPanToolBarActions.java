/*
 * Builds the named set of navigation actions for the zoom-and-pan toolbar and sends each one to a
 * method on that toolbar. The constructor creates twelve actions from resource-bundle keys,
 * attaches icons from the bean-info object, and registers each under a string name. When fired,
 * each nested action makes one of three kinds of toolbar call before passing the event to the base
 * Action. These are selectTool with a tool name (ZoomIn, ZoomOut, Pan), pan with a direction name,
 * or a direct command such as goPrevious, goNext, a zoom to an extent, or showPanMenu. At the end,
 * the constructor may increment a static counter in Resource.
 */
package com.esri.mo.ui.tb;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.ui.cmn.Actions;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class ZoomPanToolBarActions extends Actions {

	/**
	 * Every nested action reaches the toolbar through outer.toolBar; the constructor assigns it
	 * before it creates any action.
	 */
	ZoomPanToolBar toolBar;

	/**
	 * Field initializer, so the icon constants are available before the constructor body attaches
	 * them.
	 */
	ZoomPanToolBarBeanInfo toolBarBeanInfo = new ZoomPanToolBarBeanInfo();

	ZoomPanToolBarActions(ZoomPanToolBar toolBar) {
		// The toolbar counter is read once here, at the start, and only this starting value
		// decides whether Resource.flag is incremented at the end.
		int flag = BaseToolBar.flag;
		this.toolBar = toolBar;
		Action action = null;
		// For each action: build it from a bundle key resolved through Resource.getBundleText,
		// store its icon under "SmallIcon", and register it under the name used for lookup.
		action = new PreviousExtentAction(this, "Actions_Previous_Extent");
		action.putValue("SmallIcon",
				toolBarBeanInfo.GO_PREVIOUS_EXTENT_ICON);
		addAction("GoPreviousExtent", action);
		action = new NextExtentAction(this, "Actions_Next_Extent");
		action.putValue("SmallIcon", toolBarBeanInfo.GO_NEXT_EXTENT_ICON);
		addAction("GoNextExtent", action);
		action = new ZoomToSelectedLayerAction(this, "Actions_Zoom_to_Active_Layer");
		action.putValue("SmallIcon",
				toolBarBeanInfo.ZOOM_TO_SELECTED_LAYER_ICON);
		addAction("ZoomToSelectedLayer", action);
		action = new ZoomToFullExtentAction(this, "Actions_Zoom_to_Full_Extent");
		action.putValue("SmallIcon",
				toolBarBeanInfo.ZOOM_TO_FULL_EXTENT_ICON);
		addAction("ZoomToFullExtent", action);
		action = new ZoomInAction(this, "Actions_Zoom_In");
		action.putValue("SmallIcon", toolBarBeanInfo.ZOOM_IN_ICON);
		addAction("ZoomIn", action);
		action = new ZoomOutAction(this, "Actions_Zoom_Out");
		action.putValue("SmallIcon", toolBarBeanInfo.ZOOM_OUT_ICON);
		addAction("ZoomOut", action);
		action = new PanAction(this, "Actions_Pan");
		action.putValue("SmallIcon", toolBarBeanInfo.PAN_ICON);
		addAction("Pan", action);
		// This entry shows a menu built from the event; the four fixed-direction entries that
		// follow pan straight away.
		action = new PanOneDirectionAction(this, "Actions_Pan_One_Direction" );
		action.putValue("SmallIcon",
				toolBarBeanInfo.PAN_ONE_DIRECTION_ICON);
		addAction("PanOneDirection", action);
		action = new PanNorthAction(this, "Actions_Pan_North");
		action.putValue("SmallIcon", toolBarBeanInfo.PAN_NORTH_ICON);
		addAction("PanNorth", action);
		action = new PanSouthAction(this, "Actions_Pan_South");
		action.putValue("SmallIcon", toolBarBeanInfo.PAN_SOUTH_ICON);
		addAction("PanSouth", action);
		action = new PanEastAction(this, "Actions_Pan_East");
		action.putValue("SmallIcon", toolBarBeanInfo.PAN_EAST_ICON);
		addAction("PanEast", action);
		action = new PanWestAction(this, "Actions_Pan_West");
		action.putValue("SmallIcon", toolBarBeanInfo.PAN_WEST_ICON);
		addAction("PanWest", action);
		// bumps the shared resource flag while the toolbar flag is set
		if (flag != 0) {
			// Resource.flag is read here at the end rather than at the start, so a value of 5
			// becomes 6.
			int resourceFlag = Resource.flag;
			resourceFlag++;
			Resource.flag = resourceFlag;
		}
	}

	/**
	 * The nested classes below follow one pattern: a static class that stores the container as
	 * outer, a text-plus-icon-name constructor and a bundle-key constructor, and an
	 * actionPerformed that calls the toolbar and then the base handler.
	 */
	private static class PanWestAction extends Action {
		private final ZoomPanToolBarActions outer;

		public PanWestAction(ZoomPanToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public PanWestAction(ZoomPanToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// The direction is the same string the action is registered under, here "PanWest".
			this.outer.toolBar.pan("PanWest");
			super.actionPerformed(actionEvent);
		}
	}

	private static class PanEastAction extends Action {
		private final ZoomPanToolBarActions outer;

		public PanEastAction(ZoomPanToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public PanEastAction(ZoomPanToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Passes "PanEast", which matches its registration name.
			this.outer.toolBar.pan("PanEast");
			super.actionPerformed(actionEvent);
		}
	}

	private static class PanSouthAction extends Action {
		private final ZoomPanToolBarActions outer;

		public PanSouthAction(ZoomPanToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public PanSouthAction(ZoomPanToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Passes "PanSouth", which matches its registration name.
			this.outer.toolBar.pan("PanSouth");
			super.actionPerformed(actionEvent);
		}
	}

	private static class PanNorthAction extends Action {
		private final ZoomPanToolBarActions outer;

		public PanNorthAction(ZoomPanToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public PanNorthAction(ZoomPanToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Passes "PanNorth", which matches its registration name.
			this.outer.toolBar.pan("PanNorth");
			super.actionPerformed(actionEvent);
		}
	}

	private static class PanOneDirectionAction extends Action {
		private final ZoomPanToolBarActions outer;

		public PanOneDirectionAction(ZoomPanToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public PanOneDirectionAction(ZoomPanToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Only this navigation action forwards the event itself to the toolbar.
			this.outer.toolBar.showPanMenu(actionEvent);
			super.actionPerformed(actionEvent);
		}
	}

	private static class PanAction extends Action {
		private final ZoomPanToolBarActions outer;

		public PanAction(ZoomPanToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public PanAction(ZoomPanToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Selects a persistent tool by name rather than moving the map at once, unlike the
			// fixed-direction pan actions.
			this.outer.toolBar.selectTool("Pan");
			super.actionPerformed(actionEvent);
		}
	}

	private static class ZoomOutAction extends Action {
		private final ZoomPanToolBarActions outer;

		public ZoomOutAction(ZoomPanToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public ZoomOutAction(ZoomPanToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Tool name "ZoomOut", the same string used with addAction.
			this.outer.toolBar.selectTool("ZoomOut");
			super.actionPerformed(actionEvent);
		}
	}

	private static class ZoomInAction extends Action {
		private final ZoomPanToolBarActions outer;

		/**
		 * The constructors here appear in the reverse order from the other classes. Java picks the
		 * overload by argument count, so the constructor's one-argument call still resolves to
		 * this bundle-key version.
		 */
		public ZoomInAction(ZoomPanToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public ZoomInAction(ZoomPanToolBarActions outer,
				String text, String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			this.outer.toolBar.selectTool("ZoomIn");
			super.actionPerformed(actionEvent);
		}
	}

	private static class NextExtentAction extends Action {
		private final ZoomPanToolBarActions outer;

		public NextExtentAction(ZoomPanToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public NextExtentAction(ZoomPanToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Moves forward through the extent history; the previous-extent action is its
			// counterpart.
			this.outer.toolBar.goNext();
			super.actionPerformed(actionEvent);
		}
	}

	private static class PreviousExtentAction extends Action {
		private final ZoomPanToolBarActions outer;

		public PreviousExtentAction(ZoomPanToolBarActions outer, String text,
				String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public PreviousExtentAction(ZoomPanToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Moves back through the extent history without using the event.
			this.outer.toolBar.goPrevious();
			super.actionPerformed(actionEvent);
		}
	}

	private static class ZoomToFullExtentAction extends Action {
		private final ZoomPanToolBarActions outer;

		public ZoomToFullExtentAction(ZoomPanToolBarActions outer,
				String text, String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public ZoomToFullExtentAction(ZoomPanToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Takes no arguments, so every event that fires this action produces the same zoom.
			this.outer.toolBar.zoomToFullExtent();
			super.actionPerformed(actionEvent);
		}
	}

	private static class ZoomToSelectedLayerAction extends Action {
		private final ZoomPanToolBarActions outer;

		/**
		 * As with ZoomInAction, the bundle-key constructor comes first; the overload is chosen by
		 * argument count.
		 */
		public ZoomToSelectedLayerAction(ZoomPanToolBarActions outer, String key) {
			super(Resource.getBundleText(key));
			this.outer = outer;
		}

		public ZoomToSelectedLayerAction(ZoomPanToolBarActions outer,
				String text, String smallIconName) {
			super(text, smallIconName);
			this.outer = outer;
		}

		public void actionPerformed(ActionEvent actionEvent) {
			// Zooms to whichever layer the toolbar currently treats as selected; this action
			// passes no layer itself.
			this.outer.toolBar.zoomToSelectedLayer();
			super.actionPerformed(actionEvent);
		}
	}
}
