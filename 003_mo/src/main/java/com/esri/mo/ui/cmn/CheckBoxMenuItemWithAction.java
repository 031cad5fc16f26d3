/*
 * Builds a check box menu item from an action's Name and SmallIcon values, with the given initial
 * check state. Clicking the item fires the action, and the item listens to the action so its
 * enabled state follows the action's.
 */
package com.esri.mo.ui.cmn;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;

public class CheckBoxMenuItemWithAction extends JCheckBoxMenuItem implements PropertyChangeListener {
  public void propertyChange(PropertyChangeEvent propertychangeevent) {
    if(propertychangeevent.getPropertyName().equals("enabled")) {
      setEnabled(((Boolean)propertychangeevent.getNewValue()).booleanValue());
    }
  }

  public CheckBoxMenuItemWithAction(AbstractAction abstractaction, boolean flag) {
    // The SmallIcon value must be an ImageIcon or null, or the cast throws.
    super((String)abstractaction.getValue("Name"), (ImageIcon)abstractaction.getValue("SmallIcon"), flag);
    addActionListener(abstractaction);
    abstractaction.addPropertyChangeListener(this);
    setDoubleBuffered(false);
  }
}
