/*
 * Runs the label pass of a render through the manager's label engine. initialize sets the engine
 * up for the manager's extent and the display's transform with null labeling. reset clears this
 * task's display area and rebinds the engine to a BaseLabeling on that area's graphics. execute
 * processes labels and notifies the manager unless the task is cancelled.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.lbl.BaseLabeling;
import com.esri.mo.map.lbl.LabelEngine;

final class LabelRenderTask extends RenderTask
{
  private final BaseDisplayManager manager;
  
  public String getName()
  {
    try {
      return "RenderLabel" + BaseDisplayManager.getRenderId(manager);
    }
    catch (PassThroughException e) {
      throw e;
    }
  }
  

  void initialize()
  {
    try
    {
      super.initialize();
      LabelEngine labelEngine = manager.getLabelEngine();
      Envelope extent = manager.getExtent();
      Transform transform = BaseDisplayManager.getDisplay(manager).getTransform();
      labelEngine.init(null, extent, transform);
    }
    catch (PassThroughException e) {
      throw e;
    }
  }
  

  void execute()
  {
    try
    {
      if (!isCancelled()) {
        manager.getLabelEngine().process();
        BaseDisplayManager.labelsRendered(manager);
      }
    }
    catch (PassThroughException e) {
      throw e;
    }
    // The inherited execute step runs whether or not the task was cancelled.
    super.execute();
  }
  

  void reset()
  {
    try
    {
      super.reset();
      // Clearing first means the new labeling starts on an empty area.
      displayArea.clear();
      BaseLabeling labeling = new BaseLabeling(displayArea.getGraphics());
      LabelEngine labelEngine = manager.getLabelEngine();
      Envelope extent = manager.getExtent();
      Transform transform = displayArea.getTransform();
      labelEngine.init(labeling, extent, transform);
    }
    catch (PassThroughException e) {
      throw e;
    }
  }
  

  LabelRenderTask(BaseDisplayManager manager, Display display, Layer layer, Envelope extent, int index)
  {
    super(manager, display, layer, extent, index);
    this.manager = manager;
    cacheable = false;
  }
}
