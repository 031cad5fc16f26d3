/*
 * Gives typed access to the children of an ENVIRONMENT node: locale, UI font, separators, screen
 * and capabilities. Each getter returns the first child with the matching tag. Each setter passes
 * the new node to Util.replaceChild together with whatever the matching getter currently finds, so
 * each setter and its getter must use the same tag.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class EnvironmentElement extends ElementNode {
	public static final String TagName = "ENVIRONMENT"; 
	private LocaleElement locale;
	private UIFontElement uiFont;
	private SeparatorsElement separators;
	private CapabilitiesElement capabilities;
	
	

	public EnvironmentElement() {
		super();
	}


	public LocaleElement getLocale() {
		return (LocaleElement)Util.getFirstChildNodeByTagName(this,"LOCALE");
	}

	
	public void setLocale(LocaleElement locale) {
		Util.replaceChild(this,locale,getLocale());
		return;
	}


	public void setUIFont(UIFontElement uiFont) {
		Util.replaceChild(this,uiFont,getUIFont());
		return;
	}


	public UIFontElement getUIFont() {
		return (UIFontElement)Util.getFirstChildNodeByTagName(this,"UIFONT");
	}


	public void setSeparators(SeparatorsElement separators) {
		Util.replaceChild(this,separators,getSeparators());
		return;
	}


	public SeparatorsElement getSeparators() {
		return (SeparatorsElement)Util.getFirstChildNodeByTagName(this,"SEPARATORS");
	}
	
	
	public void setScreen(ScreenElement screen) {
		Util.replaceChild(this,screen,getScreen());
		return;
	}	
	
	
	public ScreenElement getScreen() {
		return (ScreenElement)Util.getFirstChildNodeByTagName(this,"SCREEN");
	}	


	/**
	 * Capabilities can only be read here; this class has no setter for them.
	 */
	public CapabilitiesElement getCapabilities() {
		return (CapabilitiesElement)Util.getFirstChildNodeByTagName(this,"CAPABILITIES");
	}	


}
