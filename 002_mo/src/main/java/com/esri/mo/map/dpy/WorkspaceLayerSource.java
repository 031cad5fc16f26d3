/*
 * Layer source backed by a Workspace, with a ColorScheme that callers can set and read.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.Workspace;
import com.esri.mo.map.draw.ColorScheme;

public interface WorkspaceLayerSource extends LayerSource {

	public Workspace getWorkspace();

	public void setColorScheme(ColorScheme colorScheme);

	public ColorScheme getColorScheme();

}
