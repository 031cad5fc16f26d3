/*
 * A panel for entering an image file path, with a text field, a browse button and labels. The path
 * goes out as the client property "new" when the field loses focus, when Enter is pressed in it,
 * or when a file is approved in the chooser. A path comes in through a "set" property change,
 * which fills the field. Errors are shown in message dialogs rather than thrown, so callers see no
 * exceptions from these handlers.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.util.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class NameDatasetEditor extends JPanel implements Cloneable
{
    JLabel imageFileLabel;
    JTextField pathField;
    JButton browseButton;
    GridBagLayout layout;
    JLabel captionLabel;
    /**
     * Set from the parent of a path that comes in and from the chooser after a browse. onBrowse
     * resets it before opening the chooser.
     */
    private File currentDirectory;
    /**
     * Null until the first browse; every browse builds a new chooser.
     */
    JFileChooser fileChooser;

    /**
     * Cached on first use and used as the anchor for loading the folder icon.
     */
    static Class layerClass;

    NameDatasetEditor() {
        imageFileLabel = new JLabel();
        pathField = new JTextField();
        browseButton = new JButton();
        layout = new GridBagLayout();
        captionLabel = new JLabel();
        fileChooser = null;
        try {
            initComponents();
        } catch (Exception e) {
            // If setup fails, the error is shown and the panel stays only partly built.
            showError(e);
        }
    }

    void onPropertyChange(PropertyChangeEvent event) {
        // The new value is cast to String, so a value of another type throws ClassCastException.
        String path = (String) event.getNewValue();
        setPathText(path);

    }

    void onFocusLost(FocusEvent focusEvent) {
        updatePathProperty();
    }


    void onPathEntered(ActionEvent actionEvent) {
        updatePathProperty();
    }

    private final void updatePathProperty() {
        // putClientProperty fires a property change named "new", but not when the text equals the
        // value already stored, so entering the same path twice notifies listeners once.
        putClientProperty("new", pathField.getText()); //$NON-NLS-1$
    }

    private final void setPathText(String path) {
        // A null path empties the field and leaves the current directory as it was.
        if (path == null) {
            pathField.setText(""); //$NON-NLS-1$
            return;
        }
        try {
            pathField.setText(path);
            // For a bare file name such as "a.gif", getParentFile returns null and so does the
            // current directory.
            currentDirectory = new File(path).getParentFile();
        } catch (Exception e) {
            showError(e);
        }
    }

    void onBrowse(ActionEvent actionEvent) {
        try {
            // The chooser always opens in user.dir, or in user.home when user.dir is absent,
            // whatever directory an earlier call left.
            String curpath = System.getProperty("user.dir"); //$NON-NLS-1$
            if (curpath == null) {
                curpath = System.getProperty("user.home"); //$NON-NLS-1$
            }

            currentDirectory = new File(curpath);
            fileChooser = new JFileChooser(currentDirectory);
            ImageFileFilter filter = new ImageFileFilter(this, null);
            fileChooser.setFileFilter(filter);
            // Blocks until the dialog closes; cancelling leaves the field and the property
            // unchanged.
            final int returnVal = fileChooser.showOpenDialog(this);

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                final String filepath =
                    fileChooser.getSelectedFile().getCanonicalPath();
                currentDirectory = fileChooser.getCurrentDirectory();
                pathField.setText(filepath);
                updatePathProperty();
            }
        } catch (Exception e) {
            showError(e);
        }
    }

    private void initComponents() throws Exception {
        setLayout(layout);
        imageFileLabel.setText(Resource.getBundleText("CIEImageFileName")); //$NON-NLS-1$
        Dimension size = new Dimension(300, 21);
        pathField.setPreferredSize(size);
        pathField.addFocusListener(new NameDatasetPathFocusListener(this));
        pathField.addActionListener(new NameDatasetPathActionListener(this));
        browseButton.addActionListener(new ForwardingActionListener(this));

        // Only the "set" property reaches this listener; "new" is what the panel itself publishes.
        addPropertyChangeListener("set", //$NON-NLS-1$
            new NameDatasetPropertyListener(this));

        // The layout puts the label at column 1, row 0, the path field below it, the button in
        // column 2 across both rows, and the caption at column 0, row 2. Only the field takes
        // extra width (weightx 1.0).
        GridBagConstraints c = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0);
        this.add(pathField, c);

        c = new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL,
            new Insets(5, 5, 5, 5), 0, 0);
        this.add(browseButton, c);

        c = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0);
        this.add(imageFileLabel, c);

        c = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0);
        this.add(captionLabel, c);

        // If the icon cannot be read, the button shows the text "Open..." instead.
        try {
            if (layerClass == null) {
                layerClass = classForName("com.esri.mo.ui.bean.Layer"); //$NON-NLS-1$
            }
            Image image = Resource
                .getImage(layerClass, "/com/esri/mo/res/ico/folder32c.gif");  //$NON-NLS-1$
            ImageIcon icon = new ImageIcon(image);
            browseButton.setIcon(icon);
        } catch (IOException e) {
            browseButton.setText("Open..."); //$NON-NLS-1$
        }

        setPreferredSize(new Dimension(450, 250));

        String curpath = System.getProperty("user.dir"); //$NON-NLS-1$
        if (curpath == null) {
            curpath = System.getProperty("user.home"); //$NON-NLS-1$
        }
        currentDirectory = new File(curpath);
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same child components and fields.
     * On failure an error dialog is shown and null is returned.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (Exception e) {
            showError(e);
        }
        return null;
    }

    private final void showError(Exception e) {
        String message = e.toString();
        JOptionPane.showMessageDialog(this, message);
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError, so callers need not handle the checked
     * exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
