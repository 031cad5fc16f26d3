package com.esri.mo.ui.dlg;

import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * The Options pulldown listener.
 *
 * <remarks>
 * OptionsMenuListener methods are fired when a menu item is chosen
 * from the Options JMenu.
 */
class OptionsMenuListener implements ActionListener {

    /**
     * MessageDialog whose console to clear.
     */
    private final MessageDialog dialog;

    /**
     * Clear the console.
     */
    public void actionPerformed(ActionEvent ae) {

        JMenuItem item = (JMenuItem)ae.getSource();
        String menuItemName = item.getText();

        // Matching is by the item's displayed text, so the label must equal the localized
        // ClearConsole bundle text or the item falls to the unknown branch.
        if (menuItemName.equals(Resource.getBundleText("ClearConsole"))) {
            // Only the console text is emptied; the logging level and stack trace display type
            // stay as they were.
            MessageDialog.getConsole(this.dialog).setText(""); // clear console
        } else {
            // Unknown menu item.
            System.out.println(Resource.formatMessage1("OptionsListener",  //$NON-NLS-1$
                                                    menuItemName));
        }
    }

    OptionsMenuListener(MessageDialog dialog) {
        super();

        this.dialog = dialog;
    }

}

// EOF OptionsMenuListener.java.
