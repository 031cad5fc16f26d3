package com.esri.mo.ui.bean;

import com.esri.mo.util.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

/**
 * Panel for editing a file path: receives it via the "set" property and publishes edits as the
 * "new" client property.
 */
class FilePathPanel
  extends JPanel
  implements Cloneable
{
  /**
   * Cached class used to resolve the folder icon resource, loaded on first use.
   */
  static Class layerClass;
  GridBagLayout layout = new GridBagLayout();
  JLabel titleLabel = new JLabel();
  JTextField pathField = new JTextField();
  JButton browseButton = new JButton();
  JLabel hintLabel = new JLabel();
  private File currentDirectory;
  
  static Class classForName(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      // Turns a missing class into an Error, so callers do not handle a checked exception.
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  private final void setPath(String paramString)
  {
    // A null path clears the field and keeps the previous browse directory.
    if (paramString == null)
    {
      this.pathField.setText("");
      return;
    }
    try
    {
      String str = paramString;
      this.pathField.setText(str);
      // The browse dialog then opens in the path's parent; a path with no parent leaves it null.
      this.currentDirectory = new File(str).getParentFile();
    }
    catch (Exception localException)
    {
      showError(localException);
    }
  }
  
  void onPropertyChange(PropertyChangeEvent paramPropertyChangeEvent)
  {
    setPath((String)paramPropertyChangeEvent.getNewValue());
  }
  
  void onFocusLost(FocusEvent paramFocusEvent)
  {
    commitPath();
  }
  
  // Publishes the edited path as the "new" client property.
  private final void commitPath()
  {
    String str = this.pathField.getText();
    // Always republishes, even when the text is unchanged; listeners of "new" see every commit.
    putClientProperty("new", str);
  }
  
  void onAction(ActionEvent paramActionEvent)
  {
    commitPath();
  }
  
  void browse(ActionEvent paramActionEvent)
  {
    try
    {
      JFileChooser localJFileChooser = new JFileChooser();
      localJFileChooser.setFileFilter(new PathFileFilter(this, null));
      localJFileChooser.setCurrentDirectory(this.currentDirectory);
      int i = localJFileChooser.showOpenDialog(this);
      // Zero is JFileChooser.APPROVE_OPTION; a cancel or error changes nothing.
      if (i == 0)
      {
        // A canonical path resolves relative parts and may throw IOException, which is reported by
        // dialog.
        String str = localJFileChooser.getSelectedFile().getCanonicalPath();
        this.currentDirectory = localJFileChooser.getCurrentDirectory();
        this.pathField.setText(str);
        // A browse selection is published at once, without waiting for focus loss or Enter.
        commitPath();
      }
    }
    catch (Exception localException)
    {
      showError(localException);
    }
  }
  
  private void buildUi()
    throws Exception
  {
    setLayout(this.layout);
    this.titleLabel.setText(Resource.getBundleText("CSEShapefilePathName"));
    this.pathField.setPreferredSize(new Dimension(300, 21));
    this.pathField.addFocusListener(new PathFieldFocusListener(this));
    this.pathField.addActionListener(new PathFieldActionListener(this));
    this.browseButton.addActionListener(new BrowseButtonListener(this));
    // Only changes to the "set" property feed the path field; that keeps incoming and outgoing
    // paths separate.
    addPropertyChangeListener("set", new PropertyChangeForwarder(this));
    add(this.pathField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, 18, 2, new Insets(5, 5, 5, 5), 0, 0));
    add(this.browseButton, new GridBagConstraints(2, 0, 1, 2, 0.0D, 0.0D, 18, 3, new Insets(5, 5, 5, 5), 0, 0));
    add(this.titleLabel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 18, 2, new Insets(5, 5, 5, 5), 0, 0));
    add(this.hintLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
    try
    {
      // The icon is loaded relative to the Layer class; if loading fails the button shows text
      // instead.
      this.browseButton.setIcon(new ImageIcon(Resource.getImage(layerClass == null ? (layerClass = classForName("com.esri.mo.ui.bean.Layer")) : layerClass, "/com/esri/mo/res/ico/folder32c.gif")));
    }
    catch (IOException localIOException)
    {
      this.browseButton.setText("Open...");
    }
    setPreferredSize(new Dimension(450, 250));
    // The browser starts in the working directory, else in the home directory.
    String str = System.getProperty("user.dir");
    if (str == null) {
      str = System.getProperty("user.home");
    }
    this.currentDirectory = new File(str);
  }
  
  public Object clone()
  {
    Object localObject = null;
    try
    {
      localObject = super.clone();
      return localObject;
    }
    catch (Exception localException)
    {
      showError(localException);
    }
    // After a reported clone failure, null is returned.
    return localObject;
  }
  
  private final void showError(Exception paramException)
  {
    JOptionPane.showMessageDialog(this, paramException.toString());
  }
  
  /**
   * Setup errors go to a dialog, not to the caller, so the panel may be left partly built.
   */
  FilePathPanel()
  {
    try
    {
      buildUi();
    }
    catch (Exception localException)
    {
      showError(localException);
    }
  }
}
