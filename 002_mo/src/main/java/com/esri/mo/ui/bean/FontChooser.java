package com.esri.mo.ui.bean;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Font chooser bean: a list of the font families, bold and italic boxes, a size field and a
 * color, with a sample of the chosen font. The chosen font is read with getFont and the color
 * with getFontColor; setDefaultFont shows a font (and color) to start from.
 */
public class FontChooser extends JPanel {

	private JList familyList;

	private JCheckBox boldBox = new JCheckBox();

	private JCheckBox italicBox = new JCheckBox();

	/**
	 * Starts at "10" to match the initial font size.
	 */
	private JTextField sizeField = new JTextField("10", 4);

	private ColorComboBox colorBox = new ColorComboBox(Color.black);

	private JLabel sampleLabel = new JLabel("AaBbYyZz", SwingConstants.CENTER);

	private Font font = new Font("Serif", Font.PLAIN, 10);

	private Color fontColor = Color.black;

	public FontChooser() {
		super(new BorderLayout(5, 5));
		initComponents();
	}

	private void initComponents() {
		String[] names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		familyList = new JList(names);
		familyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		familyList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Only the final event of a selection updates, not the intermediate ones while the
				// mouse is dragged.
				if (!e.getValueIsAdjusting())
					updateFont();
			}
		});
		JScrollPane familyScroll = new JScrollPane(familyList);
		familyScroll.setPreferredSize(new Dimension(170, 150));

		boldBox.setText(Resource.getBundleText("Bold"));
		italicBox.setText(Resource.getBundleText("Italic"));
		ActionListener update = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateFont();
			}
		};
		boldBox.addActionListener(update);
		italicBox.addActionListener(update);
		// Enter updates too, although every key release already does through onKeyReleased.
		sizeField.addActionListener(update);
		sizeField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				onKeyReleased(e);
			}
		});
		colorBox.addActionListener(update);

		JPanel options = new JPanel(new GridLayout(4, 1, 2, 2));
		options.add(boldBox);
		options.add(italicBox);
		JPanel sizeRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		sizeRow.add(new JLabel(Resource.getBundleText("Size")));
		sizeRow.add(sizeField);
		options.add(sizeRow);
		options.add(colorBox);

		sampleLabel.setBorder(BorderFactory.createEtchedBorder());
		sampleLabel.setPreferredSize(new Dimension(100, 50));

		add(familyScroll, BorderLayout.CENTER);
		add(options, BorderLayout.EAST);
		add(sampleLabel, BorderLayout.SOUTH);
		// If no family matches, nothing is selected and updateFont keeps the font's own family.
		selectFamily(font.getFamily());
		updateFont();
	}

	/**
	 * The size is taken as it is typed, once it is a positive integer.
	 */
	void onKeyReleased(KeyEvent e) {
		updateFont();
	}

	/**
	 * A key held down has not changed the size text yet, so a press reads nothing; the release
	 * does.
	 */
	void handleKeyPressed(KeyEvent e) {
	}

	private void selectFamily(String family) {
		for (int i = 0; i < familyList.getModel().getSize(); i++) {
			// Case-insensitive match where the first match wins. With no match the selection is
			// left unchanged.
			if (familyList.getModel().getElementAt(i).toString().equalsIgnoreCase(family)) {
				familyList.setSelectedIndex(i);
				familyList.ensureIndexIsVisible(i);
				return;
			}
		}
	}

	/**
	 * Builds the font from the controls; a size that is not a positive integer keeps the previous
	 * size.
	 */
	private void updateFont() {
		String family = font.getFamily();
		Object selected = familyList.getSelectedValue();
		// With nothing selected, the previous family is kept.
		if (selected != null)
			family = selected.toString();
		int size = font.getSize();
		try {
			// " 12 " gives 12, while "0", "-3" or "abc" keep the previous size.
			int typed = Integer.parseInt(sizeField.getText().trim());
			if (typed > 0)
				size = typed;
		} catch (NumberFormatException e) {
		}
		// Styles combine, so bold and italic give Font.BOLD | Font.ITALIC.
		int style = Font.PLAIN;
		if (boldBox.isSelected())
			style |= Font.BOLD;
		if (italicBox.isSelected())
			style |= Font.ITALIC;
		font = new Font(family, style, size);
		// A null color from the box keeps the previous color.
		if (colorBox.getColor() != null)
			fontColor = colorBox.getColor();
		sampleLabel.setFont(font);
		sampleLabel.setForeground(fontColor);
	}

	public Font getFont() {
		return font;
	}

	public Color getFontColor() {
		return fontColor;
	}

	public String getFontName() {
		return font == null ? null : font.getFamily();
	}

	public int getFontSize() {
		return font == null ? 0 : font.getSize();
	}

	public boolean isBold() {
		return font != null && font.isBold();
	}

	public boolean isItalic() {
		return font != null && font.isItalic();
	}

	/**
	 * Shows the font in the controls; null leaves them as they are.
	 */
	public void setDefaultFont(Font f) {
		if (f == null)
			return;
		font = f;
		boldBox.setSelected(f.isBold());
		italicBox.setSelected(f.isItalic());
		// Set before updateFont, which reads the size from this field rather than from f.
		sizeField.setText(String.valueOf(f.getSize()));
		selectFamily(f.getFamily());
		// The font is rebuilt from the controls, so only family, style and size of f are kept. A
		// family not in the list gives way to the one still selected.
		updateFont();
	}

	public void setDefaultFont(Font f, Color c) {
		// Each argument is applied separately, so a null font still sets the color and a null
		// color still sets the font.
		setDefaultFontColor(c);
		setDefaultFont(f);
	}

	public void setDefaultFontColor(Color c) {
		if (c == null)
			return;
		fontColor = c;
		colorBox.setColor(c);
		updateFont();
	}
}
