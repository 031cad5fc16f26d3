/*
 * Lets the user enter the path of a shapefile, either by typing it or by browsing with a file
 * chooser that lists only folders and .shp files. Typed or chosen text is published as the "new"
 * client property when Enter is pressed, when the field loses focus and after an approved browse.
 * A "set" client property fills the field from outside without publishing. currentDir links these
 * two paths: it starts at the working directory and is updated by each approved browse and each
 * set name, so the chooser reopens there. Errors are shown in a message dialog.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.util.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

class ShapefilePathPanel extends JPanel implements Cloneable {
	private File currentDir;

	ShapefilePathPanel() {
		try {
			initComponents();
		} catch (Exception e) {
			showError(e);
		}
	}

	private final void showError(Exception e) {
		JOptionPane.showMessageDialog(this, e.toString());
	}

	public Object clone() {
		Object cloned = null;
		try {
			cloned = super.clone();
		} catch (Exception e) {
			showError(e);
		}
		return cloned;
	}

	private void initComponents() throws Exception {
		setLayout(gridLayout);

		fileNameLabel.setText(Resource.getBundleText("CSEShapefilePathName"));
		fileNameField.setPreferredSize(new Dimension(300, 21));
		fileNameField.addFocusListener(new ShapefileNameFocusListener(this));
		fileNameField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onFileNameAction(e);
			}
		});

		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onBrowse(e);
			}
		});

		addPropertyChangeListener("set", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				onPropertySet(e);
			}
		});

		add(fileNameField, new GridBagConstraints(1, 1, 1, 1, 1, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		add(browseButton, new GridBagConstraints(2, 0, 1, 2, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
				new Insets(5, 5, 5, 5), 0, 0));
		add(fileNameLabel, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		add(hintLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));
		try {
			// The Layer class is loaded once and cached in layerClass, then passed to
			// Resource.getImage with the folder icon path. If the image can't be read, the button
			// falls back to a text caption.
			browseButton.setIcon(new ImageIcon(Resource.getImage(
					layerClass == null ? (layerClass = loadClass("com.esri.mo.ui.bean.Layer"))
							: layerClass, "/com/esri/mo/res/ico/folder32c.gif")));
		} catch (IOException e) {
			browseButton.setText("Open...");
		}
		setPreferredSize(new Dimension(450, 250));

		// Falls back to the home directory when user.dir is not set.
		String userDir = System.getProperty("user.dir");
		if (userDir == null)
			userDir = System.getProperty("user.home");
		currentDir = new File(userDir);
	}

	void onBrowse(ActionEvent e) {
		try {
			JFileChooser chooser = new JFileChooser();
			chooser.setFileFilter(new ShapefileFilter(this));
			// Opens in the remembered folder. If a set name had no folder part, currentDir is null
			// and JFileChooser falls back to its default directory.
			chooser.setCurrentDirectory(currentDir);
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				// The canonical path resolves relative segments and links, so the field holds an
				// absolute name.
				String fileName = chooser.getSelectedFile().getCanonicalPath();
				currentDir = chooser.getCurrentDirectory();
				fileNameField.setText(fileName);
				publishFileName();
			}
		} catch (Exception ex) {
			showError(ex);
		}
	}

	void onFileNameAction(ActionEvent e) {
		publishFileName();
	}

	/**
	 * Publishes the field text as it is, even when empty. putClientProperty only notifies "new"
	 * listeners when the text changes, so pressing Enter or losing focus again with unchanged text
	 * sends nothing.
	 */
	private final void publishFileName() {
		putClientProperty("new", fileNameField.getText());
	}

	void onFocusLost(java.awt.event.FocusEvent e) {
		publishFileName();
	}

	void onPropertySet(PropertyChangeEvent e) {
		applyFileName((String) e.getNewValue());
	}

	/**
	 * A null name clears the field. Otherwise the field shows the name, and its parent folder
	 * becomes the starting folder for the next browse.
	 */
	private final void applyFileName(String fileName) {
		if (fileName == null) {
			fileNameField.setText("");
			if (!Tool.enabledFlag)
				return;
		}
		try {
			fileNameField.setText(fileName);
			currentDir = new File(fileName).getParentFile();
		} catch (Exception e) {
			showError(e);
		}
	}

	JLabel fileNameLabel = new JLabel();

	JTextField fileNameField = new JTextField();

	JButton browseButton = new JButton();

	GridBagLayout gridLayout = new GridBagLayout();

	JLabel hintLabel = new JLabel();
	static Class layerClass;

	/**
	 * A missing class is rethrown as NoClassDefFoundError, which is an Error, so the constructor's
	 * catch of Exception does not handle it.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static final class ShapefileFilter extends FileFilter {
		private ShapefileFilter(ShapefilePathPanel panel) {
			this.panel = panel;
		}

		public boolean accept(File file) {
			// Directories are always accepted so that the user can navigate into them.
			if (file.isDirectory())
				return true;
			String extension = getExtension(file);
			// The extension is lowercased first, so "roads.SHP" passes while "roads.shx" and
			// "roads" do not.
			if (extension != null)
				return extension.equals("shp");
			else
				return false;
		}

		public String getDescription() {
			return "Shapefiles (*.shp)";
		}

		public String getExtension(File file) {
			String extension = null;
			String fileName = file.getName();
			int i = fileName.lastIndexOf('.');
			// The dot must be neither first nor last: "Roads.SHP" gives "shp", while ".shp" and
			// "roads." give null.
			if (i > 0 && i < fileName.length() - 1)
				extension = fileName.substring(i + 1).toLowerCase();
			return extension;
		}

		private final ShapefilePathPanel panel;
	}

}
