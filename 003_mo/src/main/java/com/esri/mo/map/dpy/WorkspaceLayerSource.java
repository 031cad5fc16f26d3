/*
 * A layer source backed by a workspace that also exposes a settable colour scheme.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.Workspace;
import com.esri.mo.map.draw.ColorScheme;

public abstract interface WorkspaceLayerSource extends LayerSource {
  public abstract ColorScheme getColorScheme();

  public abstract void setColorScheme(ColorScheme colorScheme);

  public abstract Workspace getWorkspace();
}
