package com.esri.mo.client.aims;

import com.esri.mo.map.dpy.LayerSource;

import java.awt.Font;
import java.util.Locale;

/**
 * This adds server-wide settings to a layer source; FeatureServer returns them from the
 * configuration loaded by refresh.
 */
public interface ServerProxy extends LayerSource, ServiceUser {

	/**
	 * Return server capabilities.
	 * 
	 * @return server capabilities object
	 */
	public ServiceCapabilities getCapabilities();

	/**
	 * Return font used for rendering text labels.
	 * 
	 * @return font
	 */
	public Font getDisplayFont();

	/**
	 * Return locale for the server.
	 * 
	 * @return locale
	 */
	public Locale getLocale();

}
