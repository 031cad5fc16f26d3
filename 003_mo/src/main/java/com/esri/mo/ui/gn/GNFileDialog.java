/*
 * Asks for the web browser executable and stores its path under WebBrowser in
 * aimsclient.properties in the user's home directory. The path field, browse button, OK and Cancel
 * are wired to small listener classes, which reach the private members through the static handle
 * and get methods. The chooser, the text field and the save step share selectedFile. OK stays
 * disabled until the caret listener sees that the field names an existing file. OK saves and
 * Cancel clears; both dispose the dialog, which returns control to a caller blocked in setVisible.
 */
package com.esri.mo.ui.gn;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GNFileDialog extends JDialog {
	private JButton cancelButton; 
	private JButton okButton;
	private JButton browseButton;
	private JTextField pathField;
	private JLabel messageLabel;
	private JPanel buttonPanel;
	private JPanel centerPanel;
	private JPanel mainPanel;
	private boolean cancelled;
	private String message; 
	/**
	 * The chosen executable: set by the chooser, cleared by cancel and replaced by the typed path
	 * on OK.
	 */
	private File selectedFile;
	/**
	 * This file name and the WebBrowser key must match what BrowserLauncher reads back after the
	 * dialog closes.
	 */
	private final String propertiesFileName = "aimsclient.properties";
	private final String webBrowserKey = "WebBrowser";


	public GNFileDialog(Frame parent, boolean modal, String title)
	{
		super(parent, title, modal);
		message = Resource.getBundleText("GnFileDialogMessage");
		cancelled            = false;
		mainPanel            = new JPanel();
		centerPanel          = new JPanel();
		buttonPanel          = new JPanel();
		messageLabel         = new JLabel();
		pathField            = new JTextField();
		browseButton         = new JButton();
		okButton             = new JButton();
		cancelButton         = new JButton();
		try
		{
			buildLayout();
			// Any os.name that contains WIN once upper-cased, such as Windows, gets 350 by 140;
			// others get 380 by 160.
			if (System.getProperty("os.name").toUpperCase().indexOf("WIN")>=0)
				setSize(350,140);
			else
				setSize(380,160);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void buildLayout() throws Exception
	{
		addWindowListener(new DialogWindowListener(this));
		mainPanel.setLayout(new BorderLayout());
		messageLabel.setText(message);
		messageLabel.setPreferredSize(new Dimension(300, 35));
		centerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		pathField.addCaretListener(new PathCaretListener(this));
		// A new dialog has no file selected yet, so OK starts disabled until PathCaretListener
		// sees an existing path.
		if (selectedFile != null)
			pathField.setText(selectedFile.getAbsolutePath());
		else
			okButton.setEnabled(false);
		pathField.setPreferredSize(new Dimension(300, 21));
		if (System.getProperty("os.name").toUpperCase().indexOf("WIN")>=0) 
			browseButton.setPreferredSize(new Dimension(20,20)); 
		else browseButton.setPreferredSize(new Dimension(30,30)); 

		browseButton.setText(Resource.getBundleText("..."));
		browseButton.addActionListener(new BrowseListener(this));
		cancelButton.setText(Resource.getBundleText("Cancel"));
		cancelButton.addActionListener(new CancelListener(this));
		okButton.setText(Resource.getBundleText("OK"));
		okButton.addActionListener(new OkListener(this));
		getContentPane().add(mainPanel);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		centerPanel.add(messageLabel, 0);
		centerPanel.add(pathField, 1);
		centerPanel.add(browseButton, 2);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
	}

	private File chooseFile()
	{
		JFileChooser chooser   = new JFileChooser(selectedFile);
		if (System.getProperty("os.name").toUpperCase().indexOf("WIN")>=0)
		{
			// On Windows only executables are offered; elsewhere the chooser keeps its accept-all
			// filter.
			chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
			chooser.addChoosableFileFilter(new ExeFileFilter(this));
		}
		int             returnValue = chooser.showOpenDialog(this);
		// A typed name that the filter rejects, or that does not exist, is treated like a cancel
		// and yields null.
		if ((returnValue == JFileChooser.APPROVE_OPTION) &&
				(chooser.getFileFilter().accept(chooser.getSelectedFile())) &&
				(chooser.getSelectedFile().exists() == true))
		{
			selectedFile = chooser.getSelectedFile();
			return selectedFile;
		}
		return null;
	}
	private void browse(ActionEvent ae)
	{
		// A failed or cancelled choice sets selectedFile to null but keeps the field text, so OK
		// then saves whatever the field shows.
		selectedFile = chooseFile();
		if (selectedFile == null) return;
		pathField.setText(selectedFile.getAbsolutePath());
	}
	private void cancel(ActionEvent ae)
	{
		pathField.setText(null);
		selectedFile = null;
		cancelled    = true; 
		this.dispose();
	}
	/**
	 * Writes the path in the text field to the properties file, keeping any existing keys, and
	 * always disposes the dialog. If the properties file does not exist yet, it is created.
	 */
	private void saveSettings(ActionEvent ae)
	{
		cancelled = false;
		FileInputStream in;
		FileOutputStream out;
		Properties props;
		String filePathString;
		props = new Properties();
		File tmpPath;
		try
		{
			String defaultFile = System.getProperty("user.home") + System.getProperty("file.separator")+propertiesFileName;
			in = new File(defaultFile).exists() ? new FileInputStream(defaultFile) : null;
			tmpPath = new File(pathField.getText());

			if (in != null)
			{
				props.load(in);
			}
			// The field text wins when it differs from selectedFile, so a path edited after
			// browsing is the one saved.
			if (selectedFile != null)
			{
				if (!selectedFile.getAbsolutePath().equals(tmpPath.getAbsolutePath()))
					selectedFile = tmpPath;
			}
			else selectedFile = tmpPath;
			// Backslashes become forward slashes, so C:\Tools\b.exe is stored as C:/Tools/b.exe.
			filePathString = selectedFile.getAbsolutePath().replace('\\','/');
			// The file is opened for writing only after its old contents are loaded, because
			// opening it truncates it.
			out = new FileOutputStream(System.getProperty("user.home") + System.getProperty("file.separator")+propertiesFileName);
			props.setProperty(webBrowserKey, filePathString);            
			props.store(out, Resource.getBundleText("AimsClientHeader"));

		}
		catch(Exception e)
		{
			MessageCentre.get().log(this, e);
		}
		this.dispose();
	}

	/**
	 * These static helpers let the listener classes reach the dialog's private members.
	 */
	static void handleOk(GNFileDialog gnFileDialog,
			ActionEvent actionEvent) {
		gnFileDialog.saveSettings(actionEvent);
	}

	static void handleCancel(GNFileDialog gnFileDialog,
			ActionEvent actionEvent) {
		gnFileDialog.cancel(actionEvent);
	}

	static void handleBrowse(GNFileDialog gnFileDialog,
			ActionEvent actionEvent) {
		gnFileDialog.browse(actionEvent);
	}

	static JButton getOkButton(GNFileDialog gnFileDialog) {
		return gnFileDialog.okButton;
	}

	static JTextField getPathField(GNFileDialog gnFileDialog) {
		return gnFileDialog.pathField;
	}

	static JButton getCancelButton(GNFileDialog gnFileDialog) {
		return gnFileDialog.cancelButton;
	}
}
