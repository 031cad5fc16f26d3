package com.esri.mo.ui.bean;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;

/**
 * Keeps scale bar actions by name, creating the known ones when they are first asked for.
 */
final class ScaleBarActions
{
  private Hashtable actions;
  private Hashtable actionCache;
  private final ScaleBar owner;
  private int defaultScale;
  private Vector pendingActions;
  private Map mapRef;
  private ScaleBar scaleBarView;
  
  /**
   * Static accessor used by the action classes to reach the scale bar they update.
   */
  static ScaleBar getScaleBar(ScaleBarActions paramScaleBarActions)
  {
    return paramScaleBarActions.scaleBarView;
  }
  
  /**
   * Static accessor used by the map unit actions to reach the map.
   */
  static Map getMap(ScaleBarActions paramScaleBarActions)
  {
    return paramScaleBarActions.mapRef;
  }
  
  // Returns the registered action for the name, creating and registering a known one if missing.
  private Action createAction(String paramString)
  {
    // An action already registered under the name is returned as is, so no second instance is
    // created.
    Action localAction = getAction(paramString);
    if (localAction != null) {
      return localAction;
    }
    // Names match ignoring case, but the name is registered exactly as given, so "mapunitsfeet"
    // and "MapUnitsFeet" become separate entries.
    if (paramString.equalsIgnoreCase("MapUnitsDecimalDegrees")) {
      localAction = new ScaleBarMapUnitAction(this, Resource.getBundleText("Actions_Decimal_Degrees"));
    } else if (paramString.equalsIgnoreCase("MapUnitsFeet")) {
      localAction = new ScaleBarUnitAction(this, Resource.getBundleText("Actions_Feet"));
    } else if (paramString.equalsIgnoreCase("MapUnitsMeters")) {
      localAction = new MapUnitsMetersAction(this, Resource.getBundleText("Actions_Meters"));
    } else if (paramString.equalsIgnoreCase("ScaleUnitsMiles")) {
      localAction = new ScaleUnitsMilesAction(this, Resource.getBundleText("Actions_Miles"));
    } else if (paramString.equalsIgnoreCase("ScaleUnitsFeet")) {
      localAction = new ScaleUnitsFeetAction(this, Resource.getBundleText("Actions_Feet"));
    } else if (paramString.equalsIgnoreCase("ScaleUnitsMeters")) {
      localAction = new ScaleUnitsMetersAction(this, Resource.getBundleText("Actions_Meters"));
    } else if (paramString.equalsIgnoreCase("ScaleUnitsKilometers")) {
      localAction = new ScaleUnitsKilometersAction(this, Resource.getBundleText("Actions_Kilometers"));
    } else if (paramString.equalsIgnoreCase("ScreenUnitsCentimeters")) {
      localAction = new ScreenUnitsCentimetersAction(this, Resource.getBundleText("Actions_Centimeters"));
    } else if (paramString.equalsIgnoreCase("ScreenUnitsInches")) {
      localAction = new ScaleBarScreenUnitAction(this, Resource.getBundleText("Actions_Inches"));
    }
    // Unknown names leave the action null and nothing is registered.
    if (localAction != null) {
      try
      {
        addAction(localAction, paramString);
      }
      catch (ScaleBar.Actions.DuplicateActionException localDuplicateActionException)
      {
        // A duplicate is logged and not rethrown; the newly built action is still returned even
        // though it is not the one registered.
        MessageCentre.get().log(this, localDuplicateActionException);
      }
    }
    return localAction;
  }
  
  public Action setConstructionEnabled(String paramString, boolean paramBoolean)
  {
    // True creates or returns the action, false removes it and returns the removed one, or null.
    if (paramBoolean) {
      return createAction(paramString);
    }
    return deleteAction(paramString);
  }
  
  public boolean isActionEnabled(String paramString)
  {
    Action localAction = getAction(paramString);
    if (localAction != null) {
      return localAction.isEnabled();
    }
    // A missing action counts as disabled.
    return false;
  }
  
  public void setActionEnabled(String paramString, boolean paramBoolean)
  {
    Action localAction = getAction(paramString);
    // Enabling a name that has no action is silently ignored.
    if (localAction == null) {
      return;
    }
    localAction.setEnabled(paramBoolean);
  }
  
  public Action getAction(String paramString, boolean paramBoolean)
  {
    Action localAction = (Action)this.actions.get(paramString);
    // With the flag set, a missing name is created through the known-name list; unknown names
    // still give null.
    if ((localAction == null) && (paramBoolean)) {
      localAction = createAction(paramString);
    }
    return localAction;
  }
  
  public Action getAction(String paramString)
  {
    // Unlike createAction, lookup is case sensitive.
    return (Action)this.actions.get(paramString);
  }
  
  public boolean actionExists(String paramString)
  {
    return this.actions.containsKey(paramString);
  }
  
  public Action deleteAction(String paramString)
  {
    return (Action)this.actions.remove(paramString);
  }
  
  public void addAction(Action paramAction, String paramString)
    throws ScaleBar.Actions.DuplicateActionException
  {
    // Rejects a second action under the same name instead of overwriting it.
    if (getAction(paramString) != null) {
      // The exception can only name a ScaleBar.Actions as its source, so none is given.
      throw new ScaleBar.Actions.DuplicateActionException(null);
    }
    this.actions.put(paramString, paramAction);
  }
  
  public ScaleBarActions(ScaleBar paramScaleBar, Map paramMap, ScaleBar paramScaleBar1)
  {
    this.owner = paramScaleBar;
    this.actions = new Hashtable();
    this.actionCache = new Hashtable(5);
    // Default scale starts at 1000.
    this.defaultScale = 1000;
    this.mapRef = paramMap;
    this.scaleBarView = paramScaleBar1;
  }
}
