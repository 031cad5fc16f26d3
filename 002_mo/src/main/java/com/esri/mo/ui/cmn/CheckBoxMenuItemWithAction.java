package com.esri.mo.ui.cmn;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;

/**
 * A class which extends <code>JCheckBoxMenuItem</code> and offers more convenience for using with
 * <code>AbstractAction</code> class.
 */
public class CheckBoxMenuItemWithAction extends JCheckBoxMenuItem implements PropertyChangeListener {

  ////////////////////////////////////////////////////
  /**
   * Constructor with action and selected state.
   * @param action an <code>AbstractAction</code>
   * @param selected selected state
   */

  public CheckBoxMenuItemWithAction(AbstractAction action, boolean selected) {

    // NAME must be a String, and SMALL_ICON must be an ImageIcon or null. Any other Icon type
    // throws ClassCastException.
    super((String)action.getValue(Action.NAME), (ImageIcon)action.getValue(Action.SMALL_ICON), selected);
    addActionListener(action);
    // This keeps the item's enabled state in step with the action. The action keeps a reference to
    // this item as a listener.
    action.addPropertyChangeListener(this);

    setDoubleBuffered(false);
  }

  ////////////////////////////////////////////////////
  /**
   * Implementation of the <code>PropertyChangeListener</code>.
   * @param event <code>PropertyChangeEvent</code>
   */

  public void propertyChange(PropertyChangeEvent event) {

    // Only "enabled" is mirrored. Later name or icon changes on the action do not reach the item.
    if (event.getPropertyName().equals("enabled")) {
      setEnabled(((java.lang.Boolean)event.getNewValue()).booleanValue());
    }
  }
}
