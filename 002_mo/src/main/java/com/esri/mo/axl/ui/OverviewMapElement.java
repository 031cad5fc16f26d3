/*
 * Describes an OVERVIEWMAP tag: a zoom factor, three frame colours and a list of LAYERDEF
 * children. Numbers and colours are converted to attribute strings through Util when they are set.
 * When they are read, Util parses them back and is given a default for each read.
 */
package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.LayerDefElement;
import com.esri.mo.axl.map.Util;
import com.sun.xml.tree.ElementNode;

import java.awt.Color;

public class OverviewMapElement extends ElementNode{

	public static final String TagName = "OVERVIEWMAP";
	
	//PUBLIC
	public void	setZoomfactor(double zoom) {
		setAttribute( "zoomfactor", Util.doubleToString( zoom ) );
	}
	
	public double getZoomfactor(){
		// Passes 1 as the default, unlike the colour getters below, which fall back to black.
		return Util.stringToDouble( getAttribute( "zoomfactor"), 1 );
	}
	
	/**
	 * A null colour is rejected with IllegalArgumentException before anything is written;
	 * otherwise the Color's own alpha is kept.
	 */
	public void setFramefillColor(Color fillColor) throws IllegalArgumentException {
    	if( fillColor == null )
    		throw new IllegalArgumentException();
    		
		this.setAttribute( "framefillcolor", Util.setColor( fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue(), fillColor.getAlpha() ) );	
	}
	
	/**
	 * The int form always writes alpha 255, so a colour set this way is fully opaque.
	 */
	public void setFramefillColor(int r, int g, int b) {
		this.setAttribute( "framefillcolor", Util.setColor( r, g, b, 255) );	
	}
	
	public Color getFramefillColor(){
		return Util.getColor(this.getAttribute( "framefillcolor"), Color.black );
	}
	
	public void setFrameoutlineColor(Color outlineColor) throws IllegalArgumentException {
    	if( outlineColor == null )
    		throw new IllegalArgumentException();
    		
		this.setAttribute( "frameoutlinecolor", Util.setColor( outlineColor.getRed(), outlineColor.getGreen(), outlineColor.getBlue(), outlineColor.getAlpha() ) );	
	}
	
	public void setFrameoutlineColor(int r, int g, int b) {
		this.setAttribute( "frameoutlinecolor", Util.setColor( r, g, b, 255) );	
	}
	
	public Color getFrameoutlineColor(){
		return Util.getColor(this.getAttribute("frameoutlinecolor"), Color.black );
	}
	
	public void setBackgroundColor(Color backgroundcolor) throws IllegalArgumentException {
    	if( backgroundcolor == null )
    		throw new IllegalArgumentException();
    		
		this.setAttribute( "backgroundcolor", Util.setColor( backgroundcolor.getRed(), backgroundcolor.getGreen(), backgroundcolor.getBlue(), backgroundcolor.getAlpha() ) );	
	}
	
	public void setBackgroundColor(int r, int g, int b) {
		this.setAttribute( "backgroundcolor", Util.setColor( r, g, b, 255) );	
	}
	
	public Color getBackgroundColor(){
		return Util.getColor(this.getAttribute("backgroundcolor"), Color.black );
	}
	
	
	public void addLayerDef(LayerDefElement layerdef){
		Util.appendChild( this, layerdef );
	}
	
	/**
	 * Collects the LAYERDEF children into a typed array. The array is empty when there are none,
	 * and a LAYERDEF child of another class would fail the cast.
	 */
	public LayerDefElement[] getLayerDefs(){
		ElementNode[] elements = Util.getChildNodesByTagName( this, "LAYERDEF");
		LayerDefElement[] overviews = new LayerDefElement[elements.length];
		for( int i=0; i< overviews.length;i++)
			overviews[i] = (LayerDefElement)elements[i];			

		return overviews;
	}
}
