package com.esri.mo.ui.bean;

import com.esri.mo.client.io.Codecs;
import com.esri.mo.client.sde.SDE;
import com.esri.mo.map.dpy.LayerInfo;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JComponent;

/**
 * Makes a feature layer of an SDE server. The value is the one the CustomSDEEditor builds:
 * server;instance;database;user;password;layer;type, with the password base64-encoded and the
 * database possibly empty.
 */
class SDELayerHandler implements LayerHandler {

	private CustomSDEEditor editor;

	public String getName() {
		return "ArcSDE";
	}

	/**
	 * The first call creates the editor; later calls return a clone of the previous one.
	 */
	public JComponent getCustomDatasetEditor() {
		if (editor == null)
			editor = new CustomSDEEditor();
		else
			editor = (CustomSDEEditor) editor.clone();
		return editor;
	}

	public com.esri.mo.map.dpy.Layer getLayer(String details) throws IOException {
		if (details == null)
			throw new IOException("no SDE connection details");
		// The empty database between two separators is kept as an empty token.
		StringTokenizer tokens = new StringTokenizer(details, ";", true);
		String[] parts = new String[7];
		int n = 0;
		boolean afterSeparator = true;
		// Parsing stops after seven parts, so extra fields are ignored. "s;i;;u;p;roads;t" gives
		// parts[2] = "" and parts[5] = "roads".
		while (tokens.hasMoreTokens() && n < parts.length) {
			String token = tokens.nextToken();
			if (token.equals(";")) {
				if (afterSeparator)
					parts[n++] = "";
				afterSeparator = true;
			} else {
				parts[n++] = token;
				afterSeparator = false;
			}
		}
		// The type field is optional, since only six parts are needed, but the layer name must not
		// be empty.
		if (n < 6 || parts[5] == null || parts[5].length() == 0)
			throw new IOException("SDE connection details incomplete: " + details);
		String password = Codecs.base64Decode(parts[4]);
		SDE sde;
		// An empty database selects the getLayerSource form without a database argument.
		if (parts[2].length() == 0)
			sde = SDE.getLayerSource(parts[0], parts[1], parts[3], password);
		else
			sde = SDE.getLayerSource(parts[0], parts[1], parts[2], parts[3], password);
		LayerInfo[] infos = sde.getLayerInfo();
		for (int i = 0; i < infos.length; i++) {
			// The layer name is matched ignoring case.
			if (infos[i].getName().equalsIgnoreCase(parts[5]))
				return sde.getLayer(infos[i]);
		}
		throw new IOException("SDE layer not found: " + parts[5]);
	}
}
