package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.util.Locale;

/**
 * 
 * 
 * Represents the locale element in the AXL structure which is used by a
 * factory method to create a locale object based on the stored language,
 * country and variant.
 * 
 */
public class LocaleElement extends ElementNode {

	public static final String TagName = "LOCALE";
	private String language;
	private String country;
	private String variant;

	public LocaleElement() {
	}

	/**
	 * 
	 * Creates a locale object based on the saved language, country and variant.
	 * 
	 */
	public Locale createLocale() {
		// Each part falls back to an empty string because the Locale constructor rejects null
		// parts; an element with no attributes gives a Locale with all parts empty.
		String language = getLanguage();
		if (language == null) {
			language = "";
		}
		String country = getCountry();
		if (country == null) {
			country = "";
		}
		String variant = getVariant();
		if (variant == null) {
			variant = "";
		}
		return new Locale(language, country, variant);
	}

	/**
	 * 
	 * Sets the language of the locale.
	 * 
	 */
	public void setLanguage(String language) {
		setAttribute("language", language);
	}

	/**
	 * 
	 * Gets the language of the locale, or null if it is not set.
	 * 
	 */
	public String getLanguage() {
		// An empty attribute is reported as null so callers can tell "not set" apart from a value.
		// The fields declared above are not used; the attributes are the only storage.
		if (Util.isEmptyAttribute(getAttribute("language"))) {
			return null;
		} else {
			return getAttribute("language");
		}
	}

	/**
	 * 
	 * Sets the country of the locale.
	 * 
	 */
	public void setCountry(String country) {
		setAttribute("country", country);
	}

	/**
	 * 
	 * Gets the country of the locale, or null if it is not set.
	 * 
	 */
	public String getCountry() {
		if (Util.isEmptyAttribute(getAttribute("country"))) {
			return null;
		} else {
			return getAttribute("country");
		}
	}

	/**
	 * 
	 * Sets the variant of the locale.
	 * 
	 */
	public void setVariant(String variant) {
		setAttribute("variant", variant);
	}

	/**
	 * 
	 * Gets the variant of the locale, or null if it is not set.
	 * 
	 */
	public String getVariant() {
		if (Util.isEmptyAttribute(getAttribute("variant"))) {
			return null;
		} else {
			return getAttribute("variant");
		}
	}

}
