package com.esri.mo.ui.dlg;

import com.esri.mo.util.Resource;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JMenuItem;

/**
 * The Level menu listener for the MessageDialog.
 *
 * <remarks>
 * LevelMenuListener methods are fired when a menu item is chosen
 * from the Level JMenu.
 */
class LevelMenuListener implements ItemListener {

    /**
     * MessageDialog whose level to set.
     */
    private final MessageDialog dialog;

    /**
     * Set the Logging level.
     */
    public void itemStateChanged(ItemEvent ie) {

        JMenuItem item = (JMenuItem)ie.getSource();
        String menuItemName = item.getText();

        // Items are matched by localized label text, so renaming a bundle entry breaks the match.
        // Lower levels show more: 2 is errors only, 1 adds warnings, 0 shows all.
        if (menuItemName.equals(Resource.getBundleText("Error"))) {
            this.dialog.setLevel(2);
            this.dialog.setStacktraceDisplayType(MessageDialog.DISPTYPE_NONE);
        } else if (menuItemName.equals(Resource.getBundleText("ErrAndWarn"))) {
            this.dialog.setLevel(1);
            this.dialog.setStacktraceDisplayType(MessageDialog.DISPTYPE_NONE);
        } else if (menuItemName.equals(Resource.getBundleText("All"))) {
            // Only the All level sets stack trace display type 2; the two narrower levels reset it
            // to 0.
            this.dialog.setLevel(0);
            this.dialog.setStacktraceDisplayType(MessageDialog.DISPTYPE_ALL);
        } else {
            // An unmatched label is only printed to standard output; level and display type are
            // left unchanged.
            System.out.println(Resource.formatMessage1("SMLListenerSource",
                                                    menuItemName));
        } // END if (menuItemName...
    }

    LevelMenuListener(MessageDialog dialog) {
        super();

        this.dialog = dialog;
    }

}

// EOF LevelMenuListener.java.
