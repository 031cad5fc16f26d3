/*
 * Builds an Environment from an EnvironmentElement, records which of five request tags the
 * service's capabilities forbid, and logs a UiFontException through MessageCentre when the
 * environment's font family is not installed locally or its locale language differs from the JVM
 * default. The constructor fills the base state with fromAXL before applyForbiddenTags sets
 * tagEnabled, which buildCapabilities later reads.
 */
package com.esri.mo.client.aims;

import com.esri.mo.axl.map.CapabilitiesElement;
import com.esri.mo.axl.map.EnvironmentElement;
import com.esri.mo.util.Environment;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.UiFontException;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.util.Locale;

/**
 * <CODE>FontAwareEnvironment</CODE> is an <CODE>Environment</CODE> that checks whether its font and locale
 * are available locally and records which request tags the service forbids.
 * 
 * <P>
 * 
 */
final class FontAwareEnvironment extends Environment {

	/**
	 * One flag per request index 0 to 4, as named by ServiceCapabilities.getRequestName; true
	 * unless that name appears in the forbidden list.
	 */
	private boolean[] tagEnabled;

	/**
	 * <CODE>FontAwareEnvironment</CODE> constructs a <CODE>FontAwareEnvironment</CODE>
	 * instance.
	 * 
	 * @param ele the <CODE>EnvironmentElement</CODE> instance
	 */
	FontAwareEnvironment(EnvironmentElement ele) throws IOException {
		String[] forbiddenTags = null;
		if (null != ele) {
			fromAXL(ele);
			CapabilitiesElement capabilities = ele.getCapabilities();
			if (null != capabilities)
				forbiddenTags = capabilities.getForbiddenTags();
		}
		applyForbiddenTags(forbiddenTags);
		// Bit mask: 1 for a missing font, 2 for a language mismatch, so both give 3; 0 logs
		// nothing.
		int problem = 0;
		Locale locale = Locale.getDefault();
		String fontName = getFont().getName();
		if (false == isFontAvailable(fontName))
			problem += 1;
		if (!getLocale().getLanguage().equals(locale.getLanguage()))
			problem += 2;
		UiFontException ufe = null;
		switch(problem) {
			case 1:
				ufe = new UiFontException(fontName);
				break;
			case 2:
				ufe = new UiFontException(getLocale());
				break;
			case 3:
				ufe = new UiFontException(fontName, getLocale());
				break;
		}
		if (null != ufe)
			MessageCentre.get().log(this, ufe);
	}

	private final boolean isFontAvailable(String fontName) {
		GraphicsEnvironment graphicsEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] availableFamilies = graphicsEnv.getAvailableFontFamilyNames();
		boolean result = false;
		// Stops at the first match, ignoring case, so "arial" matches "Arial".
		for (int i = 0; i < availableFamilies.length && !result; i++)
			result = availableFamilies[i].equalsIgnoreCase(fontName);
		return result;
	}

	private void applyForbiddenTags(String[] forbiddenTags) {
		// Every tag starts enabled, so a null or empty forbidden list disables nothing.
		tagEnabled = new boolean[5];
		for (int i = 0; i < tagEnabled.length; i++)
			tagEnabled[i] = true;
		if (null != forbiddenTags)
			for (int i = 0; i < forbiddenTags.length; i++)
				for (int j = 0; j < 5; j++) {
					String tagName = ServiceCapabilities.getRequestName(j);
					// Unknown names disable nothing, and a duplicate name only clears the same
					// flag again.
					if (forbiddenTags[i].equalsIgnoreCase(tagName))
						tagEnabled[j] = false;
				}
	}

	ServiceCapabilities buildCapabilities() {
		ServiceCapabilities servCap = new ServiceCapabilities();
		// Registers indexes 0 to 3, passing each one's enabled flag as the third argument.
		for (int i = 0; i < tagEnabled.length - 1; i++) {
			servCap.registerCapability(i, true, tagEnabled[i], false);
		}
		return servCap;
	}

}
