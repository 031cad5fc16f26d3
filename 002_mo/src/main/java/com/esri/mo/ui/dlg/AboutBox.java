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
import java.awt.event.ActionListener;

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
 * About dialog showing the product name, version, build, logo and copyright information.
 */
public class AboutBox extends JDialog {
  static {

    // Set system look and feel
    String linf = UIManager.getSystemLookAndFeelClassName();
    // Runs once when the class loads, before any dialog exists; a failure is only printed to
    // standard error and the current look and feel stays in place.
    try {
      UIManager.setLookAndFeel(linf);
    }
    catch (UnsupportedLookAndFeelException uex) {
      System.err.println("Unsupported Look & Feel " + linf);
    }
    catch (Exception ex) {
      System.err.println("Error Loading " + linf + ": " + ex);
    }
  }

  private boolean initialized = false;
  /**
   * Stays null until setLogo(String) runs, which in the constructor happens after buildUi, so the
   * logo branch in buildUi is skipped on that path.
   */
  private String logoPath = null;
  /**
   * Copied into the text area by buildUi, so assigning this field afterwards does not change the
   * dialog.
   */
  private String aboutText = "This software is based in part on the work of the Independent JPEG Group. Portions of this software are Copyright \u00A9 1992-2008 LizardTech, Inc. All Rights Reserved. MrSID is protected by U.S. Patent No. 5,710,835. Foreign Patents Pending. The U.S. government has reserved rights in the LizardTech technology. For more information see www.lizardtech.com. This product includes software developed by Apache Software Foundation (www.apache.org). Portions Copyright \u00A9 1999, International Business Machines Corporation and others. All Rights Reserved.\n\nWarning: This computer program is protected by U.S. copyright law and applicable international laws, treaties, and/or conventions. Unauthorized reproduction or distribution of this program, or any portion of it, may result in civil and/or criminal penalties, and will be prosecuted to the maximum extent possible under the law.";
  private JPanel infoPanel = new JPanel();
  private GridBagLayout infoLayout = new GridBagLayout();
  private JLabel companyLabel = new JLabel();
  /**
   * Placeholder texts that the constructor replaces through setProductVersion and setProductBuild.
   */
  private JLabel versionLabel = new JLabel("0.0");
  private JLabel buildLabel = new JLabel("000.0000");
  private JLabel rightsLabel = new JLabel();
  private JButton logoButton = new JButton();
  private JLabel copyrightLabel = new JLabel();
  private JLabel productNameLabel = new JLabel();
  private FlowLayout panelLayout = new FlowLayout();
  private JPanel scrollPanel = new JPanel();
  private JTextArea aboutTextArea = new JTextArea();
  private JScrollPane textScrollPane = new JScrollPane();
  private JButton okButton = new JButton();
  private JButton systemInfoButton = new JButton();

  // Operation Systems
  private final int osLinux = 0;
  private final int osSun = 1;
  private final int osWindows = 2;
  private final int osAix = 3;
  /**
   * These are compile-time constants, which lets the constructor's switch use them as case labels;
   * osUnknown, like osLinux, has no case of its own and takes the default size.
   */
  private final int osUnknown = -1;

  /** Reached by AboutBoxPrimaryListener (the OK button closes the box). */
  static void primaryActionPerformed(AboutBox box, ActionEvent e) {
    // Forward to the private handlers, so other code in the package that holds a box can close it
    // or open the system information without a public instance method.
    box.closeAboutBox(e);
  }

  /** Reached by AboutBoxSecondaryListener (the system information button). */
  static void secondaryActionPerformed(AboutBox box, ActionEvent e) {
    box.showSystemInfo(e);
  }

