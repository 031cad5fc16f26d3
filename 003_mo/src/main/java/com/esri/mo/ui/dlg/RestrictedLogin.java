/*
 * Shows a login dialog that names a requested URL and realm and collects a user name and password.
 * The constructor calls configure to set the texts and build the panels, then packs. The caller
 * shows the dialog and, once it closes, reads isCancelled, getUserName and getPassword. The two
 * text fields and the cancelled flag are static, so every instance shares them with OkListener and
 * CancelListener, which set the flag and dispose the dialog.
 */
package com.esri.mo.ui.dlg;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class RestrictedLogin extends JDialog {
    BorderLayout layout = new BorderLayout();
    JPanel rootPanel = new JPanel();
    JPanel bodyPanel = new JPanel();
    JLabel messageLabel = new JLabel();
    JLabel realmLabel = new JLabel();
    JLabel userNameLabel = new JLabel();
    JLabel passwordLabel = new JLabel();
    /**
     * Static and never cleared by configure, so text typed in one dialog is still there in the
     * next; adding the same field to a new panel also takes it out of any earlier dialog's panel.
     */
    static JTextField userNameField = new JTextField();
    static JTextField passwordField = new JPasswordField();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    /**
     * Static flag, set by configure and CancelListener and cleared only by OkListener, so closing
     * the window counts as Cancel.
     */
    static boolean cancelled = false;

    /**
     * Returns whatever the shared field holds when called, so with a modal dialog call it after
     * show returns.
     */
    public String getPassword() {
        return passwordField.getText();
    }

    public String getUserName() {
        return userNameField.getText();
    }

    /**
     * Because the flag is static, it reports the outcome of whichever dialog last set it, which
     * may not be this one.
     */
    public boolean isCancelled(){
        return cancelled;
    }
    void configure(String reqUrl, String realm, int type) throws Exception {
        setLocation(200, 200);
        // Each new dialog starts as cancelled; OK clears the flag.
        cancelled = true;
        // type 1: login required; otherwise the previous login failed
        if(type == 1)
          messageLabel.setText(Resource.formatMessage2("RestrictedLogin", Resource.getBundleText("Required"), reqUrl));
        else
          messageLabel.setText(Resource.formatMessage2("RestrictedLogin", Resource.getBundleText("Failed"), reqUrl));
        realmLabel.setText(Resource.formatMessage1("Realm", realm));
        userNameLabel.setText(Resource.getBundleText("UserName"));
        passwordLabel.setText(Resource.getBundleText("Password"));
        // Equal preferred and maximum sizes of 150 by 21 keep BoxLayout from stretching the fields
        // to fill the column.
        userNameField.setPreferredSize(new Dimension(150, 21));
        userNameField.setMaximumSize(new Dimension(150, 21));
        userNameField.setEnabled(true);
        passwordField.setPreferredSize(new Dimension(150, 21));
        passwordField.setMaximumSize(new Dimension(150, 21));
        passwordField.setEnabled(true);
        JPanel labelsPanel = new JPanel();
        labelsPanel.setLayout(new BoxLayout(labelsPanel,BoxLayout.Y_AXIS));
        labelsPanel.add(userNameLabel);
        labelsPanel.add(Box.createRigidArea(new Dimension(10, 10)));
        labelsPanel.add(passwordLabel);
        JPanel fieldsPanel = new JPanel();
        fieldsPanel.setLayout(new BoxLayout(fieldsPanel,BoxLayout.Y_AXIS));
        fieldsPanel.add(userNameField);
        fieldsPanel.add(Box.createRigidArea(new Dimension(10, 10)));
        fieldsPanel.add(passwordField);
        // Places the label column left of the field column with a 5-pixel gap; both columns use
        // the same 10-pixel gap, which keeps each label near its field.
        JPanel groupPanel = new JPanel();
        groupPanel.setLayout(new BoxLayout(groupPanel, BoxLayout.X_AXIS));
        groupPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        groupPanel.add(labelsPanel);
        groupPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        groupPanel.add(fieldsPanel);
        JPanel groupButtonPanel = new JPanel();
        groupButtonPanel.add(okButton);
        groupButtonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        groupButtonPanel.add(cancelButton);
        okButton.setText(Resource.getBundleText("OK"));
        // configure runs once per dialog, from the constructor, so each button gets one listener;
        // calling it again would add a second one.
        okButton.addActionListener(new OkListener(this));
        cancelButton.setText(Resource.getBundleText("Cancel"));
        cancelButton.addActionListener(new CancelListener(this));
        bodyPanel.setLayout(new BoxLayout(bodyPanel,BoxLayout.Y_AXIS));
        bodyPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        bodyPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        bodyPanel.add(realmLabel);
        bodyPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        bodyPanel.add(messageLabel);
        bodyPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        bodyPanel.add(groupPanel);
        rootPanel.setLayout(new BorderLayout());
        rootPanel.add(bodyPanel, BorderLayout.CENTER);
        rootPanel.add(groupButtonPanel, BorderLayout.SOUTH);
        getContentPane().add(rootPanel);

    }
    /**
     * configure runs before pack so the packed size fits the finished layout; if configure throws,
     * the trace is printed and the partly built dialog is still constructed.
     */
    public RestrictedLogin(Frame frame, String title, boolean modal, String reqUrl, String realm, int type) {
        super(frame, title, modal);
        try {
            configure(reqUrl, realm, type);
            pack();
            // The dialog is brought to the front only when the os.name property contains win, in
            // any case.
            if(System.getProperty("os.name").toLowerCase().indexOf("win") >= 0)
                toFront();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
