/*
 * Dialog that asks the user for the path of an executable and saves it under the key WebBrowser in
 * aimsclient.properties in the user's home directory. The path can be typed, or picked with the
 * browse button, which opens a JFileChooser; on Windows that chooser only offers .exe files and
 * folders. A caret listener enables OK only while the typed path exists, unless compactLayout is
 * set. OK merges the path into the existing properties and rewrites the file. Cancel, or closing
 * the window, clears the path and selection and marks the dialog cancelled.
 */
package com.esri.mo.ui.gn;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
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
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.filechooser.FileFilter;

public class GNFileDialog extends JDialog {
  /** Read by GeographyNetwork; nothing sets it. */
  static boolean controlFlag;
  private final String webBrowserKey = "WebBrowser";
  private final String propertiesFileName = "aimsclient.properties";
  /**
   * Holds the last file picked in the chooser, or the path accepted by OK. It is also the
   * chooser's starting location.
   */
  private File selectedFile;
  private String dialogMessage = Resource.getBundleText("GnFileDialogMessage");
  /**
   * Set true only by onCancel and false only by onOk.
   */
  private boolean cancelled = false;

  private JPanel mainPanel = new JPanel();
  private JPanel inputPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  private JLabel messageLabel = new JLabel();
  private JTextField pathField = new JTextField();
  private JButton browseButton = new JButton();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();

  /**
   * Static and public, so one value is shared by every dialog. GNMultiServer's constructor can
   * flip it.
   */
  public static boolean compactLayout;

  /** Reached by the dialog's button and caret listeners (BrowseListener, OkListener, CancelListener, PathCaretListener). */
  static void handleBrowse(GNFileDialog dialog, ActionEvent e) {
    dialog.onBrowse(e);
  }

  static void handleOk(GNFileDialog dialog, ActionEvent e) {
    dialog.onOk(e);
  }

  static void handleCancel(GNFileDialog dialog, ActionEvent e) {
    dialog.onCancel(e);
  }

  static JTextField getPathField(GNFileDialog dialog) {
    return dialog.pathField;
  }

  static JButton getOkButton(GNFileDialog dialog) {
    return dialog.okButton;
  }

