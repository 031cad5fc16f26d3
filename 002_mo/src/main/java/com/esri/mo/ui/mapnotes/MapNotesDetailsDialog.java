/*
 * Shows a map note's details text in a fixed-size, non-modal dialog. The user can unlock the text
 * for editing and write it back to the note. The text area starts read-only, and Edit only makes
 * it editable. OK copies the area's text into the note with setDetails and disposes the dialog.
 * Cancel disposes it without touching the note. Every component sits at fixed pixel bounds inside
 * a null layout.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A class that creates and manages the interface for viewing and editing
 * the description text of map notes drawn with the map notes tool.
 */
class MapNotesDetailsDialog extends JDialog {

    private JTextArea detailsText = new JTextArea();
    private JButton editButton = new JButton();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private MapNotesTool mapNotesTool;
    private MapNotesLayer note;

    /**
     * Create an instance of this class.
     * @param mapNotesTool the <CODE>MapNotesTool</CODE>
     * @param note the <CODE>MapNotesLayer</CODE>
     */
    MapNotesDetailsDialog(MapNotesTool mapNotesTool, MapNotesLayer note) {
        // The owner is the nearest Frame that contains the tool; if there is none, the cast null
        // makes the dialog ownerless. The final false makes the dialog non-modal, so showing it
        // does not block the caller.
        super((Frame) SwingUtilities.getAncestorOfClass(Frame.class, mapNotesTool),
                Resource.getBundleText("MapNotesLayerDetails_MapNotes_Layer_Description"), false);
        this.note = note;
        this.mapNotesTool = mapNotesTool;
        setLocationRelativeTo(mapNotesTool);

        // Any failure while building the components is logged rather than rethrown, so the
        // constructor still returns a dialog, possibly only partly built.
        try {
            initComponents();
        } catch (Exception x) {
            MessageCentre.get().log(this, x);
        }
    }

    /**
     * Initialize the components of this dialog.
     * @throws Exception
     */
    private void initComponents() throws Exception {
        setSize(300, 320);
        setResizable(false);

        detailsText.setEditable(false);
        // The area is filled with the note's current details and stays read-only until Edit is
        // pressed.
        detailsText.setText(note.getDetails());

        JScrollPane detailsScollPane = new JScrollPane(detailsText);
        detailsScollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        detailsScollPane.setBounds(new Rectangle(26, 14, 230, 224));

        // With a null layout, the setBounds rectangles alone place each component, which is why
        // the 300x320 size is fixed and resizing is off.
        getContentPane().setLayout(null);

        editButton.setText(Resource.getBundleText("MapNotesLayerDetails_Edit"));
        editButton.setBounds(new Rectangle(14, 257, 79, 27));
        editButton.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        detailsText.setEditable(true);
                    }
                });

        okButton.setText(Resource.getBundleText("MapNotesLayerDetails_OK"));
        okButton.setBounds(new Rectangle(106, 257, 79, 27));
        okButton.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        // The note changes only here; pressing Cancel leaves its details unchanged
                        // even if the text was edited.
                        note.setDetails(detailsText.getText());
                        dispose();
                    }
                });

        cancelButton.setText(Resource.getBundleText("MapNotesLayerDetails_Cancel"));
        cancelButton.setBounds(new Rectangle(196, 257, 79, 27));
        cancelButton.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        dispose();
                    }
                });

        getContentPane().add(detailsScollPane, null);
        getContentPane().add(editButton, null);
        // Whether Edit is enabled is read from the tool once, at build time, and is not rechecked
        // while the dialog stays open.
        editButton.setEnabled(mapNotesTool.isMapNotesEditable());
        getContentPane().add(okButton, null);
        getContentPane().add(cancelButton, null);
    }
}
