/*
 * Builds a popup menu of two items that act on one map note. The first item toggles the note's
 * minimized state and asks the tool to refresh. The second opens a non-modal details dialog for
 * the same tool and note. Both listeners use the tool and note fields set by the constructor.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A class that creates a context menu
 */
class ContextMenu extends JPopupMenu {

    private MapNotesTool tool;
    private MapNotesLayer note;

    /**
     * Create an instance of this class.
     * @param tool the <CODE>MapNotesTool</CODE>
     * @param note the <CODE>MapNotesLayer</CODE>
     */
    ContextMenu(MapNotesTool tool, MapNotesLayer note) {
        this.tool = tool;
        this.note = note;
        // The label is chosen once, when the menu is built: a minimized note gets the expand text,
        // any other note gets the minimize text.
        JMenuItem minimize = new JMenuItem(note.isMinimized() ? Resource.getBundleText("PopUp_Expand") : Resource.getBundleText("PopUp_Minimize"));
        minimize.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        // The state is read again at click time rather than relying on the label,
                        // then flipped to its opposite.
                        if (ContextMenu.this.note.isMinimized()) {
                            ContextMenu.this.note.setMinimized(false);
                        } else {
                            ContextMenu.this.note.setMinimized(true);
                        }
                        // The refresh comes after the state change so the tool redraws the note in
                        // its new state.
                        ContextMenu.this.tool.refresh();
                    }
                });
        add(minimize);

        JMenuItem dialog = new JMenuItem(Resource.getBundleText("PopUp_Description"));
        dialog.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        MapNotesDetailsDialog dlg =
                                new MapNotesDetailsDialog(ContextMenu.this.tool, ContextMenu.this.note);
                        dlg.setVisible(true);
                    }
                });

        add(dialog);
    }
}
