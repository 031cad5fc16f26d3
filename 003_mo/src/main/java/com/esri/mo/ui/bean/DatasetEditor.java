/*
 * Property editor for the Layer dataset string. The value enters through setValue, which stores it
 * and hands it to a lazily built CustomDatasetEditor used as the custom editing component. Plain
 * text entry through setAsText is refused.
 */
package com.esri.mo.ui.bean;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

public class DatasetEditor extends PropertyEditorSupport {

	private final String quote = "\"";
	private String text;
	private CustomDatasetEditor editor;

	public DatasetEditor(){
		System.out.println("DatasetEditor()...");
	}
    
	String getText() {
		return text;
	}

	void setText(String text) {
		// Skips the change event when the text is unchanged, so listeners only hear real edits.
		if (text.equals(this.text)) {
			return;
		}
		this.text = text;
		firePropertyChange();
	}
	
	public String getAsText() {
		return getText();
	}
	
	public void setAsText(String text) throws java.lang.IllegalArgumentException {
		throw new IllegalArgumentException(text);
	}
	
	public Object getValue() {
		return getAsText();
	}
	
	public void setValue(Object text) {
		try {
			if(text instanceof String){
				// Values that are not Strings are ignored, and this path stores the text without
				// firing a property change.
				this.text = (String)text;
				getEditor().setDataset(this.text);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getJavaInitializationString() {
		String string = null;
		String value = getText();
		if (value != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(quote);
			// Backslashes become forward slashes, so C:\data\roads is emitted as "C:/data/roads".
			// With no text the result is null.
			sb.append(value.replace('\\', '/'));
			sb.append(quote);
			string = sb.toString();
		}
		return string;
	}
	
	private final CustomDatasetEditor getEditor() throws Exception {
		if (editor == null) {
			editor =  new CustomDatasetEditor(this);
		}
		return editor;
	}
	
	public Component getCustomEditor() {
		try {
			return getEditor();
		}catch(Exception e) {
			return null;
		}
	}
	
	public boolean supportsCustomEditor() {
		return true;
	}
	
}
