/*
 * Builds an About dialog that shows a product name, version, build, logo and fixed legal text,
 * plus a button that reports Java and OS properties. The main constructor sizes the window by
 * operating system, then calls layoutComponents to build the panels, then fills the labels and
 * logo through the public setters. The OK and System Info buttons get listeners built with this
 * dialog, and those listeners reach the private closeDialog and showSystemInfo through the static
 * handle methods. The look and feel is set to the platform one both when the class loads and again
 * in each constructor call.
 */
package com.esri.mo.ui.dlg;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * <p>The <b>AboutBox</b> class is a custom control that
 * displays product and system information.</p>
 */
public class AboutBox extends JDialog
{
	/**
	 * These OS codes are final ints with constant initializers, so they are compile-time constants
	 * and can serve as case labels in the constructor's switch; detectOsType returns one of them.
	 */
	private final int osUnknown = -1;
	private final int osAix = 3;
	private final int osWindows = 2;
	private final int osSolaris = 1;
	private final int osLinux = 0;
	private JButton systemInfoButton;
	private JButton okButton;
	private JScrollPane scrollPane;
	private JTextArea textArea;
	private JPanel textPanel;
	private FlowLayout flowLayout;
	private JLabel productNameLabel;
	private JLabel copyrightLabel;
	private JButton logoButton;
	private JLabel rightsLabel;
	private JLabel buildLabel;
	private JLabel versionLabel;
	private JLabel companyLabel;
	private GridBagLayout gridBagLayout;
	private JPanel infoPanel;
	/**
	 * Fixed notice text that layoutComponents places in the read-only, word-wrapped text area.
	 */
	private String legalText = "This software is based in part on the work of the Independent JPEG Group. Portions of this software are Copyright © 1995-2002 LizardTech, Inc. All Rights Reserved. MrSID is protected by U.S. Patent No. 5,710,835. Foreign Patents Pending. The U.S. government has reserved rights in the LizardTech technology. For more information see www.lizardtech.com. This product includes software developed by Apache Software Foundation (www.apache.org). Portions Copyright © 1999, International Business Machines Corporation and others. All Rights Reserved.\n\nWarning: This computer program is protected by U.S. copyright law and applicable international laws, treaties, and/or conventions. Unauthorized reproduction or distribution of this program, or any portion of it, may result in civil and/or criminal penalties, and will be prosecuted to the maximum extent possible under the law.";
	/**
	 * Null until setLogo(String) stores a path; layoutComponents re-applies a stored path to the
	 * logo button.
	 */
	private String logoPath = null;
	private boolean closed = false;

	/**
	 * Runs once when the class loads, before any instance builds its components; failures are only
	 * printed, so Swing keeps its current look and feel.
	 */
	static
	{
		String lnfName = UIManager.getSystemLookAndFeelClassName();
		try
		{
			UIManager.setLookAndFeel(lnfName);
		}
		catch (UnsupportedLookAndFeelException ex)
		{
			System.err.println("Unsupported Look & Feel " + lnfName);
		}
		catch (Exception e)
		{
			System.err.println("Error Loading " + lnfName + ": " + e);
		}
	}

	// Used by the System Info button listener.
	static void handleSystemInfo(AboutBox box, ActionEvent e)
	{
		box.showSystemInfo(e);
	}

	// Used by the OK button listener.
	static void handleClose(AboutBox box, ActionEvent e)
	{
		box.closeDialog(e);
	}

	/**
	 * Creates a new instance of AboutBox
	 */
	public AboutBox()
	{
		// Delegates with no owner, not modal, and empty strings for every text; setProductBuild
		// turns the empty build into a blank label.
		this(null, "", false, "", "", "", "");
	}

	/**
	 * Creates a new instance of AboutBox
	 */
	public AboutBox(String _frame)
	{
		this(null, "", false, "", "", "", "");
	}

	public AboutBox(String productName, String version, String imageURL)
	{
		// The image path is the one value that reaches setLogo, after the labels are filled.
		this(null, "", false, imageURL, productName, version, "");
	}

