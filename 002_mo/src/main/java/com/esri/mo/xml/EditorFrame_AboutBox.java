package com.esri.mo.xml;

import java.awt.AWTEvent;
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

public class EditorFrame_AboutBox extends JDialog implements ActionListener {

    JPanel mainPanel = new JPanel();
    JPanel northPanel = new JPanel();
    JPanel southPanel = new JPanel();
    JPanel westPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    JButton okButton = new JButton();
    JLabel iconLabel = new JLabel();
    ImageIcon icon;
    JLabel titleLabel = new JLabel();
    JLabel versionLabel = new JLabel();
    JLabel copyrightLabel = new JLabel();
    JLabel authorLabel = new JLabel();
    BorderLayout rootLayout = new BorderLayout();
    BorderLayout northLayout = new BorderLayout();
    FlowLayout buttonLayout = new FlowLayout();
    FlowLayout westLayout = new FlowLayout();
    GridLayout infoLayout = new GridLayout();
    
    String title = "UTF8 Editor";
    String version = "1.0";
    String copyright = "Copyright (c) ";
    String author = "";

    public EditorFrame_AboutBox(Frame parent) {
        super(parent);
        // Lets processWindowEvent see the closing event, so it can dispose the dialog.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Packing after the components are added sizes the dialog to fit all four labels and the
        // button.
        pack();
    }

    private void initComponents() throws Exception {
        setTitle("About");
        this.setResizable(false);
        mainPanel.setLayout(rootLayout);
        northPanel.setLayout(northLayout);
        southPanel.setLayout(buttonLayout);
        westPanel.setLayout(buttonLayout);
        westPanel.setBorder(new EmptyBorder(10,10,10,10));
        // Four rows and one column, one row for each text label added to centerPanel.
        infoLayout.setRows(4);
        infoLayout.setColumns(1);
        titleLabel.setText(title);
        versionLabel.setText(version);
        copyrightLabel.setText(copyright);
        authorLabel.setText(author);
        centerPanel.setLayout(infoLayout);
        // The wide left inset separates the text column from the icon area.
        centerPanel.setBorder(new EmptyBorder(10,60,10,10));
        okButton.setText("Ok");
        okButton.addActionListener(this);
        westPanel.add(iconLabel, null);
        northPanel.add(westPanel, BorderLayout.WEST);
        getContentPane().add(mainPanel, null);
        centerPanel.add(titleLabel, null);
        centerPanel.add(versionLabel, null);
        centerPanel.add(copyrightLabel, null);
        centerPanel.add(authorLabel, null);
        northPanel.add(centerPanel, BorderLayout.CENTER);
        southPanel.add(okButton, null);
        mainPanel.add(southPanel, BorderLayout.SOUTH);
        mainPanel.add(northPanel, BorderLayout.NORTH);
    }

    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // Disposes before the default handling of the closing event, the same way as pressing
            // OK.
            close();
        }
        super.processWindowEvent(e);
    }

    void close() {
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        // This dialog listens only to okButton, and the source check makes sure only that button
        // closes it.
        if (e.getSource() == okButton) {
            close();
        }
    }
}
