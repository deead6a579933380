/*
 * Shows a modal dialog that collects a user name, a password, an HTTPS choice and, when enabled, a
 * host, and records whether the user confirmed it. The constructor builds a two-column
 * GridBagLayout form, with right-aligned labels on the left and fields on the right, puts OK and
 * Cancel buttons below it, then hides the host row and centers the dialog on its parent. Callers
 * can relabel the user and password fields and reveal the host row before showing the dialog.
 * Because the dialog is modal, showing it blocks until a button or the window's close box disposes
 * it; callers then read result, getUserName, getPassword and the public fields.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import resources.bundle.StringUtil;

public final class ServerLoginDialog extends JDialog {
    // Becomes OK_OPTION once the dialog is confirmed with the OK button.
    public int result = JOptionPane.CANCEL_OPTION;
    private JPanel formPanel;
    private JLabel userNameLabel;
    private JLabel passwordLabel;
    private JTextField userNameField;
    private JPasswordField passwordField;
    /**
     * Public so callers can preset or read the protocol choice; it starts selected.
     */
    public JCheckBox httpsCheckBox;
    /**
     * Public, initially empty label that spans both columns in row 4, for callers to fill with a
     * hint or status text.
     */
    public JLabel infoLabel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JLabel hostLabel;
    /**
     * Public host input that stays hidden, together with its label, until setHostVisible(true) is
     * called.
     */
    public JTextField hostField;

    public ServerLoginDialog(JFrame parent, String protocol) {
        // The title is the protocol string followed by the translated word for wizard, for example
        // the protocol, a space, then the translation.
        super(parent, protocol + " " + StringUtil.tran("Wizard"), true);
        formPanel = new JPanel();
        userNameLabel = new JLabel();
        passwordLabel = new JLabel();
        userNameField = new JTextField();
        passwordField = new JPasswordField();
        httpsCheckBox = new JCheckBox();
        infoLabel = new JLabel();
        hostLabel = new JLabel();
        hostField = new JTextField();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        formPanel.setLayout(new GridBagLayout());
        // Button and label texts come from the strings bundle, and getString throws
        // MissingResourceException for an absent key, which would abort the constructor.
        ResourceBundle stringRes = ResourceBundle.getBundle("resources/bundle/strings");
        userNameLabel.setText(stringRes.getString("User_Name"));
        GridBagConstraints constraints;
        // Each component gets a fresh constraints object, so settings such as ipadx or gridwidth
        // from one cell never carry over into the next.
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(3, 3, 3, 3);
        formPanel.add(userNameLabel, constraints);
        passwordLabel.setText(stringRes.getString("Password"));
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(3, 3, 3, 3);
        formPanel.add(passwordLabel, constraints);
        userNameField.setColumns(15);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx adds 70 pixels of internal width to the user field, while the password field below
        // gets 120.
        constraints.ipadx = 70;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(3, 3, 3, 3);
        formPanel.add(userNameField, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.ipadx = 120;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(3, 3, 3, 3);
        formPanel.add(passwordField, constraints);
        httpsCheckBox.setSelected(true);
        httpsCheckBox.setText("HTTPS");
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        // gridwidth 2 lets the check box, and the info label below it, span both columns.
        constraints.gridwidth = 2;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(3, 3, 3, 3);
        formPanel.add(httpsCheckBox, constraints);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(3, 3, 3, 3);
        formPanel.add(infoLabel, constraints);
        hostLabel.setText(stringRes.getString("Host"));
        constraints = new GridBagConstraints();
        // The host label and field keep the default RELATIVE grid position, so GridBagLayout
        // places them after the components added before them rather than in a fixed row.
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(3, 3, 3, 3);
        formPanel.add(hostLabel, constraints);
        constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(3, 3, 3, 3);
        formPanel.add(hostField, constraints);
        getContentPane().add(formPanel, BorderLayout.CENTER);
        okButton.setText(stringRes.getString("ok"));
        okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // result is set before dispose, so it already holds OK_OPTION when the modal show
                // call returns to the caller.
                result = JOptionPane.OK_OPTION;
                dispose();
            }
        });
        buttonPanel.add(okButton);
        cancelButton.setText(stringRes.getString("cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Only disposes the dialog; result keeps its CANCEL_OPTION default.
                dispose();
            }
        });
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // pack lays out the form while the host row is still visible. The row is then hidden, and
        // setSize replaces the packed size with a fixed 500 by 200, so revealing the host later
        // does not change the dialog size.
        pack();
        setHostVisible(false);
        setSize(500, 200);
        DialogUtil.centerOnFrame(parent, this);
    }

    /**
     * Shows or hides the host label and field together, so the row never appears half shown.
     */
    public final void setHostVisible(boolean yes) {
        hostLabel.setVisible(yes);
        hostField.setVisible(yes);
    }

    public final void setUserNameLabel(String text) {
        userNameLabel.setText(text);
    }

    public final void setPasswordLabel(String text) {
        passwordLabel.setText(text);
    }

    public final String getUserName() {
        // Surrounding whitespace is trimmed from the user name, but getPassword below keeps the
        // password's characters unchanged.
        return userNameField.getText().trim();
    }

    public final String getPassword() {
        // Copies the field's char array into a new String.
        return new String(passwordField.getPassword());
    }
}
