/*
 * Holds the CONFIG element's ENVIRONMENT, OVERVIEWMAP, SCALEBAR, TOOLBARS, TOC and MAP children.
 * Each getter searches the children by tag with Util.getFirstChildNodeByTagName on every call.
 * Each setter first calls its getter and hands that current child to Util.replaceChild as the node
 * to replace, so the child nodes are the real state. Every getter casts the found node, and the
 * casts hold only if the parser built the matching element class for each tag.
 */
package com.esri.mo.axl.map;

import com.esri.mo.axl.ui.OverviewMapElement;
import com.esri.mo.axl.ui.ScaleBarElement;
import com.esri.mo.axl.ui.TOCElement;
import com.esri.mo.axl.ui.ToolBarsElement;
import com.sun.xml.tree.ElementNode;

/**
 * Represents a CONFIG element in an ArcXML document. The CONFIG
 * element contains MapElement, EnvironmentElement, TOCElement, OverviewMapElement,
 * ScaleBarElement and ToolBarsElement.
 */
public class ConfigElement extends ElementNode
{

	private EnvironmentElement environment;
	private OverviewMapElement overviewMap;
	private ScaleBarElement scaleBar;
	private ToolBarsElement toolBars;
	private MapElement map;
	private TOCElement toc;

	public static final String TagName = "CONFIG";

	
	public EnvironmentElement getEnvironment() 
	{
		// This getter uses the EnvironmentElement.TagName constant where the others use literal
		// tags, so that constant must stay "ENVIRONMENT".
		return (EnvironmentElement)Util.getFirstChildNodeByTagName(this, EnvironmentElement.TagName);
	}
	public void setEnvironment(EnvironmentElement e)
	{
		Util.replaceChild(this, e, getEnvironment());
	}  

	public OverviewMapElement getOverviewMap() 
	{
		// If the OVERVIEWMAP node is not an OverviewMapElement, this cast throws
		// ClassCastException.
		return (OverviewMapElement)Util.getFirstChildNodeByTagName(this, "OVERVIEWMAP");
	}
	public void setOverviewMap(OverviewMapElement o)
	{
		Util.replaceChild(this, o, getOverviewMap());
	}  

	
	public ScaleBarElement getScaleBar() 
	{
		return (ScaleBarElement)Util.getFirstChildNodeByTagName(this, "SCALEBAR");
	}
	public void setScaleBar(ScaleBarElement s)
	{
		Util.replaceChild(this, s, getScaleBar());
	}
	
	
	public ToolBarsElement getToolBars() 
	{
		return (ToolBarsElement)Util.getFirstChildNodeByTagName(this, "TOOLBARS");
	}
	public void setToolBars(ToolBarsElement t)
	{
		Util.replaceChild(this, t, getToolBars());
	}
	
	
	public TOCElement getTOC() 
	{
		return (TOCElement)Util.getFirstChildNodeByTagName(this, "TOC");
	}
	public void setTOC(TOCElement t)
	{
		Util.replaceChild(this, t, getTOC());
	}
	  

	
	public MapElement getMap() 
	{
		return (MapElement)Util.getFirstChildNodeByTagName(this, "MAP");
	}
	public void setMap(MapElement e)
	{
		// getMap runs before replaceChild, so the existing MAP child is found and passed in as the
		// node to swap out.
		Util.replaceChild(this, e, getMap());
	}

	
}
