/*
 * Forwards every adjustment event to the spinner's onAdjustment handler. A PassThroughException is
 * thrown on unchanged.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class SpinnerAdjustmentListener implements AdjustmentListener
{
   SpinnerAdjustmentListener(Spinner owner) {
      this.spinner = owner;
   }

   private final Spinner spinner;

   public void adjustmentValueChanged(AdjustmentEvent event) {
      try {
         this.spinner.onAdjustment(event);
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
