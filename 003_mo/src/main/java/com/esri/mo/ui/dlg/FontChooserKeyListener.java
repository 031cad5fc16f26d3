/*
 * Maps key presses in the font chooser to its buttons: Escape clicks the cancel button and Enter
 * clicks the OK button through doClick, so the keyboard runs the same button listeners as a mouse
 * click.
 */
package com.esri.mo.ui.dlg;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Key board listener to wire up the FontChooserDialog.
 *
 */
final class FontChooserKeyListener implements KeyListener {

    private final FontChooserUI fontChooser;

    /**
     * Access constructor; the second argument is ignored.
     */
    FontChooserKeyListener(FontChooserUI chooser, CancelFontListener marker) {
        this(chooser);
    }

    public void keyReleased(KeyEvent ke) {
    }

    public void keyPressed(KeyEvent ke) {

        int keyCode = ke.getKeyCode();

        // Any other key code matches no case and does nothing; keyReleased and keyTyped are empty,
        // so only key presses act.
        switch (keyCode) {
            case KeyEvent.VK_ESCAPE:{
                FontChooserUI.getCancelButton(this.fontChooser).doClick();
                break;
            }
            case KeyEvent.VK_ENTER:{
                FontChooserUI.getOkButton(this.fontChooser).doClick();
                break;
            }
        } // END switch (ke.getKeyCode())
    }

    public void keyTyped(KeyEvent ke) {
    }

    private FontChooserKeyListener(FontChooserUI chooser) {
        this.fontChooser = chooser;
    }

}

// EOF FontChooserKeyListener.java.
