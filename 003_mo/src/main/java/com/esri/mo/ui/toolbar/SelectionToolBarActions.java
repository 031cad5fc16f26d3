/*
 * Builds the named action set for the selection toolbar. The constructor stores the toolbar, then
 * creates twelve actions, gives each a SmallIcon from a static SelectionToolBarBeanInfo constant
 * and registers it under a string key. Those keys are the strings the selection listeners pass to
 * setActionEnabled, such as Find, Buffer, Attributes and ClearSelection, so a rename here must be
 * matched there. addSelectionActions is a separate entry that registers the four shape-selection
 * actions again in another form.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Actions;
import com.esri.mo.ui.tb.SelectionToolBar;

class SelectionToolBarActions extends Actions {
  /**
   * Assigned before any action is constructed, so the field is already set when each action
   * receives this.
   */
  SelectionToolBar toolBar;

  /**
   * Created with every instance, though the constructor reads its icons from static
   * SelectionToolBarBeanInfo constants rather than from this object.
   */
  SelectionToolBarBeanInfo beanInfo = new SelectionToolBarBeanInfo();

  /**
   * Reuses the four keys the constructor already registered, building each action with the
   * three-argument constructor from a key such as Actions_Select_By_Rectangle and an icon path
   * such as tb/select_rect.gif instead of a SmallIcon value.
   */
  void addSelectionActions() {
    super.addAction("SelectByRectangle", new SelectByRectangleAction(this, "Actions_Select_By_Rectangle", "tb/select_rect.gif"));
    super.addAction("SelectByCircle", new SelectByCircleAction(this, "Actions_Select_By_Circle", "tb/select_circle.gif"));
    super.addAction("SelectByPolyline", new SelectByPolylineAction(this, "Actions_Select_By_Polyline", "tb/select_line.gif"));
    super.addAction("SelectByPolygon", new SelectByPolygonAction(this, "Actions_Select_By_Polygon", "tb/select_poly.gif"));
  }

  SelectionToolBarActions(SelectionToolBar toolBar) {
    this.toolBar = toolBar;

    // Each entry follows the same three steps: build with a bundle key for the text, store the
    // icon under SmallIcon, then addAction under the toolbar name; bundle key and name differ,
    // e.g. Actions_Query_Builder___ is registered as Query.
    IdentifyAction identify = new IdentifyAction(this, "Actions_Identify");
    identify.putValue("SmallIcon", SelectionToolBarBeanInfo.IDENTIFY_ICON);
    addAction("Identify", identify);

    StoredQueryAction storedQuery = new StoredQueryAction(this, "Actions_Search___");
    storedQuery.putValue("SmallIcon", SelectionToolBarBeanInfo.SEARCH_ICON);
    addAction("StoredQuery", storedQuery);

    FindAction find = new FindAction(this, "Actions_Find___");
    find.putValue("SmallIcon", SelectionToolBarBeanInfo.FIND_ICON);
    addAction("Find", find);

    QueryBuilderAction query = new QueryBuilderAction(this, "Actions_Query_Builder___");
    query.putValue("SmallIcon", SelectionToolBarBeanInfo.QUERY_ICON);
    addAction("Query", query);

    SelectFeaturesAction select = new SelectFeaturesAction(this, "Actions_Select_Features");
    select.putValue("SmallIcon", SelectionToolBarBeanInfo.SELECT_ICON);
    addAction("Select", select);

    ClearSelectionAction clearSelection = new ClearSelectionAction(this, "Actions_Clear_All_Selection");
    clearSelection.putValue("SmallIcon", SelectionToolBarBeanInfo.CLEAR_SELECTION_ICON);
    addAction("ClearSelection", clearSelection);

    SelectByRectangleAction selectByRect = new SelectByRectangleAction(this, "Actions_Select_Rectangle");
    selectByRect.putValue("SmallIcon", SelectionToolBarBeanInfo.SELECT_BY_RECTANGLE_ICON);
    addAction("SelectByRectangle", selectByRect);

    SelectByCircleAction selectByCircle = new SelectByCircleAction(this, "Actions_Select_Circle");
    selectByCircle.putValue("SmallIcon", SelectionToolBarBeanInfo.SELECT_BY_CIRCLE_ICON);
    addAction("SelectByCircle", selectByCircle);

    SelectByPolylineAction selectByPolyline = new SelectByPolylineAction(this, "Actions_Select_Line");
    selectByPolyline.putValue("SmallIcon", SelectionToolBarBeanInfo.SELECT_BY_POLYLINE_ICON);
    addAction("SelectByPolyline", selectByPolyline);

    SelectByPolygonAction selectByPolygon = new SelectByPolygonAction(this, "Actions_Select_Polygon");
    selectByPolygon.putValue("SmallIcon", SelectionToolBarBeanInfo.SELECT_BY_POLYGON_ICON);
    addAction("SelectByPolygon", selectByPolygon);

    BufferAction buffer = new BufferAction(this, "Actions_Buffer");
    buffer.putValue("SmallIcon", SelectionToolBarBeanInfo.BUFFER_ICON);
    addAction("Buffer", buffer);

    AttributesAction attributes = new AttributesAction(this, "Actions_Attributes");
    attributes.putValue("SmallIcon", SelectionToolBarBeanInfo.ATTRIBUTES_ICON);
    addAction("Attributes", attributes);
  }
}
