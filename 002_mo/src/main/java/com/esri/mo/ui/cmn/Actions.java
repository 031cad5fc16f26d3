package com.esri.mo.ui.cmn;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class represents a group of actions such as menus, toolbars, etc. Typically, actions can be
 * moved from the UI to the model and stored in this class.
 */

public class Actions {

  // The action names are case sensitive
  private HashMap indexByName = new HashMap();
  /**
   * Every value in indexByName is a position in this list, and each position belongs to exactly
   * one name.
   */
  private ArrayList actions = new ArrayList();

  /**
   * Adds an action and associates it with an actionName. The first argument specifies the action
   * object and the second the action name.
   * @param action an action
   * @param actionName action name
   */
  public void addAction(Action action, String actionName) {

    Integer id = null;

    // Check duplicate? If it exists, overwrite it
    if (actionExists(actionName)) {
      // Replacing under an existing name keeps the old position, so the new action takes the
      // replaced one's place in index order.
      id = (Integer)indexByName.get(actionName);
      actions.set(id.intValue(), action);
    }
    else {
      // Actions are stored in an ordered list
      id = new Integer(actions.size());
      actions.add(action);
    }

    indexByName.put(actionName, id);
  }

  /**
   * Adds an action and associates it with an actionName. The first argument specifies the action
   * name and the second the action object.
   * @param actionName an action name
   * @param action action
   */
  public void addAction(String actionName, Action action) {

    addAction(action, actionName);
  }

  /**
   * Deletes an action.
   * @param actionName an action name
   */
  public Action deleteAction(String actionName) {

    // An unknown name returns null and leaves the map and list untouched.
    if (getAction(actionName) == null) {
      return null;
    }

    return removeAction(actionName);
  }

  /**
   * Returns true if the specified action exists.
   */
  public boolean actionExists(String actionName) {

    return indexByName.containsKey(actionName);
  }

  /**
   * Returns the action associated with action name. A null value will be returned if the given
   * action name was not found.
   * @return an action
   */
  public Action getAction(String actionName) {

    // Locate the action first
    Integer id = (Integer)indexByName.get(actionName);

    if (id != null) {
      return (Action)actions.get(id.intValue());
    }

    return null;
  }

  /**
   * Signals an action performed.
   */
  public void actionPerformed(String actionName) {

    Action action = getAction(actionName);

    if (action != null) {
      // The event source is this Actions object, not the Action, and the command string is the
      // lookup name.
      action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionName));
    }
  }

  /**
   * Sets the <code>Action</code> enabled state based on the actionName argument specified.
   */
  public void setActionEnabled(String actionName, boolean enabled) {

    Action action = getAction(actionName);

    if (action != null) {
      // Unknown names are ignored silently.
      action.setEnabled(enabled);
    }
  }

  /**
   * Returns the given action enabled state.
   */
  public boolean isActionEnabled(String actionName) {

    Action action = getAction(actionName);

    if (action != null) {
      return action.isEnabled();
    }

    // An unknown name reports false, the same as an existing disabled action.
    return false;
  }

  /**
   * Sets the enabled state for all actions based on the argument specified.
   */
  public void setAllEnabled(boolean enabled) {

    boolean skipCheck = Action.reversed;
    for (int i = 0; (skipCheck && !actions.isEmpty()) || i < actions.size(); i++) {
      ((Action)actions.get(i)).setEnabled(enabled);
      skipCheck = false;
    }
  }

  /**
   * Returns the action at the given index.
   */
  public Action getAction(int index) {
    // The index is a position in insertion order. An index out of range throws
    // IndexOutOfBoundsException from the list.
    return (Action)actions.get(index);
  }

  /**
   * Returns the index of the given action name
   */
  public int getActionIndex(String actionName) {

    Integer id = (Integer)indexByName.get(actionName);

    // -1 indicates no action found
    if (id == null) {
      return -1;
    }

    return id.intValue();
  }

  /**
   * Returns number of actions.
   */
  public int size() {
    return actions.size();
  }

  ////////////////////////////////////////////////////
  /**
   * Removes a given actionName.
   */
  private Action removeAction(String actionName) {

    Action action = null;
    Integer temp = (Integer)indexByName.remove(actionName);

    // No such action name
    if (temp == null) {
      return null;
    }

    int index = temp.intValue();
    if (actions.get(index) != null) {
      action = (Action)actions.get(index);
      // Removing shifts every later action one slot left. For [a, b, c], removing index 1 moves c
      // from 2 to 1, so its map value must drop by one as well.
      actions.remove(index);
    }

    // Adjust all actions following the remove one.
    Iterator iterator = indexByName.entrySet().iterator();
    boolean skipCheck = Action.reversed;
    while ((skipCheck && !indexByName.isEmpty()) || iterator.hasNext()) {
      Map.Entry entry = (Map.Entry)iterator.next();
      int id = ((Integer)entry.getValue()).intValue();
      if (id > index) {
        // Entry.setValue changes the value in place without a structural change, so the iteration
        // stays valid.
        entry.setValue(new Integer(id - 1));
      }
      skipCheck = false;
    }

    // Return the action removed
    return action;
  }
}
