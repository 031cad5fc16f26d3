package com.esri.mo.ui.mapnotes;

import com.esri.mo.util.Resource;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * Modal text entry for AddTextTool. The Font and OK buttons write the results back to that tool.
 */
class TextInputDialog extends JDialog
{
	private AddTextTool label;
	private JButton okButton;
	private JButton fontButton;
	private JTextField textField;
	private Font font;
	/**
	 * Red matches the fallback colour LabelElement.getColor uses.
	 */
	private Color color = Color.red;

	// Accessors used by the dialog's button listeners
	static JTextField textFieldOf(TextInputDialog textinputdialog)
	{
		return textinputdialog.textField;
	}

	static Color colorOf(TextInputDialog textinputdialog)
	{
		return textinputdialog.color;
	}

	static Color setColorOf(TextInputDialog textinputdialog, Color color1)
	{
		return textinputdialog.color = color1;
	}

	static AddTextTool labelOf(TextInputDialog textinputdialog)
	{
		return textinputdialog.label;
	}

	static Font setFontOf(TextInputDialog textinputdialog, Font font1)
	{
		return textinputdialog.font = font1;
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

	public TextInputDialog(AddTextTool addtexttool, String s, Frame frame)
	{
		// The final true makes the dialog modal.
		super(frame, Resource.getBundleText("TextInput_Enter_Text"), true);
		label = addtexttool;
		// Axis 1 is vertical; it stacks the text field above the button row.
		Box box = new Box(1);
		textField = new JTextField(s);
		// Starts with the text field's own font, so getFont is non-null before the Font button is
		// used.
		font = textField.getFont();
		fontButton = new JButton(Resource.getBundleText("TextInput_Font"));
		fontButton.addActionListener(new FontButtonListener(this));
		AbstractButton abstractbutton = new JButton(Resource.getBundleText("TextInput_OK"));
		abstractbutton.addActionListener(new TextInputOkListener(this));
		// Axis 0 is horizontal. The glue on both ends keeps the two buttons centred.
		Box box1 = new Box(0);
		box1.add(Box.createHorizontalGlue());
		box1.add(fontButton);
		box1.add(abstractbutton);
		box1.add(Box.createHorizontalGlue());
		box.add(Box.createVerticalGlue());
		box.add(textField);
		box.add(Box.createVerticalStrut(20));
		box.add(box1);
		box.add(Box.createVerticalGlue());
		getContentPane().add(box);
		requestFocus();
	}
}
