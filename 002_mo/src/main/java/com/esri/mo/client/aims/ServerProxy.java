package com.esri.mo.client.aims;

import com.esri.mo.map.dpy.LayerSource;

import java.awt.Font;
import java.util.Locale;

/**
 * General interface implemented by any class acting as a utility supporting a
 * hosted server.
 * 
 */
public interface ServerProxy extends ServiceUser, LayerSource {

	/**
	 * Returns the preferred locale of the service.
	 * 
	 * @return the native locale for the service.
	 */
	Locale getLocale();

	/**
	 * Returns the native alternative font for service output.
	 * 
	 * @return a Java <code>Font</code>, or <code>null</code> if the service
	 *         has no preference.
	 */
	Font getDisplayFont();

	/**
	 * Returns this server's capabilities.
	 * 
	 * @return an object representing this server's capabilities.
	 */
	ServiceCapabilities getCapabilities();
}
