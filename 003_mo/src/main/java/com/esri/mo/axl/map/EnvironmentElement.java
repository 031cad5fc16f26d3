/*
 * Exposes the ENVIRONMENT element's CAPABILITIES, SCREEN, SEPARATORS, UIFONT and LOCALE children,
 * looking each one up by tag on every call. Screen, separators, UI font and locale have setters
 * that pass the current child to Util.replaceChild.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * Represents the ENVIRONMENT element in an ArcXml document. The ScreenElement,
 * CapabilitiesElement, SeparatorsElement, UIFontElement and LocaleElement are
 * contained in this ENVIRONMENT element.
 */
public class EnvironmentElement extends ElementNode
{
	private CapabilitiesElement capabilities;
	private SeparatorsElement separators;
	private UIFontElement uiFont;
	private LocaleElement locale;

	public static final String TagName = "ENVIRONMENT";

	
	/**
	 * This child can be read but not set, because no setter for it exists here.
	 */
	public CapabilitiesElement getCapabilities() 
	{
		return (CapabilitiesElement)Util.getFirstChildNodeByTagName(this, "CAPABILITIES");
	}

	public ScreenElement getScreen() 
	{
		// The cast needs the parser to have produced a ScreenElement for SCREEN; any other node
		// type throws ClassCastException.
		return (ScreenElement)Util.getFirstChildNodeByTagName(this, "SCREEN");
	}
	public void setScreen(ScreenElement e)
	{
		Util.replaceChild(this, e, getScreen());
	}  

	public SeparatorsElement getSeparators() 
	{
		return (SeparatorsElement)Util.getFirstChildNodeByTagName(this, "SEPARATORS");
	}
	public void setSeparators(SeparatorsElement e)
	{
		Util.replaceChild(this, e, getSeparators());
	}  

	public UIFontElement getUIFont() 
	{
		return (UIFontElement)Util.getFirstChildNodeByTagName(this, "UIFONT");
	}
	public void setUIFont(UIFontElement e)
	{
		Util.replaceChild(this, e, getUIFont());
	}  

	  
	public void setLocale(LocaleElement locale)
	{
		// getLocale runs first to find the current LOCALE child that the new locale replaces.
		Util.replaceChild(this, locale, getLocale());
	}

	public LocaleElement getLocale()
	{
		return (LocaleElement)Util.getFirstChildNodeByTagName(this, "LOCALE");
	}

}