	/**
	 * Creates a new instance of AboutBox
	 */
	public AboutBox(Frame owner, String title, boolean modal, String imageURL, String productName, String version, String productBuild)
	{
		// The title is the bundle's "About" text, a space, then the given title, so an empty title
		// leaves a trailing space.
		super(owner, Resource.getBundleText("About") + " " + title, modal);
		infoPanel = new JPanel();
		gridBagLayout = new GridBagLayout();
		companyLabel = new JLabel();
		versionLabel = new JLabel("0.0");
		buildLabel = new JLabel("000.0000");
		rightsLabel = new JLabel();
		logoButton = new JButton();
		copyrightLabel = new JLabel();
		productNameLabel = new JLabel();
		flowLayout = new FlowLayout();
		textPanel = new JPanel();
		textArea = new JTextArea();
		scrollPane = new JScrollPane();
		okButton = new JButton();
		systemInfoButton = new JButton();
		// Repeats the platform look and feel per instance, this time with messages taken from the
		// resource bundle.
		String lnfName = UIManager.getSystemLookAndFeelClassName();
		try
		{
			UIManager.setLookAndFeel(lnfName);
		}
		catch (UnsupportedLookAndFeelException ex)
		{
			System.err.println(Resource.getBundleText("WarningUnsupportedLookAndFeel") + " " + lnfName);
		}
		catch (Exception e)
		{
			System.err.println(Resource.getBundleText("ErrorLoading") + " " + lnfName + ": " + e);
		}
		try
		{
			// Width is always 430; height is 375 on Solaris, 400 on AIX and 350 on Windows, while
			// Linux and unknown systems fall to the default 350.
			switch (detectOsType())
			{
				case osSolaris:
					{
						setSize(430, 375);
						break;
					}
				case osWindows:
					{
						setSize(430, 350);
						break;
					}
				case osAix:
					{
						setSize(430, 400);
						break;
					}
				default:
					{
						setSize(430, 350);
						break;
					}
			}
			// Components are placed before the setters run, so the setters only change text and
			// icons of components already in the layout; any exception here is printed and leaves
			// a partly built dialog.
			setResizable(false);
			layoutComponents();
			setProductName(productName);
			setProductVersion(version);
			setProductBuild(productBuild);
			setLogo(imageURL);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sets the name of the product.
	 */
	public void setProductName(String productName)
	{
		productNameLabel.setText(productName);
	}

	/**
	 * Sets the build version of the product.
	 */
	public void setProductBuild(String productBuild)
	{
		// An empty build gives an empty label, while "1234" gives "Build 1234".
		if (productBuild.length() > 0)
		{
			buildLabel.setText("Build " + productBuild);
		}
		else
		{
			buildLabel.setText("");
		}
	}

	/**
	 * Sets the version number of the product number.
	 */
	public void setProductVersion(String productVersion)
	{
		// The prefix is always added, so "2.0" shows "Version 2.0".
		versionLabel.setText("Version " + productVersion);
	}

	/**
	 * Sets the logo for the about box.
	 * @param logo 
	 */
	public void setLogo(ImageIcon logo)
	{
		logoButton.setIcon(logo);
	}

	/**
	 * Sets the logo for the about box via a string.
	 * @param logo A resource path to the image, resolved against this class.
	 */
	public void setLogo(String logo)
	{
		logoPath = logo;
		// Class.getResource resolves a path starting with "/" from the classpath root and any
		// other path relative to this class's package.
		ImageIcon liveImage = new ImageIcon(this.getClass().getResource(logo));
		logoButton.setIcon(liveImage);
		// The disabled icon is the same image, so the button shows the logo unchanged while it
		// ignores clicks.
		logoButton.setDisabledIcon(liveImage);
		logoButton.setEnabled(false);
	}

	/**
	 * Layout the various UI components
	 */
	private void layoutComponents() throws Exception
	{
		getContentPane().setLayout(new BorderLayout());

		if(logoPath!=null) {
			setLogo(logoPath);
		}

		JPanel mainPanel = new JPanel(flowLayout);
		infoPanel.setLayout(gridBagLayout);
		productNameLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
		companyLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
		versionLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		rightsLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
		copyrightLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
		productNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		companyLabel.setHorizontalAlignment(SwingConstants.LEFT);
		companyLabel.setText("Example Cartography Company");
		copyrightLabel.setText("Copyright © 1992-2002");
		rightsLabel.setText("All Rights Reserved.");

		// With border, fill and focus painting removed, the logo button draws only its image.
		logoButton.setBorder(null);
		logoButton.setRequestFocusEnabled(false);
		logoButton.setOpaque(false);
		logoButton.setBorderPainted(false);
		logoButton.setContentAreaFilled(false);
		logoButton.setFocusPainted(false);
		logoButton.setHorizontalAlignment(SwingConstants.LEFT);
		logoButton.setVerticalAlignment(SwingConstants.TOP);

		infoPanel.setOpaque(false);
		infoPanel.setPreferredSize(new Dimension(400, 120));
		scrollPane.setBorder(BorderFactory.createEtchedBorder());
		scrollPane.setPreferredSize(new Dimension(400, 120));
		textPanel.setOpaque(false);
		buildLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));

		// The logo takes column 0 across seven rows with a 20-pixel gap on its right. The texts
		// stack in column 1, rows 0 to 5, and the last three span two columns. The ipadx values
		// widen labels; for example, the build label gains 113 pixels.
		infoPanel.add(logoButton, new GridBagConstraints(0, 0, 1, 7, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
		infoPanel.add(productNameLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 2, 0, 1), 7, 0));
		infoPanel.add(versionLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 20), 30, 0));
		infoPanel.add(buildLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), 113, 1));
		infoPanel.add(copyrightLabel, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 63), 47, 0));
		infoPanel.add(companyLabel, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		infoPanel.add(rightsLabel, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 18, 0), 56, 0));

		// Word wrapping keeps the long notice inside the 400 by 120 scroll pane instead of one
		// wide line.
		textArea.setText(legalText);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);

		okButton.setSelected(true);
		okButton.setText(Resource.getBundleText("OK"));
		// The listeners receive this dialog, and the static handleClose and handleSystemInfo give
		// them access to the private closeDialog and showSystemInfo.
		okButton.addActionListener(new com.esri.mo.ui.dlg.AboutBoxSecondaryListener(this));
		systemInfoButton.setText(Resource.getBundleText("SystemInfo"));
		systemInfoButton.addActionListener(new com.esri.mo.ui.dlg.AboutBoxPrimaryListener(this));

		JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonBar.add(okButton);
		buttonBar.add(systemInfoButton);

		// The text area sits in the scroll pane's viewport, the scroll pane in textPanel, and
		// textPanel flows after infoPanel; the button bar goes to the south edge.
		mainPanel.add(infoPanel, null);
		mainPanel.add(textPanel, null);
		textPanel.add(scrollPane, null);
		scrollPane.getViewport().add(textArea, null);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonBar, BorderLayout.SOUTH);
	}

	private void closeDialog(ActionEvent e)
	{
		// dispose closes the window and releases its native resources.
		dispose();
	}

	private int detectOsType()
	{
		final String os = System.getProperty("os.name");
		// The checks run in a fixed order (win, sun, linux, aix) and the first matching substring
		// wins. For example, "Windows XP" gives osWindows, "SunOS" gives osSolaris, and any other
		// name gives osUnknown.
		if (os.toLowerCase().indexOf("win") >= 0)
		{
			return osWindows;
		}
		if (os.toLowerCase().indexOf("sun") >= 0)
		{
			return osSolaris;
		}
		else if (os.toLowerCase().indexOf("linux") >= 0)
		{
			return osLinux;
		}
		else if (os.toLowerCase().indexOf("aix") >= 0)
		{
			return osAix;
		}
		else
		{
			return osUnknown;
		}
	}

	private void showSystemInfo(ActionEvent e)
	{
		// Each bundle label is followed by a space and its property value, and the next label is
		// appended directly after that value. The last part is the architecture, a space, then the
		// OS name.
		final String message = Resource.getBundleText("JavaVersion") + " " + System.getProperty("java.version") + Resource.getBundleText("JavaVMVersion") + " " + System.getProperty("java.vm.version") + Resource.getBundleText("JavaVMVendor") + " " + System.getProperty("java.vm.vendor") + Resource.getBundleText("OSArchitectureName") + " " + System.getProperty("os.arch") + " " + System.getProperty("os.name");
		final String title = Resource.getBundleText("SystemInformation");
		// The message box is modal, centred on this dialog and uses the information icon.
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
	}
}
