/*
 * Holds the parts of an AXL CONFIG node as child elements: the map, table of contents, toolbars,
 * scale bar, overview map and environment. Each getter returns the first child with its tag. Each
 * setter passes that child and the new element to Util.replaceChild.
 */
package com.esri.mo.axl.map;

import com.esri.mo.axl.ui.OverviewMapElement;
import com.esri.mo.axl.ui.ScaleBarElement;
import com.esri.mo.axl.ui.TOCElement;
import com.esri.mo.axl.ui.ToolBarsElement;
import com.sun.xml.tree.ElementNode;

/**
 * AXL &lt;CONFIG /&gt;
 */
public class ConfigElement extends ElementNode
{
	public static final String TagName = "CONFIG";

	public ConfigElement() { super(); }

	public void setMap(MapElement ele)
	{
		// The getter is called first so that the current MAP child is handed to Util.replaceChild
		// as the one to be replaced. Every setter below follows the same pattern.
		Util.replaceChild(this, ele, getMap());
	}

	public MapElement getMap()
	{
		// Only the first MAP child is seen; the cast throws ClassCastException if that child is
		// not a MapElement.
		return (MapElement) Util.getFirstChildNodeByTagName(this,
			"MAP");
	}

	public void setTOC(TOCElement ele)
	{
		Util.replaceChild(this, ele, getTOC());
	}

	public TOCElement getTOC()
	{
		return (TOCElement) Util.getFirstChildNodeByTagName(this,
			"TOC");
	}

	public void setToolBars(ToolBarsElement ele)
	{
		Util.replaceChild(this, ele, getToolBars());
	}

	public ToolBarsElement getToolBars()
	{
		return (ToolBarsElement) Util.getFirstChildNodeByTagName(this,
			"TOOLBARS");
	}

	public void setScaleBar(ScaleBarElement ele)
	{
		Util.replaceChild(this, ele, getScaleBar());
	}

	public ScaleBarElement getScaleBar()
	{
		return (ScaleBarElement) Util.getFirstChildNodeByTagName(this,
			"SCALEBAR");
	}

	public void setOverviewMap(OverviewMapElement ele)
	{
		Util.replaceChild(this, ele, getOverviewMap());
	}

	public OverviewMapElement getOverviewMap()
	{
		return (OverviewMapElement) Util.getFirstChildNodeByTagName(this,
			"OVERVIEWMAP");
	}

	public void setEnvironment(EnvironmentElement ele)
	{
		Util.replaceChild(this, ele, getEnvironment());
	}

	public EnvironmentElement getEnvironment()
	{
		return (EnvironmentElement) Util.getFirstChildNodeByTagName(this,
			"ENVIRONMENT");
	}
}