  public GNFileDialog(Frame parent, boolean modal, String title) {
    super(parent, title, modal);
    try {
      initComponents();
      // The size depends on the OS name. Windows gets 350x140 unless compactLayout is set, in
      // which case it falls through to the 380x160 used on other systems.
      if (System.getProperty("os.name").toUpperCase()
          .indexOf("WIN") >= 0) {
        setSize(350, 140);
        if (!compactLayout) {
          return;
        }

      }
      setSize(380, 160);
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  private File chooseFile() {
    // A null selectedFile makes the chooser open in its default directory.
    JFileChooser fileChooser = new JFileChooser(selectedFile);
    if (System.getProperty("os.name").toUpperCase().indexOf("WIN") >= 0) {
      fileChooser
          .removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
      fileChooser.addChoosableFileFilter(new FileFilter() {
        public boolean accept(File file) {
          // The name is matched case-insensitively on an "EXE" suffix, so "a.exe" and "B.EXE" both
          // pass. Directories pass too, so the user can still navigate into folders.
          return file.getName().toUpperCase().endsWith("EXE") || // executables
              file.isDirectory(); // folders
        }

        public String getDescription() {
          return Resource.getBundleText("GNFileDialogEXEFilterDesc");
        }
      });

    }
    if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      // The selection is rechecked against the active filter and for existence, because a name
      // typed into the chooser can bypass both. A folder satisfies the filter, so an existing
      // directory is accepted.
      if (fileChooser.getFileFilter().accept(fileChooser.getSelectedFile())
          && fileChooser.getSelectedFile().exists()) {
        selectedFile = fileChooser.getSelectedFile();
        return selectedFile;
      }
    }
    return null;
  }

  private void initComponents() throws Exception {
    boolean compactLayout1 = compactLayout;
    // Closing the window goes through Cancel, so cancelled and the fields are reset exactly as a
    // Cancel click would reset them.
    addWindowListener(new WindowListener() {
      public void windowClosing(WindowEvent e) {
        cancelButton.doClick();
      }

      public void windowClosed(WindowEvent e) { }

      public void windowOpened(WindowEvent e) { }

      public void windowIconified(WindowEvent e) { }

      public void windowDeiconified(WindowEvent e) { }

      public void windowActivated(WindowEvent e) { }

      public void windowDeactivated(WindowEvent e) { }

    });

    mainPanel.setLayout(new BorderLayout());
    messageLabel.setText(dialogMessage);
    messageLabel.setPreferredSize(new Dimension(300, 35));
    inputPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    // Fires on every caret move, including those caused by setText, so the OK button tracks both
    // typed and browsed paths.
    pathField.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        File tempFile = new File(pathField.getText());
        try {
          if (!tempFile.exists()) {
            okButton.setEnabled(false);

            if (!compactLayout) {
              return;
            }
          }
          okButton.setEnabled(true);
        } catch (Exception exc) {
          MessageCentre.get().log(this, exc);
        }
      }

    });
    // OK starts enabled only when a previous selection exists; otherwise it stays disabled until
    // the caret listener sees an existing path.
    if (selectedFile != null) {
      pathField.setText(selectedFile.getAbsolutePath());

      if (compactLayout1) {
        okButton.setEnabled(false);
      }

    } else {
      okButton.setEnabled(false);
    }
    pathField.setPreferredSize(new Dimension(300, 21));

    if (System.getProperty("os.name").toUpperCase().indexOf("WIN") >= 0) {
      browseButton.setPreferredSize(new Dimension(20, 20));
      if (compactLayout1) {
        browseButton.setPreferredSize(new Dimension(30, 30));
      }
    } else {
      browseButton.setPreferredSize(new Dimension(30, 30));
    }
    // All button captions are looked up in the resource bundle by key.
    browseButton.setText(Resource.getBundleText("..."));

    browseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onBrowse(evt);
      }

    });
    cancelButton.setText(Resource.getBundleText("Cancel"));
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onCancel(evt);
      }

    });
    okButton.setText(Resource.getBundleText("OK"));
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onOk(evt);
      }

    });
    this.getContentPane().add(mainPanel);
    mainPanel.add(inputPanel, BorderLayout.CENTER);
    // The explicit indices fix the left-to-right order as label, then field, then browse button.
    inputPanel.add(messageLabel, 0);
    inputPanel.add(pathField, 1);
    inputPanel.add(browseButton, 2);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
  }

  private void onBrowse(ActionEvent e) {
    // A cancelled or rejected choice returns null. That clears the previous selection but leaves
    // the text field unchanged.
    selectedFile = chooseFile();
    if (selectedFile != null) {
      pathField.setText(selectedFile.getAbsolutePath());
    }
  }

  /**
   * The typed path takes precedence over the browsed file when they differ. The existing
   * properties are loaded first so other keys survive the rewrite; a missing properties file is
   * created.
   */
  private void onOk(ActionEvent e) {
    cancelled = false;
    try {
      // The properties file path is built from user.home plus the platform separator, for example
      // /home/u/aimsclient.properties.
      File propFile = new File(System.getProperty("user.home") +
          System.getProperty("file.separator") + propertiesFileName);
      FileInputStream inFile = propFile.exists() ? new FileInputStream(propFile) : null;
      Properties properties = new Properties();
      File tempFile = new File(pathField.getText());
      if (inFile != null) {
        // Existing entries are loaded first, so keys other than WebBrowser are kept when the file
        // is rewritten.
        properties.load(inFile);
      }
      if (selectedFile != null) {
        if (!selectedFile.getAbsolutePath().equals(
            tempFile.getAbsolutePath())) {
          selectedFile = tempFile;

          if (compactLayout) {
            selectedFile = tempFile;
          }
        }
      } else {
        selectedFile = tempFile;
      }
      // Backslashes become forward slashes; for example, C:\Apps\b.exe is stored as C:/Apps/b.exe.
      String browserPath = selectedFile.getAbsolutePath().replace('\\', '/');
      FileOutputStream out = new FileOutputStream(System.getProperty("user.home") +
          System.getProperty("file.separator") + propertiesFileName);
      properties.setProperty(webBrowserKey, browserPath);
      // store() writes the bundle header plus a timestamp comment line, followed by every
      // property.
      properties.store(out, Resource.getBundleText("AimsClientHeader"));
    } catch (Exception exc) {
      // Any I/O or parse failure is logged, and the dialog still closes.
      MessageCentre.get().log(this, exc);
    }
    dispose();
  }

  private void onCancel(ActionEvent e) {
    pathField.setText(null);
    selectedFile = null;
    cancelled = true;
    dispose();
  }
}
