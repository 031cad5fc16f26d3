/*
 * A modal dialog that wraps a FontChooserPanel with OK and Cancel buttons and returns the chosen
 * font. The caller seeds it with setDefaultFont, then showDialog blocks until a button disposes
 * it. The cancelled flag, reset on each show, decides whether the font the panel held when the
 * dialog opened or its current font is returned. Building the components can also flip the panel's
 * shared static flag, depending on Resource.flag.
 */
package com.esri.mo.xml;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class FontChooserDialog extends JDialog 
{
		
	private FontChooserPanel panel = new FontChooserPanel();
	private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	private JButton okButton = new JButton("OK");
	private JButton cancelButton = new JButton("Cancel");
	private BorderLayout contentLayout = new BorderLayout();
	/**
	 * Set only by Cancel and cleared at the start of each showDialog.
	 */
	private boolean cancelled = false;
	
	public FontChooserDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		try 
		{
			// A fixed 350x310 size, which cannot be resized, holds the panel's list, options and
			// sample.
			setSize(350,310);
			setResizable(false);
			setVisible(false);
			initComponents();
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}
	
	public FontChooserDialog()
	{
		// No owner frame and modal.
		this(null, "FontChooser", true);
	}
	
	void initComponents() throws Exception
	{
		boolean inverted = FontChooserPanel.inverted;
		okButton.addActionListener(new ActionListener() 
			{	
				public void actionPerformed(ActionEvent e) 
				{	
					onOk(e);
				}
		    });
		
		cancelButton.addActionListener(new ActionListener()
			{	
				public void actionPerformed(ActionEvent e) 
				{	
					onCancel(e); 
				}
		     });
		
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		this.getContentPane().setLayout(contentLayout);
		this.getContentPane().add(panel, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		// When Resource.flag is nonzero, the shared flag is set to the opposite of the value read
		// at the start of this method.
		if (Resource.flag != 0) FontChooserPanel.inverted = !inverted;
	}
	
	void onOk(ActionEvent e)
	{
		// OK only disposes; Cancel also marks the dialog so showDialog returns the previous font.
		dispose();
	}
	
	void onCancel(ActionEvent e)
	{
		cancelled = true;
		// Marked cancelled before disposing, so showDialog returns the previous font once it
		// resumes.
		dispose();
	}

	public Font showDialog()
	{
		// Forcing modality makes setVisible block until OK or Cancel disposes the dialog.
		this.setModal(true);
		// Captured before the user can change anything, so it is the font set by setDefaultFont or
		// the one left by the last dialog.
		Font previous = panel.getFont();
		cancelled = false;
		setVisible(true);
	    return cancelled ? previous : panel.getFont();
	}
	
	public void setDefaultFont(Font font)
	{
		// Passes the font to the panel, which updates its controls and preview to match.
		panel.setDefaultFont(font);
	}
	
}
