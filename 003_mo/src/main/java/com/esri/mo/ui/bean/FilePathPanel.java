/*
 * Lets the user type or browse for a file path and reports it through client properties. A "set"
 * property change fills the text field via setPath. Enter, focus loss or a file picked in the
 * browse dialog calls commitPath, which stores the text as the "new" client property. Errors from
 * building the panel, browsing or setting the path appear in a message dialog instead of being
 * thrown.
 */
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

class FilePathPanel
  extends JPanel
  implements Cloneable
{
  /**
   * Caches the Layer class once it is loaded, so the icon lookup in buildUi resolves it only on
   * first use.
   */
  static Class layerClass;
  GridBagLayout layout = new GridBagLayout();
  JLabel titleLabel = new JLabel();
  JTextField pathField = new JTextField();
  JButton browseButton = new JButton();
  JLabel hintLabel = new JLabel();
  private File currentDirectory;
  
  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked Error, so callers need no try
   * block.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * A null path clears the field but leaves currentDirectory unchanged. Otherwise
   * "/data/roads.shp" sets the directory to "/data", while a bare "roads.shp" has no parent and
   * sets it to null, which JFileChooser treats as its default directory.
   */
  private final void setPath(String path)
  {
    if (path == null)
    {
      this.pathField.setText("");
      return;
    }
    try
    {
      this.pathField.setText(path);
      this.currentDirectory = new File(path).getParentFile();
    }
    catch (Exception e)
    {
      showError(e);
    }
  }
  
  void onPropertyChange(PropertyChangeEvent e)
  {
    setPath((String)e.getNewValue());
  }
  
  void onFocusLost(FocusEvent e)
  {
    commitPath();
  }
  
  // Publishes the edited path as the "new" client property.
  private final void commitPath()
  {
    String path = this.pathField.getText();
    // putClientProperty notifies "new" listeners only when the text differs from the value stored
    // last.
    putClientProperty("new", path);
  }
  
  void onAction(ActionEvent e)
  {
    commitPath();
  }
  
  void browse(ActionEvent e)
  {
    try
    {
      JFileChooser chooser = new JFileChooser();
      chooser.setFileFilter(new PathFileFilter(this, null));
      chooser.setCurrentDirectory(this.currentDirectory);
      int option = chooser.showOpenDialog(this);
      // A cancel or error changes nothing.
      if (option == JFileChooser.APPROVE_OPTION)
      {
        // Canonicalising can throw IOException; it falls to the catch below and leaves the field
        // unchanged.
        String path = chooser.getSelectedFile().getCanonicalPath();
        // Remembering the chooser's folder makes the next browse open where this one ended.
        this.currentDirectory = chooser.getCurrentDirectory();
        this.pathField.setText(path);
        commitPath();
      }
    }
    catch (Exception ex)
    {
      showError(ex);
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
    addPropertyChangeListener("set", new PropertyChangeForwarder(this));
    // Grid: the title sits at column 1 row 0 with the path field below it taking all extra width,
    // the browse button spans both rows in column 2, and the hint label sits at column 0 row 2.
    add(this.pathField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(this.browseButton, new GridBagConstraints(2, 0, 1, 2, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));
    add(this.titleLabel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(this.hintLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    try
    {
      // The icon is looked up relative to the Layer class; if loading throws IOException, the
      // button shows text instead.
      this.browseButton.setIcon(new ImageIcon(Resource.getImage(layerClass == null ? (layerClass = classForName("com.esri.mo.ui.bean.Layer")) : layerClass, "/com/esri/mo/res/ico/folder32c.gif")));
    }
    catch (IOException e)
    {
      this.browseButton.setText("Open...");
    }
    setPreferredSize(new Dimension(450, 250));
    // Browsing starts in the working directory, or in the home directory if that property is
    // absent.
    String directory = System.getProperty("user.dir");
    if (directory == null) {
      directory = System.getProperty("user.home");
    }
    this.currentDirectory = new File(directory);
  }
  
  /**
   * super.clone copies fields by reference, so a clone shares this panel's labels, field and
   * button; on failure an error dialog is shown and null is returned.
   */
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (Exception e)
    {
      showError(e);
    }
    return null;
  }
  
  private final void showError(Exception e)
  {
    JOptionPane.showMessageDialog(this, e.toString());
  }
  
  FilePathPanel()
  {
    try
    {
      buildUi();
    }
    catch (Exception e)
    {
      showError(e);
    }
  }
}
