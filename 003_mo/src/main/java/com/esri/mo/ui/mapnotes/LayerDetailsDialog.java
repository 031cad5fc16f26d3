/*
 * Non-modal dialog that shows a map notes layer's details text and lets the user edit it. The
 * constructor finds the Frame that encloses the tool and makes it the dialog's owner. It then
 * builds a fixed layout whose Edit, OK and Cancel buttons get listeners holding this dialog, and
 * the Edit listener reaches the text area through a static accessor.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Frame;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

class LayerDetailsDialog extends JDialog
{
  /**
   * Cached Class for java.awt.Frame, loaded by name on the first construction and reused after
   * that.
   */
  static Class frameClass;
  private MapNotesLayer layer;
  private MapNotesTool mapNotesTool;
  private JButton editButton = new JButton();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private JTextArea detailsArea = new JTextArea();

  static MapNotesLayer getLayer(LayerDetailsDialog dialog)
  {
    return dialog.layer;
  }

  static JTextArea getDetailsArea(LayerDetailsDialog dialog) {
    return dialog.detailsArea;
  }

  /**
   * A missing class surfaces as an unchecked NoClassDefFoundError, so the call can sit inside the
   * super constructor argument.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private void buildLayout()
    throws Exception
  {
    setSize(300, 320);
    setResizable(false);

    this.detailsArea.setEditable(false);
    this.detailsArea.setText(this.layer.getDetails());

    JScrollPane scrollPane = new JScrollPane(this.detailsArea);
    scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    scrollPane.setBounds(new Rectangle(26, 14, 230, 224));
    // With a null layout, each component is placed by the absolute bounds set on it, inside the
    // fixed 300 by 320 size.
    getContentPane().setLayout(null);

    this.editButton.setText(Resource.getBundleText("MapNotesLayerDetails_Edit"));
    this.editButton.setBounds(new Rectangle(14, 257, 79, 27));
    this.editButton.addActionListener(new EnableEditListener(this));
    this.okButton.setText(Resource.getBundleText("MapNotesLayerDetails_OK"));
    this.okButton.setBounds(new Rectangle(106, 257, 79, 27));
    this.okButton.addActionListener(new ApplyDetailsListener(this));
    this.cancelButton.setText(Resource.getBundleText("MapNotesLayerDetails_Cancel"));
    this.cancelButton.setBounds(new Rectangle(196, 257, 79, 27));
    this.cancelButton.addActionListener(new CloseDialogListener(this));

    getContentPane().add(scrollPane, null);
    getContentPane().add(this.editButton, null);
    // Edit is enabled only when the tool reports map notes as editable; otherwise the text stays
    // read-only.
    this.editButton.setEnabled(this.mapNotesTool.isMapNotesEditable());
    getContentPane().add(this.okButton, null);
    getContentPane().add(this.cancelButton, null);
  }

  LayerDetailsDialog(MapNotesTool tool, MapNotesLayer layer) {
    super((Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? (frameClass = loadClass("java.awt.Frame")) : frameClass, tool), Resource.getBundleText("MapNotesLayerDetails_MapNotes_Layer_Description"), false);

    this.layer = layer;
    this.mapNotesTool = tool;
    setLocationRelativeTo(tool);
    try {
      buildLayout();
    }
    catch (Exception e) {
      // Layout failures, such as a null layer making getDetails throw, are logged, and the dialog
      // is still created, possibly incomplete.
      MessageCentre.get().log(this, e);
    }
  }
}
