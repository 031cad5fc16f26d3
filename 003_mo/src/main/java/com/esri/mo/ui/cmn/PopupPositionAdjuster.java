/*
 * Listens to a JPopupMenu and, when its ancestor property gets a new non-null component, moves the
 * popup beside its invoker. The screen bounds come from Util.screenSize.
 */
package com.esri.mo.ui.cmn;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPopupMenu;

class PopupPositionAdjuster implements PropertyChangeListener {
  // Places the popup to the right of its invoker, shifted back onto the screen where it would overflow
  public void propertyChange(PropertyChangeEvent event) {
    if(!event.getPropertyName().equals("ancestor")) {
      return;
    }
    Component component;
    // A null new ancestor means the popup was removed, so there is nothing to place.
    if((component = (Component)event.getNewValue()) == null) {
      return;
    }
    Dimension popupSize = component.getSize();
    JPopupMenu popup = (JPopupMenu)event.getSource();
    Component invoker = popup.getInvoker();
    Point invokerLocation = invoker.getLocationOnScreen();
    Dimension invokerSize = invoker.getSize();
    int x = invokerLocation.x + invokerSize.width;
    int y = invokerLocation.y;
    // A negative value is the number of pixels past the right or bottom edge. With screen width
    // 1024, x at 900 and popup width 200, it is -76, so x moves to 824.
    int overflowX = Util.screenSize.width - x - popupSize.width;
    int overflowY = Util.screenSize.height - y - popupSize.height;
    if(overflowX < 0) {
      x += overflowX;
    }
    if(overflowY < 0) {
      y += overflowY;
    }
    popup.setLocation(x, y);
  }

  PopupPositionAdjuster(ExtensionFileChooserFilter marker) {
    this();
  }

  private PopupPositionAdjuster() {}
}
