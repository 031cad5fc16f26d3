/*
 * A panel for picking a font from the system's font families for the default locale, with bold and
 * italic boxes, a size field and a sample label that shows the result. Its state lives in the
 * family, style, size, bold and italic fields. Every listener ends in updatePreview, which
 * rebuilds the style from the flags, reads the size from the field and the family from the list
 * selection, and stores a new Font that getFont returns. setDefaultFont pushes an existing font
 * into the controls. The public static inverted flag is shared by all instances and is read by
 * EditorFrame too.
 */
package com.esri.mo.xml;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class FontChooserPanel extends JPanel
{
	Locale locale;
	BorderLayout mainLayout = new BorderLayout();
	Box mainBox;
	Box rowBox;
	Box columnBox;
	JList fontList;
	JLabel sampleLabel = new JLabel();
	Component strutLeft;
	Component strutRight;
	Component spacer;
	JPanel stylePanel = new JPanel();
	JCheckBox boldBox = new JCheckBox();
	JCheckBox checkBoxExtra = new JCheckBox();
	JCheckBox checkBoxSpare = new JCheckBox();
	JCheckBox italicBox = new JCheckBox();
	FlowLayout styleLayout = new FlowLayout(FlowLayout.LEFT,5,2);
	Border etchedBorder;
	TitledBorder optionsBorder;
	Border bevelBorder;
	TitledBorder sampleBorder;
	Component glue;
	JScrollPane fontScroll;
	JTextField sizeField = new JTextField("10");
	JLabel sizeLabel = new JLabel();
	Border topBorder;
	/**
	 * The starting font is Serif, plain, size 10, matching the "10" shown in sizeField.
	 */
	private String family = "Serif";
	private int style = Font.PLAIN;
	private int size = 10;
	private boolean bold = false;
	private boolean italic = false;
	private Font font = new Font(family, style, size);
	Border bottomBorder;
	/**
	 * Static, so setting it affects every panel and the editor code that reads it.
	 */
	public static boolean inverted;
		
	public FontChooserPanel(Font font) 
	{
		try 
		{
			initComponents();
	        
			// A null font keeps the Serif 10 defaults.
			if (font != null) setDefaultFont(font);	        
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}		
		
	public FontChooserPanel()
	{
		this((Font)null);
	}
	
	private void initComponents() throws Exception 
    {
		mainBox = Box.createVerticalBox();
		rowBox = Box.createHorizontalBox();
		columnBox = Box.createVerticalBox();
		strutLeft = Box.createHorizontalStrut(8);
		strutRight = Box.createHorizontalStrut(8);
		etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
		optionsBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Options");
		bevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(134, 134, 134), new Color(93, 93, 93));
		sampleBorder = new TitledBorder(bevelBorder,"SampleOutput");
		glue = Box.createGlue();
		// fontList is still null here, so the scroll pane starts empty; the list is put into its
		// viewport further down.
		fontScroll = new JScrollPane(fontList);
		topBorder = BorderFactory.createEmptyBorder(5, 0, 0, 15);
		bottomBorder = BorderFactory.createEmptyBorder(0, 0, 0, 15);
		this.setLayout(mainLayout);
		sampleLabel.setBorder(sampleBorder);
		sampleLabel.setMaximumSize(new Dimension(130, 70));
		sampleLabel.setMinimumSize(new Dimension(100, 50));
		sampleLabel.setPreferredSize(new Dimension(100, 50));
		sampleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		sampleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		sampleLabel.setText("Sample");
		stylePanel.setLayout(styleLayout);
		boldBox.setPreferredSize(new Dimension(120, 20));
		boldBox.setMaximumSize(new Dimension(120, 20));
		boldBox.setMinimumSize(new Dimension(120, 20));
		boldBox.setText("Bold");
		boldBox.addItemListener(new ItemListener() 
		{
			public void itemStateChanged(ItemEvent e) 
			{
				onBoldToggled(e);
			}
		});
		
		boldBox.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				onBoldAction(e);
			}
		});
		
		italicBox.setPreferredSize(new Dimension(120, 20));
		italicBox.setMaximumSize(new Dimension(120, 20));
		italicBox.setMinimumSize(new Dimension(120, 20));
		italicBox.setText("Italic");
		italicBox.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				onItalicToggled(e);
			}
		});
		
		stylePanel.setBorder(optionsBorder);
		stylePanel.setMaximumSize(new Dimension(150, 180));
		stylePanel.setMinimumSize(new Dimension(100, 100));
		stylePanel.setPreferredSize(new Dimension(150, 160));
		
		locale = Locale.getDefault();
        // Prints the locale's name to standard output each time a panel is built.
        System.out.println("DisplayingFontsForLocaleCountry " + locale.getDisplayName());
        GraphicsEnvironment env =
        GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Family names are localized for the default locale, and the list shows them in the order
        // returned.
        String[] names = env.getAvailableFontFamilyNames(locale);
		
		fontList = new JList<String>(names);
		fontList.addMouseListener(new MouseAdapter() 
		{
			public void mouseClicked(MouseEvent e) 
			{
				updatePreview(e);
			}
		});

		// Preselects the default family if the system has it; otherwise nothing is selected and
		// the preview keeps the family field as it is.
		selectFamily(fontList, family);
		fontScroll.setPreferredSize(new Dimension(170, 170));
		fontScroll.setMaximumSize(new Dimension(170, 175));
		sizeLabel.setText("Size");
		sizeField.setMaximumSize(new Dimension(100, 25));
		sizeField.setPreferredSize(new Dimension(60, 20));
		sizeField.setHorizontalAlignment(SwingConstants.CENTER);
		sizeField.addFocusListener(new FocusAdapter() 
		{
			public void focusLost(FocusEvent e) 
			{ 
				onSizeFocusLost(e); 
			}
		});
		
		sizeField.addKeyListener(new KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				onSizeEnter(e);
			}
			
			public void keyReleased(KeyEvent e) 
			{
				onSizeKeyReleased(e);
			}
		});
		
		fontList.addKeyListener(new KeyAdapter() 
		{
			public void keyReleased(KeyEvent e) 
			{
				onFontListKey(e);
			}
		});

		this.add(mainBox, BorderLayout.CENTER);
		mainBox.add(rowBox, null);
		rowBox.add(strutLeft, null);
		rowBox.add(fontScroll, null);
		fontScroll.getViewport().add(fontList, null);
		rowBox.add(glue, null);
		rowBox.add(columnBox);
		rowBox.add(strutRight, null);
		columnBox.add(stylePanel, null);
		stylePanel.add(boldBox, null);
		stylePanel.add(italicBox, null);
		stylePanel.add(sizeLabel, null);
		stylePanel.add(sizeField, null);
		this.add(sampleLabel, BorderLayout.SOUTH);
		fontScroll.setColumnHeaderView(new JLabel("AvailableFonts",SwingConstants.CENTER));
		// Builds the first preview font from the defaults and any preselected family.
		updatePreview((MouseEvent)null);
    }
	
	void onBoldAction(ActionEvent e)
	{
		//Do Nothing
	}
	
	void onItalicToggled(ActionEvent e)
	{
		italic = italicBox.isSelected();
		updatePreview((MouseEvent)null);
	}
	
	/**
	 * Matches ignore case; when no entry matches, the current selection is left as it is.
	 */
	final void selectFamily(JList list, String str)
	{
		if (inverted)
		{
			// Keeps scanning, so the last match stays selected
			for (int i=0; i<list.getModel().getSize(); i++)
				if (list.getModel().getElementAt(i).toString().equalsIgnoreCase(str))
				{
					list.setSelectedIndex(i);
				}
		}
		else
		{
			// The first matching entry is selected and the scan stops.
			for (int i=0; i<list.getModel().getSize(); i++)
				if (list.getModel().getElementAt(i).toString().equalsIgnoreCase(str))
				{
					list.setSelectedIndex(i);
					break;
				}
		}
	}
		
	void computeStyle()
	{
		// PLAIN is 0, BOLD 1 and ITALIC 2, so the sum works as a bit mask; bold and italic
		// together give 3.
		int style = Font.PLAIN;
		if(bold) 
			style += Font.BOLD;
		if(italic) 
			style += Font.ITALIC;
		this.style = style;
	}
	
	void updatePreview(MouseEvent evt)
	{
		computeStyle();

		try 
		{
			// Text that does not parse leaves size at its last value; for example, "1x" keeps 10.
			size = Integer.parseInt(sizeField.getText());
		} 
		catch(Exception nfe) 
		{
			//forget it
		}
		
		try 
		{
			// With no selection getSelectedValue returns null, the call throws, and family keeps
			// its last value.
			family = fontList.getSelectedValue().toString();
		} 
		catch(Exception nfe) 
		{
			//forget it
		}
		
		// A new Font is built on every call; getFont returns this field.
		font = new Font(family, style, size);
		sampleLabel.setFont(font);
		sampleLabel.validate();
	}
	
	void onSizeEnter(KeyEvent evt)
	{
		// Only Enter applies the typed size; other keys are handled in onSizeKeyReleased.
		if (evt.getKeyCode()==KeyEvent.VK_ENTER) updatePreview((MouseEvent)null);
	}
	
	public Font getFont()
	{
		return font;
	}
	
	public void setDefaultFont(Font fnt)
	{
		if (font != null)
		{
			family = fnt.getFamily();			
			// The family is selected first: toggling the bold box previews, which reads the
			// family from the list.
			selectFamily(fontList, family);		
			boldBox.setSelected(fnt.isBold());
			// The italic box has only an action listener, which setSelected does not fire, so the
			// italic field is set here directly.
			italic = fnt.isItalic();
			italicBox.setSelected(fnt.isItalic());
			size = fnt.getSize();
			sizeField.setText(new Integer(size).toString());
			// Rebuilds the preview so that getFont returns the font that was passed in.
			updatePreview((MouseEvent)null);
			if (!inverted) return;
		}
		
		boldBox.setSelected(bold);
		italicBox.setSelected(fnt.isItalic());
		sizeField.setText(new Integer(size).toString());
		selectFamily(fontList, family);
	}
	
	/**
	 * Keys released in the list, such as arrow keys moving the selection, refresh the preview.
	 */
	void onFontListKey(KeyEvent evt)
	{
		updatePreview((MouseEvent)null);
	}

	void onSizeFocusLost(FocusEvent evt)
	{
		// Leaving the size field applies the text as it is, with no check on its sign.
		updatePreview((MouseEvent)null);
	}

	void onSizeKeyReleased(KeyEvent evt)
	{
		try 
		{
			// While typing, only sizes above zero are previewed, so "0", "-" or an empty field are
			// ignored until Enter or focus loss; typing "12" previews size 1, then 12.
			if ((Integer.parseInt(sizeField.getText()) > 0)) updatePreview((MouseEvent)null);
		} 
		catch(Exception ex) 
		{
			// Do nothing.
		}
	}
	
	void onBoldToggled(ItemEvent evt)
	{
		// Also runs when setDefaultFont calls setSelected on the box, because item listeners see
		// programmatic changes.
		bold = boldBox.isSelected();
		updatePreview((MouseEvent)null);
	}

}
