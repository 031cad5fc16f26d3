/*
 * Keeps the scale bar's Swing actions in a table keyed by string id and builds the known ones on
 * demand. createAction maps each recognised id to an action class and registers it. When fired,
 * those action classes reach the map and the scale bar through the static accessors. Lookup,
 * enabling and removal all go through the same table.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;

final class ScaleBarActions
{
  /**
   * Hashtable keys are case-sensitive, while createAction matches ids ignoring case, so
   * "mapunitsmeters" and "MapUnitsMeters" each get their own action instance.
   */
  private Hashtable actions;
  private Hashtable actionCache;
  private final ScaleBar owner;
  private int defaultScale;
  private Vector pendingActions;
  private Map mapRef;
  private ScaleBar scaleBarView;
  
  static ScaleBar getScaleBar(ScaleBarActions actions)
  {
    return actions.scaleBarView;
  }
  
  static Map getMap(ScaleBarActions actions)
  {
    return actions.mapRef;
  }
  
  // Returns the registered action for the name, creating and registering a known one if missing.
  private Action createAction(String id)
  {
    Action action = getAction(id);
    if (action != null) {
      return action;
    }
    // An unrecognised id leaves action null, so nothing is registered and null is returned.
    if (id.equalsIgnoreCase("MapUnitsDecimalDegrees")) {
      action = new ScaleBarMapUnitAction(this, Resource.getBundleText("Actions_Decimal_Degrees"));
    } else if (id.equalsIgnoreCase("MapUnitsFeet")) {
      action = new ScaleBarUnitAction(this, Resource.getBundleText("Actions_Feet"));
    } else if (id.equalsIgnoreCase("MapUnitsMeters")) {
      action = new MapUnitsMetersAction(this, Resource.getBundleText("Actions_Meters"));
    } else if (id.equalsIgnoreCase("ScaleUnitsMiles")) {
      action = new ScaleUnitsMilesAction(this, Resource.getBundleText("Actions_Miles"));
    } else if (id.equalsIgnoreCase("ScaleUnitsFeet")) {
      action = new ScaleUnitsFeetAction(this, Resource.getBundleText("Actions_Feet"));
    } else if (id.equalsIgnoreCase("ScaleUnitsMeters")) {
      action = new ScaleUnitsMetersAction(this, Resource.getBundleText("Actions_Meters"));
    } else if (id.equalsIgnoreCase("ScaleUnitsKilometers")) {
      action = new ScaleUnitsKilometersAction(this, Resource.getBundleText("Actions_Kilometers"));
    } else if (id.equalsIgnoreCase("ScreenUnitsCentimeters")) {
      action = new ScreenUnitsCentimetersAction(this, Resource.getBundleText("Actions_Centimeters"));
    } else if (id.equalsIgnoreCase("ScreenUnitsInches")) {
      action = new ScaleBarScreenUnitAction(this, Resource.getBundleText("Actions_Inches"));
    }
    if (action != null) {
      try
      {
        // A duplicate here is logged rather than rethrown, and the unregistered action is still
        // returned.
        addAction(action, id);
      }
      catch (ScaleBar.Actions.DuplicateActionException e)
      {
        MessageCentre.get().log(this, e);
      }
    }
    return action;
  }
  
  /**
   * true returns the existing or newly created action; false removes the id and returns the
   * removed action, or null if there was none.
   */
  public Action setConstructionEnabled(String id, boolean isEnabled)
  {
    if (isEnabled) {
      return createAction(id);
    }
    return deleteAction(id);
  }
  
  public boolean isActionEnabled(String id)
  {
    Action action = getAction(id);
    if (action != null) {
      return action.isEnabled();
    }
    return false;
  }
  
  public void setActionEnabled(String id, boolean isEnabled)
  {
    Action action = getAction(id);
    if (action == null) {
      return;
    }
    action.setEnabled(isEnabled);
  }
  
  /**
   * With proactive set, a missing id is built through createAction; unknown ids still yield null.
   */
  public Action getAction(String id, boolean proactive)
  {
    Action action = (Action)this.actions.get(id);
    if ((action == null) && (proactive)) {
      action = createAction(id);
    }
    return action;
  }
  
  public Action getAction(String id)
  {
    return (Action)this.actions.get(id);
  }
  
  public boolean actionExists(String id)
  {
    return this.actions.containsKey(id);
  }
  
  public Action deleteAction(String id)
  {
    return (Action)this.actions.remove(id);
  }
  
  public void addAction(Action action, String id)
    throws ScaleBar.Actions.DuplicateActionException
  {
    if (getAction(id) != null) {
      // The exception can only name a ScaleBar.Actions as its source, so none is given.
      throw new ScaleBar.Actions.DuplicateActionException(null);
    }
    // Hashtable.put throws NullPointerException for a null id or a null action.
    this.actions.put(id, action);
  }
  
  /**
   * scaleBar, not owner, is what getScaleBar hands to the action classes.
   */
  public ScaleBarActions(ScaleBar owner, Map map, ScaleBar scaleBar)
  {
    this.owner = owner;
    this.actions = new Hashtable();
    this.actionCache = new Hashtable(5);
    this.defaultScale = 1000;
    this.mapRef = map;
    this.scaleBarView = scaleBar;
  }
}
