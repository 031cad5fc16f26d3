/*
 * Mutable holder pairing one attribute value with its display label and either a shield style code
 * or a colour, plus a size that no constructor sets.
 */
package com.esri.mo.ui.ren;

import java.awt.Color;

public class UniqueValues {
	private Color color;
	private Object value;
	private String label;
	private int style;
	private int size;
	
	public UniqueValues(){	
	}
	
	/**
	 * ShieldDialog uses this form; color stays null and size 0.
	 */
	public UniqueValues(int style,Object value, String label){
		super();
		this.setStyle(style);
		setValue(value);
		setLabel(label);
	}
	
	/**
	 * Colour form; style and size stay 0.
	 */
	public UniqueValues(Color color,Object value, String label){
		super();
		this.setColor(color);
		setValue(value);
		setLabel(label);
	}
	
	public void setLabel(String label){
		this.label = label;
	}
	
	public String getLabel(){
		return label;
	}
	
	public void setColor(Color color){
		this.color = color;
	}
	
	public Color getColor(){
		return color;
	}
	
	public void setValue(Object value){
		this.value = value;
	}
	
	public Object getValue(){
		return value;
	}

	public int getStyle() {
		return style;
	}
	
	public void setStyle(int style) {
		this.style = style;
	}
	
	public int getSize() {
		return size;
	}
	
	public void setSize(int size) {
		this.size = size;
	}

}
