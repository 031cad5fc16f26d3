package com.esri.mo.ui.bean;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal dialog for choosing a custom color: a color chooser over OK and Cancel. Every change in
 * the chooser is kept at once (ColorChangeListener); OK (DialogOkListener) accepts it and Cancel
 * (DialogCancelListener) rejects it, and either closes the dialog.
 */
class ColorChooserDialog3 extends JDialog
{
   private final JColorChooser chooser;
   private final Color initialColor;
   /**
    * This starts as initialColor, so a dialog closed without changes keeps that color.
    */
   private Color selectedColor;
   private boolean accepted;

   ColorChooserDialog3(Color initialColor) {
      this.initialColor = initialColor;
      this.selectedColor = initialColor;
      this.accepted = false;
      this.chooser = new JColorChooser();
      // With a null initial color, the chooser keeps its own default, and getColor returns null
      // unless OK is pressed.
      if (initialColor != null) {
         this.chooser.setColor(initialColor);
      }
      // Added after setColor, so setting the initial color is not reported as a change.
      this.chooser.getSelectionModel().addChangeListener(new ColorChangeListener(this));

      JButton okButton = new JButton(Resource.getBundleText("OK")); //$NON-NLS-1$
      okButton.addActionListener(new DialogOkListener(this));
      JButton cancelButton = new JButton(Resource.getBundleText("Cancel")); //$NON-NLS-1$
      cancelButton.addActionListener(new DialogCancelListener(this));
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
      buttons.add(okButton);
      buttons.add(cancelButton);

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(this.chooser, BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      setTitle(Resource.getBundleText("ColorChooser")); //$NON-NLS-1$
      // Being modal, setVisible(true) returns only after the dialog closes, and isAccepted and
      // getColor then give the outcome.
      setModal(true);
      setSize(440, 500);
   }

   // Static accessors used by the dialog's listeners.
   static JColorChooser getChooser(ColorChooserDialog3 dialog) {
      return dialog.chooser;
   }

   static Color setSelectedColor(ColorChooserDialog3 dialog, Color color) {
      dialog.selectedColor = color;
      return dialog.selectedColor;
   }

   static boolean setAccepted(ColorChooserDialog3 dialog, boolean accepted) {
      dialog.accepted = accepted;
      return dialog.accepted;
   }

   /**
    * True once OK closed the dialog.
    */
   public boolean isAccepted() {
      return this.accepted;
   }

   /**
    * The chosen color after OK; the initial color otherwise.
    */
   public Color getColor() {
      // When not accepted, the initial color comes back even if the chooser was changed.
      return this.accepted ? this.selectedColor : this.initialColor;
   }
}
