/*
 * Backs a Swing text field whose contents must stay parseable by a java.text.Format. Each
 * insertion or removal first builds the resulting text and parses it. The edit reaches the
 * document only when parsing succeeds; otherwise it beeps, logs to standard error and drops the
 * edit.
 */
package com.esri.mo.cs.geod;

import java.awt.Toolkit;
import java.text.Format;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
* This class extends PlainDocument to support formatted text.
*/
public class FormattedDocument extends PlainDocument {

   private Format format;


   // Constructors...

   /** Constructs an FormattedDocument instance. */
   public FormattedDocument(Format format) {
      super();
      this.format = format;
   }

   public Format getFormat() {
      return format;
   }

   // Override PlainDocument methods...

   /** Overrides inherited method. */
   public void insertString(int ofs,String str,AttributeSet attrs)
   throws BadLocationException { 
      String oldStr = getText(0,getLength());
      String newStr = oldStr.substring(0,ofs) 
         + str + oldStr.substring(ofs,oldStr.length());

      try {
         // A lone minus sign is let through unparsed so that a negative number can be typed one
         // character at a time. Format.parseObject reads from the start of the text and need not
         // consume all of it.
         if (!newStr.equals("-")) {
            format.parseObject(newStr);
         }
         super.insertString(ofs,str,attrs);
      } catch(ParseException e) {
         Toolkit.getDefaultToolkit().beep();
         System.err.println("insertString: could not parse: "+newStr);
      }
   }

   /** Overrides inherited method. */
   public void remove(int ofs,int len) throws BadLocationException {
      String oldStr = getText(0,getLength());
      String newStr = oldStr.substring(0,ofs) 
         + oldStr.substring(ofs+len,oldStr.length());

      try {
         // Removing every character leaves an empty string, which is accepted without parsing so
         // that the field can be cleared.
         if(newStr.length() != 0) {
            format.parseObject(newStr);
         }
         super.remove(ofs,len);
      } catch(ParseException e) {
         Toolkit.getDefaultToolkit().beep();
         System.err.println("remove: could not parse: "+newStr);
      }
   }

}
