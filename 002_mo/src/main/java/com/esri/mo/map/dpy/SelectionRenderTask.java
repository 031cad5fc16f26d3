/*
 * Managed render task for the selection pass, named from a fixed prefix plus the manager's render
 * id. reset clears its display area after the inherited reset, and execute tells the manager the
 * selection is rendered unless the task was cancelled.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.cs.geom.Envelope;

final class SelectionRenderTask extends ManagedRenderTask
{
  private final BaseDisplayManager manager;
  
  public String getName()
  {
    try {
      return "RenderSelection" + BaseDisplayManager.getRenderId(manager);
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
        BaseDisplayManager.selectionRendered(manager);
      }
    }
    catch (PassThroughException e) {
      throw e;
    }
    // Runs even when the task was cancelled.
    super.execute();
  }
  

  void reset()
  {
    try
    {
      super.reset();
      displayArea.clear();
    }
    catch (PassThroughException e)
    {
      throw e;
    }
  }
  
  SelectionRenderTask(BaseDisplayManager manager, Display display, Layer layer, Envelope extent, int index) {
    super(manager, display, layer, extent, index);
    this.manager = manager;
  }
}
