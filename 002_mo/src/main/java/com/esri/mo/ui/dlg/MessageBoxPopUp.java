package com.esri.mo.ui.dlg;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * A queued popup that shows a message dialog with the given parent, message,
 * title, message type and icon.
 */

final class MessageBoxPopUp implements ModalPopUp
{
    Component parent;
    Object message;
    String title;
    int messageType;
    Icon icon;
    
   
    
    /**
     * Blocks until the user closes the dialog. The fields must be set before this runs.
     */
    public void show()
    {
        JOptionPane.showMessageDialog(parent, message, title, messageType, icon);
    }
    
}
