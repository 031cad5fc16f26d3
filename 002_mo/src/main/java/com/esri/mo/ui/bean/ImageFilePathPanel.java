/*
 * Lets the user pick an image file, either by typing a path or by browsing with a file chooser
 * filtered to the image types that BaseImageDirectory lists. The field text is published as the
 * "new" client property when Enter is pressed, when the field loses focus and after a browse is
 * approved. A "set" client property pushes a name in from outside: it fills the field and records
 * the file's parent folder in currentDir, without publishing. Errors are shown to the user in a
 * message dialog instead of being thrown on.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.map.img.BaseImageDirectory;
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
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

class ImageFilePathPanel extends JPanel implements Cloneable {
	/**
	 * Holds the folder of the last chosen or set file name.
	 */
	private File currentDir;

	ImageFilePathPanel() {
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

		fileNameLabel.setText(Resource.getBundleText("CIEImageFileName"));
		fileNameField.setPreferredSize(new Dimension(300, 21));
		fileNameField.addFocusListener(new ImageNameFocusListener(this));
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
			// Resource.getImage along with the folder icon path. If the image can't be read, the
			// button falls back to a text caption.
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
			// The chooser always starts in the working directory, or in home, whatever folder was
			// used the time before.
			String userDir = System.getProperty("user.dir");
			if (userDir == null)
				userDir = System.getProperty("user.home");
			currentDir = new File(userDir);
			fileChooser = new JFileChooser(currentDir);
			ImageFileFilter filter = new ImageFileFilter(this);
			fileChooser.setFileFilter(filter);
			if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				
					// The canonical path resolves relative segments and links, so the field holds
					// an absolute name.
					String fileName = fileChooser.getSelectedFile()
							.getCanonicalPath();
					currentDir = fileChooser.getCurrentDirectory();
					fileNameField.setText(fileName);
					publishFileName();
				
			}
		} catch (Exception ex) {
			showError(ex);
		}

	}

	/**
	 * Replaced with a new chooser on each browse.
	 */
	JFileChooser fileChooser = null;

	void onFileNameAction(ActionEvent e) {
		publishFileName();
	}

	/**
	 * Publishes the field text as it is, even when it is empty. putClientProperty only notifies
	 * "new" listeners when the text differs from the last published value, so pressing Enter or
	 * losing focus again with the same text sends nothing.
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
	 * A null name clears the field. For a name with no folder part, getParentFile yields null.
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

	private static final class ImageFileFilter extends FileFilter {
		private ImageFileFilter(ImageFilePathPanel panel) {
			this.panel = panel;
		}

		public boolean accept(File file) {
			Iterator it = BaseImageDirectory.getSupportedRegularTypes();

			// Directories are always accepted so that the user can navigate into them.
			if (file.isDirectory())
				return true;
			String extension = getExtension(file);
			if (extension != null) {
				// alternates between checking for another type and comparing it
				boolean checkNext = !Tool.enabledFlag;
				while (true) {
					if (checkNext) {
						if (!it.hasNext())
							return false;
						checkNext = false;
					} else {
						if (extension.equals(it.next()))
							return true;
						checkNext = true;
					}
				}
			}
			return false;
		}

		public String getDescription() {
			return Resource.getBundleText("CIEImageFiles");
		}

		/**
		 * The dot must be neither first nor last: "Photo.JPG" gives "jpg", while ".profile" and
		 * "photo." give null.
		 */
		public String getExtension(File file) {
			String extension = null;
			String fileName = file.getName();
			int i = fileName.lastIndexOf('.');
			if (i > 0 && i < fileName.length() - 1)
				extension = fileName.substring(i + 1).toLowerCase();
			return extension;
		}

		private final ImageFilePathPanel panel;
	}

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

}
