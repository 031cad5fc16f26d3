/*
 * Keeps the placement angle in step with a slider. Each change writes the slider value through
 * LabelPointPlacement.writeAngle, then shows the value read back by getAngle in angleLabel.
 */
package com.esri.mo.ui.ren;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PointSliderChangeListener
  implements ChangeListener
{
  private final LabelPointPlacement pointPlacement;

  public void stateChanged(ChangeEvent event)
  {
    JSlider slider = (JSlider)event.getSource();
    LabelPointPlacement.writeAngle(this.pointPlacement, slider.getValue());
    this.pointPlacement.angleLabel.setText(new Integer(this.pointPlacement.getAngle()).toString());
  }

  PointSliderChangeListener(LabelPointPlacement pointPlacement)
  {
    this.pointPlacement = pointPlacement;
  }
}
