/*
 * Asks for a user name and password for a realm in a dialog and records whether the user
 * confirmed. The constructor builds the whole layout through setUpDialog, then packs it. The OK
 * and Cancel listeners set the shared cancelled flag and dispose the dialog. Callers then read
 * isCancelled, getUserName and getPassword. The two input fields and the flag are static, so every
 * instance shares them.
 */
package com.esri.mo.ui.dlg;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * A login dialog asking for a user name and password for a realm.
 */

public class RestrictedLogin extends JDialog {
    JPanel mainPanel = new JPanel();
    JPanel rootPanel = new JPanel();
    BorderLayout layout = new BorderLayout();

    JLabel messageLabel = new JLabel();
    JLabel realmLabel = new JLabel();
    JLabel userNameLabel = new JLabel();
    /**
     * Shared by every instance, and setUpDialog never clears its text, so a later dialog opens
     * showing the name entered in the previous one.
     */
    static JTextField userNameField = new JTextField();
    JLabel passwordLabel = new JLabel();
    /**
     * Typed as JTextField but holds a JPasswordField, which masks input; getPassword reads it back
     * through getText.
     */
    static JTextField passwordField = new JPasswordField();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    /**
     * cancelled is static and is set in setUpDialog, so it reflects only the most recently
     * opened dialog. Only OK clears it, so closing the window counts as Cancel.
     */
    static boolean cancelled = false;

    /**
     * Any exception thrown while setting up or packing is printed and swallowed, so the
     * constructor still returns a dialog, possibly with only part of its layout.
     */
    public RestrictedLogin(Frame owner, String title, boolean modal, String url, String realm, int message) {
        super(owner, title, modal);

        try {
            setUpDialog(url, realm, message);
            pack();
            String os = System.getProperty("os.name");
            // Matches when the lower-cased os.name contains "win" anywhere, so toFront runs on
            // Windows.
            if (os.toLowerCase().indexOf("win") >= 0)
                toFront();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Meant to run once from the constructor, since each call adds the panels and another listener
     * to each button again.
     */
    void setUpDialog(String url, String realm, int message) throws Exception {
        // position the dialog
        setLocation(200, 200);
        cancelled = true;

        // message 1 asks for a login, anything else reports a failed one
        if (message == 1) {
            messageLabel.setText(Resource.formatMessage2("RestrictedLogin", Resource.getBundleText("Required"), url));
        } else {
            messageLabel.setText(Resource.formatMessage2("RestrictedLogin", Resource.getBundleText("Failed"), url));
        }
        realmLabel.setText(Resource.formatMessage1("Realm", realm));
        userNameLabel.setText(Resource.getBundleText("UserName"));
        passwordLabel.setText(Resource.getBundleText("Password"));
        // Equal preferred and maximum sizes stop the vertical BoxLayout from stretching the fields
        // to fill the column.
        userNameField.setPreferredSize(new Dimension(150, 21));
        userNameField.setMaximumSize(new Dimension(150, 21));
        userNameField.setEnabled(true);

        passwordField.setPreferredSize(new Dimension(150, 21));
        passwordField.setMaximumSize(new Dimension(150, 21));
        passwordField.setEnabled(true);

        // Labels and fields form two side-by-side vertical columns, each with the same 10-pixel
        // gap between its two rows.
        JPanel lableBox = new JPanel();
        lableBox.setLayout(new BoxLayout(lableBox, BoxLayout.Y_AXIS));
        lableBox.add(userNameLabel);
        lableBox.add(Box.createRigidArea(new Dimension(10, 10)));
        lableBox.add(passwordLabel);
        JPanel fieldBox = new JPanel();
        fieldBox.setLayout(new BoxLayout(fieldBox, BoxLayout.Y_AXIS));
        fieldBox.add(userNameField);
        fieldBox.add(Box.createRigidArea(new Dimension(10, 10)));
        fieldBox.add(passwordField);

        JPanel inputPanel = new JPanel();

        inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.X_AXIS));
        // Left alignment applies inside mainPanel's vertical BoxLayout, which places children by
        // their X alignment.
        inputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        inputPanel.add(lableBox);
        inputPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        inputPanel.add(fieldBox);

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        okButton.setText(Resource.getBundleText("OK"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clearing cancelled is how callers tell OK from Cancel or a closed window.
                cancelled = false;
                // For a modal dialog, dispose lets the code that showed it continue and read
                // isCancelled and the fields, which keep their text after disposal.
                dispose();
            }
        });

        cancelButton.setText(Resource.getBundleText("Cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelled = true;
                dispose();
            }
        });

        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        mainPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        mainPanel.add(realmLabel);
        mainPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        mainPanel.add(messageLabel);
        mainPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        mainPanel.add(inputPanel);

        rootPanel.setLayout(new BorderLayout());
        rootPanel.add(mainPanel, BorderLayout.CENTER);
        rootPanel.add(buttonPanel, BorderLayout.SOUTH);

        getContentPane().add(rootPanel);
    }

    /**
     * Reads the static flag, so the result reflects whichever dialog most recently ran setUpDialog
     * or had a button pressed.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    public String getUserName() {
        return userNameField.getText();
    }

    /**
     * Returns the masked entry as a plain String.
     */
    public String getPassword() {
        return passwordField.getText();

    }
}
