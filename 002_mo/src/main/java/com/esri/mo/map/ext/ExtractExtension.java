/*
 * Layer extension contract holding a clip flag, a file path and aliased output fields.
 */
package com.esri.mo.map.ext;

import com.esri.mo.map.dpy.LayerExtension;

public interface ExtractExtension extends LayerExtension{
	public boolean getClip();
	public void setClip(boolean clip);
	
	public String getFile();
	public void setFile(String file);
	
	public OutputField[] getOutputFields();
	public void addOutputField(OutputField of);
}
