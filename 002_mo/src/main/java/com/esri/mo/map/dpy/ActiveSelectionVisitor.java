/*
 * Visits layers and throws a plain RuntimeException as soon as it meets a shown SelectableLayer
 * whose selection set is non-null; every other layer just returns its shown state.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;

final class ActiveSelectionVisitor implements LayerVisitor
{
  private final BaseDisplayManager manager;
  
  /**
   * The marker is ignored; it only gives this package-visible overload a distinct signature.
   */
  ActiveSelectionVisitor(BaseDisplayManager manager, AccessMarker marker)
  {
    this(manager);
  }
  
  public boolean visiting(Layer layer)
  {
    try {
      boolean shown = layer.isShown();
      if (shown)
        if ((layer instanceof SelectableLayer)) {
          SelectableLayer selectableLayer = (SelectableLayer)layer;
          if (selectableLayer.getSelectionSet() != null) {
            throw new RuntimeException();
          }
        }
      return shown;
    }
    catch (PassThroughException e) {
      throw e;
    }
  }
  
  private ActiveSelectionVisitor(BaseDisplayManager manager) {
    this.manager = manager;
  }
}
