/*
 * Bean property editor for a dataset string that offers only a custom editor panel and rejects
 * text input. The panel is created lazily and kept for reuse. setValue() stores a String and
 * passes it to the panel's selectLayer, and setTextValue() updates the text and notifies listeners
 * only when it differs. The current text also yields a quoted Java initialization string with
 * backslashes turned into forward slashes.
 */
package com.esri.mo.ui.bean;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

public class DatasetEditor  extends PropertyEditorSupport{
	private CustomDatasetEditor customEditor = null;
	private String text;
	private final String quote="\"";
	 public DatasetEditor() {
		    System.out.println("DatasetEditor()...");
		  }
	  
	  public boolean supportsCustomEditor() {
		    return true;
		  }
	  
	  /**
	   * Returns null when creating the panel throws, so callers must cope with a missing editor.
	   */
	  public Component getCustomEditor(){
	    try{
	      return ensureCustomEditor();
	    }
	    catch(Exception ex){
	      return null;
	    }
	  }

	  /** ensure the customEditor exists */
	  private final CustomDatasetEditor ensureCustomEditor() throws Exception{
	    if (this.customEditor == null){
	      this.customEditor = new CustomDatasetEditor(this);
	    }
	    return this.customEditor;
	  }
	  
	  /**
	   * Wraps the text in double quotes after replacing backslashes, so C:\data becomes "C:/data";
	   * null text gives null.
	   */
	  public String getJavaInitializationString() {
		    String init = null;
		    String text = getText();
		    if (text != null) {
		      StringBuffer b = new StringBuffer(quote);
		      b.append(text.replace('\\','/'));
		      b.append(quote);
		      init = b.toString();
		    }
		    return init;
		  }
	  
	  
	  /** Text input is not supported; always throws.
	    * @param text  The rejected string.
	    */
	   public void setAsText(String text) throws IllegalArgumentException{
	     throw new IllegalArgumentException(text);
	   }

	   /** @return the property value as a string
	    */
	   public String getAsText(){
	     return getText();
	   }
	   
	   /**
	    * The value must be non-null because equals is called on it; an unchanged value fires no
	    * property change.
	    */
	   void setTextValue(String value){
	     if (!value.equals(this.text)){
	       this.text = value;
	       firePropertyChange();
	     }
	   }
	   
	   String getText(){
	     return this.text;
	   }
	   
	   /**
	    * Sets the text without firing a property change; values that are not Strings are ignored,
	    * and errors from the panel are printed rather than thrown.
	    */
	   public void setValue(Object value){
	       try{
	           if (value instanceof String){
	               String valueAsString = (String)value;
	               this.text = valueAsString;
	               ensureCustomEditor().selectLayer(valueAsString);
	           }
	       }
	       catch(Exception ex){
	           ex.printStackTrace();
	       }
	   }
	   public Object getValue(){
	       return getAsText();
	   }
}
