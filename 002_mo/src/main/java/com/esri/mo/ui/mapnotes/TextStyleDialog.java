package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.dlg.FontChooserUI;
import com.esri.mo.util.Resource;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * A class that creates and manages the interface for viewing and editing
 * the font style of text annotations drawn with the text tool.
 */
class TextStyleDialog extends JDialog {
    private Color color = Color.red;
    private Font font;
    private JButton fontButton;
    private JButton okButton;
    private JTextField textField;
    private TextTool textAnnotation;

    /**
     *  Create an instance of this class.
     * @param textAnnotation the <CODE>TextTool</CODE>
     * @param text the text to display in the text field
     * @param frame the parent frame
     */
    public TextStyleDialog(TextTool textAnnotation, String text, Frame frame) {
        // The dialog is modal, so the caller blocks until OK hides it. It is hidden, not disposed,
        // so getText, getFont and getColor can still be read afterwards.
        super(frame, Resource.getBundleText("TextInput_Enter_Text"), true);

        this.textAnnotation = textAnnotation;

        Box vbox = new Box(BoxLayout.Y_AXIS);
        textField = new JTextField(text);
        // The font starts as the text field's own font, so getFont has a value before the user
        // picks one.
        font = textField.getFont();

        fontButton = new JButton(Resource.getBundleText("TextInput_Font"));
        fontButton.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent ev) {
                        FontChooserUI ui = new FontChooserUI();
                        ui.setModal(true);
                        Font f = ui.showDialog();
                        // A null font means the chooser was cancelled, and font and color stay as
                        // they were. A chosen font and color go to the tool at once, before OK is
                        // pressed.
                        if (f != null) {
                            font = f;
                            TextStyleDialog.this.textAnnotation.setFont(font);
                            color = ui.getFontColor();
                            TextStyleDialog.this.textAnnotation.setColor(color);
                        }
                    }
                });
        okButton = new JButton(Resource.getBundleText("TextInput_OK"));
        okButton.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent ev) {
                        // OK applies only the text, because font and color were already pushed
                        // when they were chosen.
                        TextStyleDialog.this.textAnnotation.setText(textField.getText());
                        setVisible(false);
                    }
                });

        Box hbox = new Box(BoxLayout.X_AXIS);
        hbox.add(Box.createHorizontalGlue());
        hbox.add(fontButton);
        hbox.add(okButton);
        hbox.add(Box.createHorizontalGlue());

        vbox.add(Box.createVerticalGlue());
        vbox.add(textField);
        vbox.add(Box.createVerticalStrut(20));
        vbox.add(hbox);
        vbox.add(Box.createVerticalGlue());

        this.getContentPane().add(vbox);

        this.requestFocus();

    }

    /**
     * Get the color to use for the text color of the text annotation.
     * @return Color the color of the text annotation
     */
    public Color getColor() {
        return color;
    }

    /**
     * Get the font used for the text of text annotation
     * @return Font the font for the text annotation
     */
    public Font getFont() {
        return font;
    }

    /**
     * Get the string value for the text annotation
     * @return String the text annotation text
     */
    public String getText() {
        return textField.getText();
    }
}
