/*
 * A modal dialog that wraps a font chooser panel with OK and Cancel buttons and returns the chosen
 * font. showDialog blocks until either button disposes the dialog. The listener classes route
 * clicks to onOk or onCancel, and okPressed tells showDialog which font to return.
 */
package com.esri.mo.xml;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class FontChooserDialog extends JDialog
{
  private FontChooserPanel fontPanel = new FontChooserPanel();
  /**
   * 1 is FlowLayout.CENTER, so the two buttons sit centred.
   */
  private JPanel buttonPanel = new JPanel(new FlowLayout(1));

  private JButton okButton = new JButton("OK");
  private JButton cancelButton = new JButton("Cancel");
  private boolean okPressed = false;
  private BorderLayout contentLayout = new BorderLayout();

  public void setDefaultFont(Font font)
  {
    this.fontPanel.setDefaultFont(font);
  }

  public Font showDialog()
  {
    // Reset so that an OK from an earlier showing does not carry over.
    this.okPressed = false;
    Font initialFont = this.fontPanel.getFont();
    setModal(true);
    // Because the dialog is modal, setVisible returns only after onOk or onCancel has called
    // dispose.
    setVisible(true);

    // Returns the chosen font on OK, otherwise the font shown at open.
    return this.okPressed ? this.fontPanel.getFont() : initialFont;
  }

  void onCancel(ActionEvent event)
  {
    dispose();
  }

  void onOk(ActionEvent event)
  {
    // Set before dispose so the flag is already true when setVisible returns in showDialog.
    this.okPressed = true;
    dispose();
  }

  void layoutComponents() throws Exception {
    this.okButton.addActionListener(new DialogOkListener(this));

    this.cancelButton.addActionListener(new DialogCancelListener(this));

    this.buttonPanel.add(this.okButton);
    this.buttonPanel.add(this.cancelButton);

    getContentPane().setLayout(this.contentLayout);

    getContentPane().add(this.fontPanel, "Center");
    getContentPane().add(this.buttonPanel, "South");
  }

  public FontChooserDialog()
  {
    this(null, "FontChooser", true);
  }

  public FontChooserDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);

    try {
      setSize(350, 310);
      setResizable(false);

      setVisible(false);
      layoutComponents();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
