/*
 * Modal dialog that asks for label text and offers a font button and an OK button. The font
 * listener sets the font and color fields through the static accessors and updates the add-text
 * tool. The OK listener copies the typed text to that tool and hides the dialog, after which
 * callers can read the text, font and color.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.util.Resource;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

class TextInputDialog extends JDialog
{
	private AddTextTool label;
	private JButton okButton;
	private JButton fontButton;
	private JTextField textField;
	/**
	 * Starts as the text field's font and is replaced only when the font chooser returns one.
	 */
	private Font font;
	/**
	 * Stays red until the font chooser supplies a color.
	 */
	private Color color = Color.red;

	// Accessors used by the dialog's button listeners
	static JTextField textFieldOf(TextInputDialog dialog)
	{
		return dialog.textField;
	}

	static Color colorOf(TextInputDialog dialog)
	{
		return dialog.color;
	}

	static Color setColorOf(TextInputDialog dialog, Color color)
	{
		return dialog.color = color;
	}

	static AddTextTool labelOf(TextInputDialog dialog)
	{
		return dialog.label;
	}

	static Font setFontOf(TextInputDialog dialog, Font font)
	{
		return dialog.font = font;
	}

	public String getText()
	{
		return textField.getText();
	}

	public Font getFont()
	{
		return font;
	}

	public Color getColor()
	{
		return color;
	}

	public TextInputDialog(AddTextTool tool, String text, Frame frame)
	{
		super(frame, Resource.getBundleText("TextInput_Enter_Text"), true);
		label = tool;
		Box box = new Box(BoxLayout.Y_AXIS);
		textField = new JTextField(text);
		font = textField.getFont();
		fontButton = new JButton(Resource.getBundleText("TextInput_Font"));
		fontButton.addActionListener(new FontButtonListener(this));
		AbstractButton ok = new JButton(Resource.getBundleText("TextInput_OK"));
		ok.addActionListener(new TextInputOkListener(this));
		Box buttons = new Box(BoxLayout.X_AXIS);
		buttons.add(Box.createHorizontalGlue());
		buttons.add(fontButton);
		buttons.add(ok);
		buttons.add(Box.createHorizontalGlue());
		box.add(Box.createVerticalGlue());
		box.add(textField);
		box.add(Box.createVerticalStrut(20));
		box.add(buttons);
		box.add(Box.createVerticalGlue());
		getContentPane().add(box);
		// The dialog is neither sized nor shown here, so the caller must do both.
		requestFocus();
	}
}
