package com.esri.mo.ui.cmn;

import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

////////////////////////////////////////////////////
/**
 * This class represents an action and can be used in menus, toolbars, etc. Typically, actions can
 * be moved from the UI to model and stored in an <code>actions</code> instance.
 * <p>
 * NOTE: All <code>javax.swing.Action</code> constants are also available in this class. For
 * example, use <code>Action.NAME</code> instead of <code>javax.swing.Action.NAME</code>
 * <BR>
 * </BR>
 */

public class Action extends javax.swing.AbstractAction {

  /**
   * Listeners receive each event in the order they were added. The list itself is the lock for
   * add, remove and dispatch.
   */
  private LinkedList listeners = new LinkedList();
  public static boolean reversed = false;

  ////////////////////////////////////////////////////
  /** Constructor. */

  public Action() {
  }

  ////////////////////////////////////////////////////
  /**
   * Constructor with action name.
   * @param sName action name
   */

  public Action(String sName) {
    super(sName);
  }

  ////////////////////////////////////////////////////
  /**
   * Constructor with action name and icon.
   * @param sName action name
   * @param icon action icon
   */

  public Action(String sName, Icon icon) {
    super(sName, icon);
  }

  ////////////////////////////////////////////////////
  /**
   * Constructor with action name and icon file path.
   * @param sNameKey name identifier key
   * @param sIconKey name of small Icon
   */

  public Action(String sNameKey, String sIconKey) {

    // Get rid of the String Identifiers, set the real name
    this(Resource.getBundleText(sNameKey));
    // The delegated constructor looks up the name key in the resource bundle. The icon key is
    // loaded as an image and stored as the small icon that menus and toolbars show.
    putValue(javax.swing.Action.SMALL_ICON, new ImageIcon(Resource.getIcon(sIconKey)));
  }

  ////////////////////////////////////////////////////
  /**
   * Adds an <code>ActionListener</code> to this object. We need to implement 1:M relationship
   * since there may be more than one component listening to the event.
   */
  public void addActionListener(ActionListener listener) {

    // Duplicates are not filtered, so a listener added twice runs twice per event.
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  ////////////////////////////////////////////////////
  /**
   * Removes an <code>ActionListener</code> from this object. We need to implement 1:M
   * relationship since there may be more than one component listening to the event.
   */
  public void removeActionListener(ActionListener listener) {

    synchronized (listeners) {
      // LinkedList.remove drops only the first matching entry. A listener added twice still gets
      // events once after a single removal.
      listeners.remove(listener);
    }
  }

  ////////////////////////////////////////////////////
  /**
   * Implements the <code>ActionListener</code> interface. Dispatches the event received from the
   * containing object to the interested <code>ActionListener</code> objects. We need to implement
   * 1:M relationship since there may be more than one component listening to the event.
   */
  public void actionPerformed(ActionEvent event) {

    // Notify all the listeners
    notifyListeners(event);
  }

  ////////////////////////////////////////////////////
  /**
   * Notifies all listeners that have registered interest for notification on this event type. We
   * need to implement 1:M relationship since there may be more than one component listening to the
   * event.
   */
  public final void notifyListeners(ActionEvent event) {

    // A listener must not add or remove listeners on this action while it is being notified. The
    // same thread re-enters this lock, and the change invalidates the iterator, which throws
    // ConcurrentModificationException.
    synchronized (listeners) {
      Iterator iterator = listeners.iterator();
      // When set, the first listener is called without checking for a next element
      boolean skipCheck = reversed && !listeners.isEmpty();
      while (skipCheck || iterator.hasNext()) {
        ((ActionListener)iterator.next()).actionPerformed(event);
        skipCheck = false;
      }
    }
  }
}
