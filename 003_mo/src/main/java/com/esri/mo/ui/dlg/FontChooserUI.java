package com.esri.mo.ui.dlg;

import com.esri.mo.ui.bean.FontChooser;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * <p>The <b>FontChooserUI</b> class is a UI container for the FontChooser UI.
 */
public class FontChooserUI extends JDialog
{

	private FontChooserKeyListener keyHandler;

	private Font font;

	private FontChooser fontChooser = new FontChooser();

	private BorderLayout borderLayout;

	private JButton cancelButton;

	private JButton okButton;

	private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

	// Used by the dialog's listeners.
	static JButton getCancelButton(FontChooserUI ui)
	{
		return ui.cancelButton;
	}

	// Used by the dialog's listeners.
	static JButton getOkButton(FontChooserUI ui)
	{
		return ui.okButton;
	}

	/**
	 * default constructor
	 */
	public FontChooserUI()
	{
		// With no owner, it is modal and uses the bundle's "FontChooser" title.
		this(null, Resource.getBundleText("FontChooser"), true);
	}

	/**
	 * constructor to support all properties
	 * @param _frame parent frame
	 * @param _title title
	 * @param _modal modal
	 */
	public FontChooserUI(Frame _frame, String _title, boolean _modal)
	{
		super(_frame, _title, _modal);
		okButton = new JButton(Resource.getBundleText("OK"));
		cancelButton = new JButton(Resource.getBundleText("Cancel"));
		borderLayout = new BorderLayout();
		try
		{
			// Any setup exception is logged through MessageCentre and leaves the dialog partly
			// built.
			setSize(350, 310);
			setResizable(false);
			setVisible(false);
			layoutComponents();
		}
		catch (Exception e)
		{
			MessageCentre.get().log(this, e);
		}
	}

	/**
	 * constructor with extra Font property
	 * @param _frame Frame
	 * @param _title title
	 * @param _modal modal
	 * @param _font Font
	 */
	public FontChooserUI(Frame _frame, String _title, boolean _modal, Font _font)
	{
		this(_frame, _title, _modal);
		// The default font is applied only after the chooser has been laid out.
		setDefaultFont(_font);
	}

	/**
	 * Returns true when italic is chosen by the end-user.
	 * @return boolean
	 */
	public boolean isItalic()
	{
		return fontChooser.isItalic();
	}

	/**
	 * Returns true when bold is chosen by the end-user.
	 * @return boolean
	 */
	public boolean isBold()
	{
		return fontChooser.isBold();
	}

	/**
	 * Sets the default Font and Color
	 * @param _font Font
	 * @param _c Color
	 */
	public void setDefaultFont(Font _font, Color _c)
	{
		fontChooser.setDefaultFont(_font, _c);
	}

	/**
	 * Sets default Font
	 * @param _font Font
	 */
	public void setDefaultFont(Font _font)
	{
		fontChooser.setDefaultFont(_font);
	}

	/**
	 * Gets Font name chosen by end-user
	 * @return Font name 
	 */
	public String getFontName()
	{
		return fontChooser.getFontName();
	}

	/**
	 * Gets character size of text if changed by end-user
	 * @return int A <code>Integer</code> a character size
	 */
	public int getFontSize()
	{
		return fontChooser.getFontSize();
	}

	/**
	 * Gets Font Color chosen by end-user
	 * @return A Color object
	 */
	public Color getFontColor()
	{
		return fontChooser.getFontColor();
	}

	/**
	 * Gets Resultant Font after end-user interaction with FontChooser
	 * @return A Font object
	 */
	public Font getFont()
	{
		font = fontChooser.getFont();
		return font;
	}

	/**
	 * Shows a Modal FontChooser to End-User
	 * @return A Font object
	 */
	public Font showDialog()
	{
		// Forcing modal makes setVisible block until the dialog is disposed, so the font returned
		// reflects the user's final choice.
		this.setModal(true);
		this.setVisible(true);
		return getFont();
	}

	void closeDialog(ActionEvent e)
	{
		this.dispose();
	}

	/**
	 * Closes the dialog.
	 * @param e ActionEvent
	 */
	void cancelDialog(ActionEvent e)
	{
		this.dispose();
	}

	void layoutComponents() throws Exception
	{
		// The key listener is attached to the dialog itself, not to the chooser panel.
		this.keyHandler = new FontChooserKeyListener(this, null);
		this.addKeyListener(keyHandler);
		font = fontChooser.getFont();
		okButton.addActionListener(new CancelFontListener(this));
		cancelButton.addActionListener(new ApplyFontListener(this));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		this.getContentPane().setLayout(borderLayout);
		this.getContentPane().add(fontChooser, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
}