  /**
   * Constructor.
   * @param parent parent frame
   * @param title application title
   * @param modal modal state
   * @param resourceLogo path to application logo
   * @param name application name
   * @param version application version number
   * @param build application build number
   */
  public AboutBox(Frame parent, String title, boolean modal, String resourceLogo, String name, String version, String build) {
    // The title is the localized About text, a space and the given title, so an empty title still
    // leaves a trailing space.
    super(parent, Resource.getBundleText("About") + " " + title, modal);
    String linf = UIManager.getSystemLookAndFeelClassName();
    // Repeated for each instance; failures are printed with localized messages and construction
    // goes on with whatever look and feel is current.
    try {
      UIManager.setLookAndFeel(linf);
    }
    catch (UnsupportedLookAndFeelException uex) {
      System.err.println(Resource.getBundleText("WarningUnsupportedLookAndFeel") + " " + linf);
    }
    catch (Exception ex) {
      System.err.println(Resource.getBundleText("ErrorLoading") + " " + linf + ": " + ex);
    }

    try {
      // Without the state flag each case stops at its own size; otherwise it falls through
      switch (getOsType()) {
        // All sizes are 430 wide, with heights of 350 for Windows, 375 for Sun, 400 for AIX and
        // 350 for the default. When the state is nonzero, each later setSize overrides the earlier
        // one, so Windows goes 350, 375, 400 and ends at 350.
        case osWindows:
          setSize(430, 350);
          if (MessageBox.state == 0) {
            break;
          }

        case osSun:
          setSize(430, 375);
          if (MessageBox.state == 0) {
            break;
          }

        case osAix:
          setSize(430, 400);
          if (MessageBox.state == 0) {
            break;
          }

        default:
          setSize(430, 350);
      }

      // Layout must come before the setters, which only change text and icons on components that
      // buildUi has already placed. Any exception, such as a null build string, is printed and
      // ends the sequence, so setLogo, which runs last, may never run while the earlier labels are
      // already set.
      setResizable(false);
      buildUi();
      setProductName(name);
      setProductVersion(version);
      setProductBuild(build);
      setLogo(resourceLogo);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Constructor.
   * @param name application name
   * @param version application version number
   * @param resourceLogo path to application logo
   */
  public AboutBox(String name, String version, String resourceLogo) {
    // Non-modal and ownerless, with an empty build so the build label ends blank.
    this(null, "", false, resourceLogo, name, version, "");
  }

  /**
   * Constructor.
   */
  public AboutBox(String title) {
    // Builds a non-modal, ownerless box with empty texts and an empty logo path.
    this(null, "", false, "", "", "", "");
  }

  /**
   * Constructor.
   */
  public AboutBox() {
    this(null, "", false, "", "", "", "");
  }

  /**
   * Set the application logo.
   * @param resourceLogo path to application logo
   */
  public void setLogo(String resourceLogo) {
    // Keeps the path for buildUi and loads the image relative to this class through getResource.
    // It then disables the button so it never acts on clicks, and sets the same image as the
    // disabled icon so it is not drawn greyed out.
    logoPath = resourceLogo;
    ImageIcon aboutImage = new ImageIcon(getClass().getResource(resourceLogo));
    logoButton.setIcon(aboutImage);
    logoButton.setDisabledIcon(aboutImage);
    logoButton.setEnabled(false);
  }

  /**
   * Set the application logo.
   * @param icon an image icon
   */
  public void setLogo(ImageIcon icon) {
    // Only the normal icon changes, so a button left disabled by setLogo(String) keeps drawing its
    // earlier disabled icon.
    logoButton.setIcon(icon);
  }

  /**
   * Set the application name.
   * @param name application name
   */
  public void setProductName(String name) {
    productNameLabel.setText(name);
  }

  /**
   * Set the product version.
   * @param version application version number
   */
  public void setProductVersion(String version) {
    versionLabel.setText("Version " + version);
  }

  /**
   * Set the product build.
   * @param build application build number
   */
  public void setProductBuild(String build) {
    // Example: build "1234" with state 0 shows "Build 1234". An empty build, or a nonzero state,
    // ends with a blank label, and a null build throws here.
    if (build.length() > 0) {
      buildLabel.setText("Build " + build);
      if (MessageBox.state == 0) {
        return;
      }
    }

    buildLabel.setText("");
  }

  /**
   * Build the dialog UI and display.
   * @throws java.lang.Exception exception
   */
  private void buildUi() throws Exception {
    getContentPane().setLayout(new BorderLayout());

    if (logoPath != null) {
      setLogo(logoPath);
    }

    // Layout components
    JPanel centerPanel = new JPanel(panelLayout);
    infoPanel.setLayout(infoLayout);
    productNameLabel.setFont(new Font("Dialog", Font.BOLD, 14));
    companyLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
    versionLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    rightsLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
    copyrightLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
    productNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
    companyLabel.setHorizontalAlignment(SwingConstants.LEFT);
    companyLabel.setText("Example Geodata Corporation");
    copyrightLabel.setText("Copyright \u00A9 1992-2008");
    rightsLabel.setText("All Rights Reserved.");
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
    textScrollPane.setBorder(BorderFactory.createEtchedBorder());
    textScrollPane.setPreferredSize(new Dimension(400, 120));
    scrollPanel.setOpaque(false);
    buildLabel.setFont(new Font("Dialog", Font.BOLD, 12));
    // Column 0 holds the logo, spanning seven rows with a 20-pixel right inset, so rows 0 to 5 in
    // column 1 sit beside it. The last three rows span two columns, and the ipadx values widen
    // individual labels.
    infoPanel.add(logoButton, new GridBagConstraints(0, 0, 1, 7, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
    infoPanel.add(productNameLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 2, 0, 1), 7, 0));
    infoPanel.add(versionLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 20), 30, 0));
    infoPanel.add(buildLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 10, 0), 113, 1));
    infoPanel.add(copyrightLabel, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 63), 47, 0));
    infoPanel.add(companyLabel, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    infoPanel.add(rightsLabel, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 18, 0), 56, 0));

    // Text area for about information
    aboutTextArea.setText(aboutText);
    // Read-only with word wrapping, so the long notice breaks at spaces inside the scroll pane
    // instead of scrolling sideways.
    aboutTextArea.setEditable(false);
    aboutTextArea.setLineWrap(true);
    aboutTextArea.setWrapStyleWord(true);
    okButton.setSelected(true);
    okButton.setText(Resource.getBundleText("OK"));
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        closeAboutBox(e);
      }
    });

    // Button to display system information
    systemInfoButton.setText(Resource.getBundleText("SystemInfo"));
    systemInfoButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showSystemInfo(e);
      }
    });

    // Register components
    JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    southPanel.add(okButton);
    southPanel.add(systemInfoButton);
    // Both panels prefer a width of 400, and 400 plus 400 plus the gaps exceeds the 430-pixel
    // dialog, so the centre FlowLayout wraps the text panel onto a row below the header.
    centerPanel.add(infoPanel, null);
    centerPanel.add(scrollPanel, null);
    scrollPanel.add(textScrollPane, null);
    // Adding to the viewport makes the text area the pane's view, so the pane scrolls it.
    textScrollPane.getViewport().add(aboutTextArea, null);
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    getContentPane().add(southPanel, BorderLayout.SOUTH);
  }

  /**
   * Display system information.
   * @param e ActionEvent
   */
  private void showSystemInfo(ActionEvent e) {
    // Each localized label is appended right after the previous property value, so any separator
    // between entries must come from the bundle texts; only the architecture and OS name are
    // joined by a space.
    String message = Resource.getBundleText("JavaVersion") + " " + System.getProperty("java.version") + Resource.getBundleText("JavaVMVersion") + " " + System.getProperty("java.vm.version") + Resource.getBundleText("JavaVMVendor") + " " + System.getProperty("java.vm.vendor") + Resource.getBundleText("OSArchitectureName") + " " + System.getProperty("os.arch") + " " + System.getProperty("os.name");
    // A null icon lets the option pane use its default information icon, and the box is modal over
    // this dialog.
    JOptionPane.showMessageDialog(this, message, Resource.getBundleText("SystemInformation"), JOptionPane.INFORMATION_MESSAGE, null);
  }

  /**
   * Close button using for event listener.
   * @param e ActionEvent
   */
  private void closeAboutBox(ActionEvent e) {
    // Releases the window; for a modal box this also returns control to the code that made it
    // visible.
    dispose();
  }

  private int getOsType() {
    String name = System.getProperty("os.name");
    // Tests the lower-cased os.name for substrings in a fixed order and returns the first hit. For
    // example, "Windows 10" contains "win" and gives osWindows, and "SunOS" gives osSun; any name
    // containing "win" anywhere counts as Windows.
    if (name.toLowerCase().indexOf("win") >= 0) {
      return osWindows;
    }
    if (name.toLowerCase().indexOf("sun") >= 0) {
      return osSun;
    }
    if (name.toLowerCase().indexOf("linux") >= 0) {
      return osLinux;
    }
    if (name.toLowerCase().indexOf("aix") >= 0) {
      return osAix;
    }
    return osUnknown;
  }

}
