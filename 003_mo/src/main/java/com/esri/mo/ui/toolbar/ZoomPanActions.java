/*
 * Builds the zoom and pan toolbar's named actions. The constructor stores the toolbar, then
 * creates twelve actions, sets each one's SmallIcon from a static ZoomPanToolBarBeanInfo constant
 * and registers it under a key. ZoomPanLayerListener enables actions by these keys, and the tool
 * and pan actions pass the same strings to selectTool or pan, so all three places must agree.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Actions;

class ZoomPanActions extends Actions {
  ZoomPanToolBarBeanInfo beanInfo = new ZoomPanToolBarBeanInfo();

  /**
   * Package-visible so the actions can reach it as actions.toolBar; it is assigned before any
   * action is built.
   */
  ZoomPanToolBar toolBar;

  ZoomPanActions(ZoomPanToolBar toolBar)
  {
    this.toolBar = toolBar;

    // Every action here uses the two-argument constructor, so its text comes from
    // Resource.getBundleText on the key, and the icon is set afterwards under SmallIcon.
    GoPreviousExtentAction goPreviousExtent = new GoPreviousExtentAction(this, "Actions_Previous_Extent");
    goPreviousExtent.putValue("SmallIcon", ZoomPanToolBarBeanInfo.GO_PREVIOUS_EXTENT_ICON);
    addAction("GoPreviousExtent", goPreviousExtent);

    GoNextExtentAction goNextExtent = new GoNextExtentAction(this, "Actions_Next_Extent");
    goNextExtent.putValue("SmallIcon", ZoomPanToolBarBeanInfo.GO_NEXT_EXTENT_ICON);
    addAction("GoNextExtent", goNextExtent);

    ZoomToSelectedLayerAction zoomToSelectedLayer = new ZoomToSelectedLayerAction(this, "Actions_Zoom_to_Active_Layer");
    zoomToSelectedLayer.putValue("SmallIcon", ZoomPanToolBarBeanInfo.ZOOM_TO_SELECTED_LAYER_ICON);
    addAction("ZoomToSelectedLayer", zoomToSelectedLayer);

    ZoomToFullExtentAction zoomToFullExtent = new ZoomToFullExtentAction(this, "Actions_Zoom_to_Full_Extent");
    zoomToFullExtent.putValue("SmallIcon", ZoomPanToolBarBeanInfo.ZOOM_TO_FULL_EXTENT_ICON);
    addAction("ZoomToFullExtent", zoomToFullExtent);

    ZoomInToolAction zoomIn = new ZoomInToolAction(this, "Actions_Zoom_In");
    zoomIn.putValue("SmallIcon", ZoomPanToolBarBeanInfo.ZOOM_IN_ICON);
    addAction("ZoomIn", zoomIn);

    ZoomOutAction zoomOut = new ZoomOutAction(this, "Actions_Zoom_Out");
    zoomOut.putValue("SmallIcon", ZoomPanToolBarBeanInfo.ZOOM_OUT_ICON);
    addAction("ZoomOut", zoomOut);

    PanToolAction pan = new PanToolAction(this, "Actions_Pan");
    pan.putValue("SmallIcon", ZoomPanToolBarBeanInfo.PAN_ICON);
    addAction("Pan", pan);

    PanOneDirectionAction panOneDirection = new PanOneDirectionAction(this, "Actions_Pan_One_Direction");
    panOneDirection.putValue("SmallIcon", ZoomPanToolBarBeanInfo.PAN_ONE_DIRECTION_ICON);
    addAction("PanOneDirection", panOneDirection);

    // The four direction actions register as PanNorth, PanSouth, PanEast and PanWest, which are
    // also the arguments they hand to toolBar.pan.
    PanNorthAction panNorth = new PanNorthAction(this, "Actions_Pan_North");
    panNorth.putValue("SmallIcon", ZoomPanToolBarBeanInfo.PAN_NORTH_ICON);
    addAction("PanNorth", panNorth);

    PanSouthAction panSouth = new PanSouthAction(this, "Actions_Pan_South");
    panSouth.putValue("SmallIcon", ZoomPanToolBarBeanInfo.PAN_SOUTH_ICON);
    addAction("PanSouth", panSouth);

    PanEastAction panEast = new PanEastAction(this, "Actions_Pan_East");
    panEast.putValue("SmallIcon", ZoomPanToolBarBeanInfo.PAN_EAST_ICON);
    addAction("PanEast", panEast);

    PanWestAction panWest = new PanWestAction(this, "Actions_Pan_West");
    panWest.putValue("SmallIcon", ZoomPanToolBarBeanInfo.PAN_WEST_ICON);
    addAction("PanWest", panWest);
  }
}
