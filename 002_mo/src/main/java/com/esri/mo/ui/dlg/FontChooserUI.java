/*
 * Wraps a font chooser panel in a dialog with OK and Cancel buttons. showDialog shows it modally
 * and, once a button or key disposes it, returns null after Cancel or else the chooser's current
 * font. Every getter and setter passes straight through to the chooser, and a key handler maps
 * Enter and Escape to the two buttons.
 */
package com.esri.mo.ui.dlg;

import com.esri.mo.ui.bean.FontChooser;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class FontChooserUI extends JDialog {

  private FontChooser chooser = new FontChooser();
  private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
  private JButton okButton = new JButton(Resource.getBundleText("OK"));
  private JButton cancelButton = new JButton(Resource.getBundleText("Cancel"));

  private BorderLayout borderLayout = new BorderLayout();

  private Font font;
  private KeyHandler keyHandler;
  /**
   * Reset by showDialog before each showing and set only by onCancel.
   */
  private boolean cancelled;

  /** Reached by FontChooserKeyListener (Escape and Enter click these buttons). */
  static JButton getOkButton(FontChooserUI ui) {
    return ui.okButton;
  }

  /**
   * Package-level access to the buttons, so code in the package can click them without a public
   * getter.
   */
  static JButton getCancelButton(FontChooserUI ui) {
    return ui.cancelButton;
  }

  public FontChooserUI(Frame frame, String title, boolean modal, Font initialFont) {
    this(frame, title, modal);
    setDefaultFont(initialFont);
  }

  public FontChooserUI(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // Setup failures are logged and swallowed, so the constructor still returns a dialog that may
    // lack its buttons or chooser.
    try {
      setSize(350, 310);
      setResizable(false);
      setVisible(false);
      initComponents();
    } catch (Exception e) {
      MessageCentre.get().log(this, e);
    }
  }

  public FontChooserUI() {
    this(null, Resource.getBundleText("FontChooser"), true);
  }

  void initComponents() throws Exception {
    keyHandler = new KeyHandler();
    addKeyListener(keyHandler);
    font = chooser.getFont();
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onOk(e);
      }
    });

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onCancel(e);
      }
    });
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    getContentPane().setLayout(borderLayout);
    getContentPane().add(chooser, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }

  void onOk(ActionEvent e) {
    dispose();
  }

  void onCancel(ActionEvent e) {
    cancelled = true;
    dispose();
  }

  public Font showDialog() {
    setModal(true);
    cancelled = false;
    // Blocks until dispose on a modal dialog. Closing from the title bar only hides the dialog
    // without either handler, so cancelled stays false and the font is returned.
    setVisible(true);
    // Cancel returns null, which callers take as no choice; otherwise the chooser's font.
    return cancelled ? null : getFont();
  }

  //return the font chosen
  public Font getFont() {
    // Overrides the component's getFont, so asking this dialog for its font yields the chooser's
    // selection rather than the dialog's own font.
    font = chooser.getFont();
    return font;
  }

  public Color getFontColor() {
    return chooser.getFontColor();
  }

  public int getFontSize() {
    return chooser.getFontSize();
  }

  public String getFontName() {
    return chooser.getFontName();
  }

  public void setDefaultFont(Font initialFont) {
    chooser.setDefaultFont(initialFont);
  }

  public void setDefaultFont(Font initialFont, Color c) {
    chooser.setDefaultFont(initialFont, c);
  }

  public boolean isBold() {
    return chooser.isBold();
  }

  public boolean isItalic() {
    return chooser.isItalic();
  }

  private final class KeyHandler implements KeyListener {

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {

      // doClick fires the same listeners as a mouse press. Enter never matches the Escape test, so
      // the state value does not change what Enter does.
      int code = e.getKeyCode();

      if (code == KeyEvent.VK_ENTER) {
        okButton.doClick();
        if (MessageBox.state == 0) {
          return;
        }
      }

      if (code == KeyEvent.VK_ESCAPE) {
        cancelButton.doClick();
      }
    }

    public void keyReleased(KeyEvent e) {
    }
  }
}
