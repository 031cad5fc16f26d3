package com.esri.mo.xml;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class EditorFrame_AboutBox extends JDialog implements ActionListener
{
  /**
   * These strings are copied into the labels only once, in buildUi, so changing them afterwards
   * does not update the dialog.
   */
  String productName = "UTF8 Editor";
  String version = "1.0";
  String copyright = "Copyright (c) ";
  String extraText = "";
  JPanel rootPanel = new JPanel();
  JPanel headerPanel;
  JPanel buttonPanel;
  JPanel iconPanel;
  JPanel detailPanel;
  JButton okButton;
  JLabel iconLabel;
  JLabel productLabel;
  JLabel versionLabel;
  JLabel copyrightLabel;
  JLabel creditsLabel;
  ImageIcon logoIcon;
  BorderLayout rootLayout;
  BorderLayout headerLayout;
  FlowLayout buttonLayout;
  FlowLayout spareLayout;
  GridLayout detailLayout;

  public EditorFrame_AboutBox(Frame owner)
  {
    super(owner);

    this.headerPanel = new JPanel();
    this.buttonPanel = new JPanel();
    this.iconPanel = new JPanel();
    this.detailPanel = new JPanel();
    this.okButton = new JButton();
    this.iconLabel = new JLabel();
    this.productLabel = new JLabel();
    this.versionLabel = new JLabel();
    this.copyrightLabel = new JLabel();
    this.creditsLabel = new JLabel();

    this.rootLayout = new BorderLayout();
    this.headerLayout = new BorderLayout();
    this.buttonLayout = new FlowLayout();
    this.spareLayout = new FlowLayout();
    this.detailLayout = new GridLayout();

    // 64 is AWTEvent.WINDOW_EVENT_MASK, which makes window events reach processWindowEvent even
    // when no window listener is registered.
    enableEvents(64L);
    // A failure while building is only printed; the dialog is still packed, possibly incomplete.
    try {
      buildUi();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    pack();
  }

  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource() == this.okButton)
      close();
  }

  void close()
  {
    dispose();
  }

  protected void processWindowEvent(WindowEvent event)
  {
    // 201 is WindowEvent.WINDOW_CLOSING; the dialog is disposed before the event is passed on to
    // the superclass.
    if (event.getID() == 201)
      close();
    super.processWindowEvent(event);
  }

  private void buildUi() throws Exception
  {
    setTitle("About");
    setResizable(false);

    this.rootPanel.setLayout(this.rootLayout);

    this.headerPanel.setLayout(this.headerLayout);
    this.buttonPanel.setLayout(this.buttonLayout);
    // The icon panel uses the same FlowLayout instance as the button panel.
    this.iconPanel.setLayout(this.buttonLayout);
    this.iconPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

    // Four rows in one column give one row per detail label, filled from top to bottom in the
    // order the labels are added below.
    this.detailLayout.setRows(4);
    this.detailLayout.setColumns(1);
    this.productLabel.setText(this.productName);
    this.versionLabel.setText(this.version);
    this.copyrightLabel.setText(this.copyright);
    this.creditsLabel.setText(this.extraText);

    this.detailPanel.setLayout(this.detailLayout);
    this.detailPanel.setBorder(new EmptyBorder(10, 60, 10, 10));
    this.okButton.setText("Ok");
    this.okButton.addActionListener(this);

    this.iconPanel.add(this.iconLabel, null);
    this.headerPanel.add(this.iconPanel, "West");

    getContentPane().add(this.rootPanel, null);

    this.detailPanel.add(this.productLabel, null);
    this.detailPanel.add(this.versionLabel, null);
    this.detailPanel.add(this.copyrightLabel, null);
    this.detailPanel.add(this.creditsLabel, null);

    this.headerPanel.add(this.detailPanel, "Center");

    this.buttonPanel.add(this.okButton, null);

    // The root layout puts the header (icon West, details Center) at North and the Ok button row
    // at South.
    this.rootPanel.add(this.buttonPanel, "South");

    this.rootPanel.add(this.headerPanel, "North");
  }
}
