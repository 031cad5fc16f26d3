/*
 * Holds the settings for one message box in package fields that callers set before show, which
 * passes them unchanged to JOptionPane.showMessageDialog and blocks until the user dismisses the
 * dialog.
 */
package com.esri.mo.ui.dlg;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Render a modal MessagePopUp.
 */
final class MessagePopUp implements ModalPopUp {
    MessagePopUp() {
    }

    Icon icon;

    int messageType;

    String title;

    /**
     * Put up some message.
     */
    Object message;

    Component parent;

    public void show() {
        JOptionPane.showMessageDialog(this.parent,
                this.message,
                this.title,
                this.messageType,
                this.icon);
    }

}

// EOF MessagePopUp.java.
