/*
 * Holds a renderer name as the edited value and keeps a lazily built RendererEditorPanel in step
 * with it. setValue stores a String and has the panel select it, while updateText replaces the
 * text and fires a property change only when it differs. getValue and getAsText both return the
 * stored text, and setAsText always rejects input.
 */
package com.esri.mo.ui.bean;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

/** A <code>PropertyEditor</code> for editing <code>Renderer</code> properties. 
   */
   public class RendererEditor extends PropertyEditorSupport {

/**
  * Constructs a new RendererEditor.
  */
public RendererEditor(){

}


public boolean supportsCustomEditor(){
  return true;
}

public Component getCustomEditor(){
  if ( customEditorPanel==null )
       customEditorPanel=new RendererEditorPanel(this);
       
  return customEditorPanel;
}


/**
 * Quotes the text and turns backslashes into forward slashes, so a\b becomes "a/b"; returns null
 * when no text is set.
 */
public String getJavaInitializationString(){
   String JIS=null;
 
  // get the text of the renderer
   String rendererText= getText();
   if ( rendererText!=null ){
     StringBuffer sb= new StringBuffer("\"");
     sb.append(rendererText.replace('\\','/')); 
     sb.append("\"");//Putting it in quotes
         
     JIS=sb.toString();
  }
  
  return JIS;
  
}

private final RendererEditorPanel getCustomEditorPanel(){
  return (RendererEditorPanel) getCustomEditor();
}


 public void setValue(final Object object) {
    try{
      // Non-String values are ignored and the previous text stays.
      if ( object instanceof String ){
        this.text =(String) object;
        // The first setValue builds the panel even if no editor was requested.
        final RendererEditorPanel panel = getCustomEditorPanel();
        panel.selectRenderer((String) object);
      }            
    }
    catch(Exception ee){
      ee.printStackTrace();
    }
  }
  
  
  public Object getValue(){       
    return getAsText(); 
 }
 

public void setAsText(String text) throws IllegalArgumentException
{
   throw new IllegalArgumentException(text);
}

public String getAsText(){
   return getText();
}

void updateText(final String text) {            
   // A null argument throws NullPointerException here.
   if ( ! text.equals(this.text) ){
     this.text=text;
     firePropertyChange();
  }
}
 

String getText() {
  return this.text;
}

private String text;
private final String quote="\"";


private RendererEditorPanel customEditorPanel;

}
