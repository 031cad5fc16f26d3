/*
 * A Swing text document that accepts an edit only if the text it would produce parses with the
 * given java.text.Format. remove and insertString each rebuild the resulting string and try to
 * parse it, then apply the change through PlainDocument only on success. On ParseException they
 * beep, log to standard error and leave the content unchanged.
 */
package com.esri.mo.cs.geod;

import java.awt.Toolkit;
import java.text.Format;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FormattedDocument extends PlainDocument {
    private Format format;

    public void remove(int offset, int length) throws BadLocationException {
        String before = getText(0, getLength());
        before = before.substring(0, offset);
        String after = getText(0, getLength());
        // The text after the removed range starts at offset + length.
        after = after.substring(length + offset, after.length());
        String newString = new StringBuffer().append(before).append(after).toString();
        try {
            // An empty result is always allowed, so the field can be cleared completely.
            if (newString.length() != 0) format.parseObject(newString);
            super.remove(offset, length);
        } catch (ParseException pe) {
            // reject changes
            Toolkit.getDefaultToolkit().beep();
            System.err.println(new StringBuffer().append("remove: could not parse: ").append(newString).toString());
        }

    }

    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        String before = getText(0, getLength());
        before = before.substring(0, offset);
        String after = getText(0, getLength());
        after = after.substring(offset, after.length());

        String newString = new StringBuffer().append(before).append(str).append(after).toString();
        try {
            // A lone minus sign is accepted so that a negative number can be typed one character
            // at a time. Format.parseObject(String) only needs the start of the text to parse.
            if (!newString.equals("-")) format.parseObject(newString);
            super.insertString(offset, str, a);
        } catch (ParseException pe) {
            // reject changes
            Toolkit.getDefaultToolkit().beep();
            System.err.println(new StringBuffer().append("insertString: could not parse: ").append(newString).toString());
        }

    }

    public Format getFormat() {
        return format;
    }

    public FormattedDocument(Format f) {
        format = f;
    }


}
