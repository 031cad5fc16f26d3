/*
 * Asks the user for an image file, offering a text field, a browse button that opens a
 * JFileChooser limited to image names, and OK and Cancel buttons that close the dialog. Browsing
 * stores the chosen File and its name in fields that the caller reads through getFile and
 * getFileName once the dialog has closed. The cancelled flag records which button closed it.
 * setFile preloads a file so that the chooser opens near it.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Modal dialog for accessing an image file using a JFileChooser.
 */

class ImageFileDialog extends JDialog {
    JPanel mainPanel = new JPanel();
    BorderLayout borderLayout = new BorderLayout();
    JPanel inputPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    JLabel fileLabel = new JLabel();
    FlowLayout flowLayout = new FlowLayout();
    JTextField fileNameField = new JTextField();
    JButton browseButton = new JButton();

    /**
     * Set only by a successful browse and cleared by Cancel; setFile leaves it unchanged.
     */
    String fileName;
    File file; 
    /**
     * Becomes true only through Cancel; OK sets it back to false.
     */
    boolean cancelled = false;

    ImageFileDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            initComponents();
            // The dialog is 350x140 when os.name contains "WIN" and 380x160 otherwise. A failure
            // in initComponents is printed and caught, so the dialog is still created.
            if (System.getProperty("os.name").toUpperCase().indexOf("WIN") >= 0) {
                this.setSize(350, 140);
            } else {
                this.setSize(380, 160);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    ImageFileDialog() {
        this(null, "", false);
    }

    /**
     * Places the label, field and browse button in one left-aligned row in the centre, with OK and
     * Cancel below it; each listener forwards to its on* handler.
     */
    void initComponents() throws Exception {
        
        mainPanel.setLayout(borderLayout);
        cancelButton.setText(Resource.getBundleText("MapNotesImageDialog_Cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCancel(e);
            }
        });
        okButton.setText(Resource.getBundleText("MapNotesImageDialog____OK___"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOk(e);
            }
        });
        fileLabel.setText(Resource.getBundleText("MapNotesImageDialog_File_name_"));
        inputPanel.setLayout(flowLayout);
        flowLayout.setAlignment(FlowLayout.LEFT);
        fileNameField.setPreferredSize(new Dimension(300, 21));
        if (System.getProperty("os.name").toUpperCase().indexOf("WIN") >= 0) {        
          browseButton.setPreferredSize(new Dimension(20,20));         
        } else {
          browseButton.setPreferredSize(new Dimension(30,30));         
        }
        browseButton.setText(Resource.getBundleText("MapNotesImageDialog____"));
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onBrowse(e);
            }
        });
        getContentPane().add(mainPanel);
        mainPanel.add(inputPanel, BorderLayout.CENTER);
        inputPanel.add(fileLabel, null);
        inputPanel.add(fileNameField, null);
        inputPanel.add(browseButton, null);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
    }

    /**
     * Does not read the text field, so the result is whatever the last browse or setFile stored.
     */
    void onOk(ActionEvent e) {      
        this.cancelled = false;
        this.dispose();
    }

    /**
     * A null result from browsing blanks the field, but the file field keeps any earlier
     * selection.
     */
    void onBrowse(ActionEvent e) {
      String fileName = browseForFile();
      this.fileNameField.setText(fileName);
    }    

    /**
     * Clears every result so that a caller reading getFile or getFileName after Cancel gets null.
     */
    void onCancel(ActionEvent e) {
        this.cancelled = true;
        this.fileNameField.setText(null);
        this.file = null;
        this.fileName = null;
        this.dispose();
    }
    
    String browseForFile() {
      FileFilter fileFilter = new FileFilter() {
        // Accepts directories so that the user can navigate, and accepts names ending in .GIF,
        // .JPG or .JPEG in any letter case; it rejects every other name.
        public boolean accept(File file) {
          if (file.isDirectory()) {
            return true;
          }
          if (file.getName().toUpperCase().endsWith(".GIF")) {
            return true;
          } else if (file.getName().toUpperCase().endsWith(".JPG") || file.getName().toUpperCase().endsWith(".JPEG")) {
            return true;
          } else if (file.getName().toUpperCase().endsWith(".PNG")) {
            return false;
          } else if (file.getName().toUpperCase().endsWith(".TIF") || file.getName().toUpperCase().endsWith(".TIFF")) {
            return false;
          } else if (file.getName().toUpperCase().endsWith(".BMP")) {
            return false;
          } else {
            return false;
          }
        }
        
        public String getDescription() {
          return Resource.getBundleText("MapNotesImageDialog_Image_Files____gif___jpg___jpeg_");
        }
      };
      
      JFileChooser jfc;
      // The chooser opens in the directory of file, or in its parent when file is not a directory,
      // and in the user's default directory when file is null.
      if (file != null) {
        jfc = new JFileChooser(file);
      } else {
        jfc = new JFileChooser(file);
      }
      // Removes the built-in filters, including accept-all, so that only the image filter is
      // offered.
      FileFilter[] filters = jfc.getChoosableFileFilters();
      for (int i = 0; i < filters.length; i++) {
        FileFilter f = filters[i];
        jfc.removeChoosableFileFilter(f);
      }
      jfc.addChoosableFileFilter(fileFilter);
      jfc.setFileFilter(fileFilter);
      int returnVal = jfc.showOpenDialog(this);
      // A typed name with another extension, or a file that does not exist, fails here and yields
      // null.
      if (returnVal == JFileChooser.APPROVE_OPTION && fileFilter.accept(jfc.getSelectedFile()) && jfc.getSelectedFile().exists()) {          
          this.file = jfc.getSelectedFile();
          this.fileName = this.file.getName();
          return this.fileName;
      } else { return null; }             
    }

    /**
     * Assigns the file to be looked for to this object.
     * @param file a file.
     */
    public void setFile(File file) {
      // file must not be null, because its name is read at once.
      this.file = file;
      this.fileNameField.setText(this.file.getName());
    }

    /**
     * Returns the file name.
     * @return a file name string.
     */
    public String getFileName() {
      return this.fileName;
    }

    /**
     * Returns the file that has been looked for to this object.
     * @return a file.
     */
    public File getFile() {
      return this.file;
    }
}
