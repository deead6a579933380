/*
 * Shows a modal dialog where the user types or pastes a registration code, alongside explanatory
 * text about paying or continuing to evaluate. The upper area is a read-only styled pane with bold
 * headings and smaller plain paragraphs. The lower area holds the code field, a paste button, and
 * the Purchase, OK and Cancel buttons. OK normalizes the code, checks its characters and runs
 * LicenseKeyValidator. On success it marks AppState as registered, saves the code through
 * AppSettings, thanks the user and closes. On any failure it shows a single error message and
 * stays open.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import resources.bundle.StringUtil;

/**
 * Registration dialog
 */
public class RegistrationDialog extends JDialog {
    /**
     * Used only to log a failure while filling the explanatory text pane.
     */
    private static Log log = LogFactory.getLog(RegistrationDialog.class);

    private JPanel contentPanel, inputPanel, buttonPanel, statusPanel;
    private JLabel codeLabel;
    private JScrollPane codeScrollPane;
    /**
     * Package-private and shared by the paste button and the OK handler; line wrap keeps long
     * codes inside the 3 rows of 20 columns.
     */
    JTextArea codeArea;
    private JButton purchaseButton, okButton, cancelButton, pasteButton;
    private JTextPane statusPane;

    public RegistrationDialog(JFrame parent) {
        super(parent, StringUtil.tran("Evaluate") + "/" + StringUtil.tran("Register as CrossFTP Pro"), true);
        contentPanel = new JPanel();
        inputPanel = new JPanel();
        codeLabel = new JLabel();
        codeScrollPane = new JScrollPane();
        codeArea = new JTextArea();
        pasteButton = new JButton();
        buttonPanel = new JPanel();
        purchaseButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();
        statusPanel = new JPanel();
        statusPane = new JTextPane();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        contentPanel.setLayout(new BorderLayout());
        inputPanel.setLayout(new GridBagLayout());
        codeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ResourceBundle stringRes = ResourceBundle.getBundle("resources/bundle/strings");
        codeLabel.setText(stringRes.getString("Registration_Code"));
        {
            GridBagConstraints c = new GridBagConstraints();
            // The label spans both columns of the first row, above the code area and the paste
            // button.
            c.gridwidth = 2;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new Insets(3, 3, 3, 3);
            inputPanel.add(codeLabel, c);
        }
        codeArea.setColumns(20);
        codeArea.setLineWrap(true);
        codeArea.setRows(3);
        codeScrollPane.setViewportView(codeArea);
        {
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 1;
            c.insets = new Insets(3, 3, 3, 3);
            inputPanel.add(codeScrollPane, c);
        }
        pasteButton.setText(stringRes.getString("Paste_from_Clipboard"));
        pasteButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Inserts the clipboard text into the code area at the caret, replacing any
                // selection.
                codeArea.paste();
            }
        });
        {
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 1;
            c.gridy = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            inputPanel.add(pasteButton, c);
        }
        contentPanel.add(inputPanel, BorderLayout.CENTER);
        purchaseButton.setText(stringRes.getString("Purchase_Now"));
        purchaseButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                DialogUtil.openUrl(AppState.purchaseUrl);
            }
        });
        buttonPanel.add(purchaseButton);
        okButton.setText(stringRes.getString("ok"));
        okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                boolean hasInvalidCharacter = false;
                String errorMsg = StringUtil.tran("The_registration_code_is_not_correct") + "!";
                String code = codeArea.getText();
                // Only newlines, tabs and spaces are removed, so "AB12 CD\n34" becomes "AB12CD34".
                // Any other whitespace, such as a carriage return, is kept and fails the character
                // check below.
                code = code.replaceAll("\n", "").replaceAll("\t", "").replaceAll(" ", "");
                // The loop stops at the first character that is not a letter or digit.
                // Character.isLetterOrDigit also accepts non-ASCII letters and digits, and an
                // empty code passes the loop and goes straight to the validator.
                for (int i = 0; i < code.length(); ++i) {
                    if (!Character.isLetterOrDigit(code.charAt(i))) {
                        hasInvalidCharacter = true;
                        break;
                    }
                }
                try {
                    // Short-circuiting means the validator runs only on codes whose characters all
                    // passed, and both failures show the same message.
                    if (hasInvalidCharacter || !LicenseKeyValidator.isValid(code)) {
                        JOptionPane.showMessageDialog(RegistrationDialog.this, errorMsg);
                        return;
                    }
                    // These steps run in order inside the try. An exception from any of them,
                    // including save, goes to the catch below, which shows the error message and
                    // keeps the dialog open, with the steps that already ran left applied.
                    AppState.getInstance().registered = true;
                    AppSettings.getInstance().setRegistrationCode(code);
                    AppSettings.getInstance().setRegisteredVersion("1.91.4");
                    AppSettings.getInstance().save();
                    // The greeting inserts AppState's userName into the Dear_someone pattern,
                    // followed by the thank-you line.
                    JOptionPane.showMessageDialog(RegistrationDialog.this, StringUtil.format("Dear_someone", new Object[]{AppState.getInstance().userName}) + ":\n" + StringUtil.tran("Thank_you_for_the_registration"));
                    AppState.getInstance().getMainFrame().getRegisterAction().setEnabled(AppState.getInstance().getMainFrame().getRegisterAction().isEnabled());
                } catch (Exception ex) {
                    // Any exception, whether from validation or from storing the code, gets the
                    // same invalid-code message, and the dialog stays open.
                    JOptionPane.showMessageDialog(RegistrationDialog.this, errorMsg);
                    return;
                }
                // Reached only when validation and saving both finish without an exception.
                RegistrationDialog.this.dispose();
            }
        });
        buttonPanel.add(okButton);
        cancelButton.setText(stringRes.getString("cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        buttonPanel.add(cancelButton);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        // The buttons and code input sit in the south region, and the status pane is in the
        // center, so the explanatory text takes any extra height from the fixed dialog size.
        getContentPane().add(contentPanel, BorderLayout.SOUTH);
        statusPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        statusPanel.setLayout(new BorderLayout());
        statusPane.setEditable(false);
        statusPanel.add(statusPane, BorderLayout.CENTER);
        getContentPane().add(statusPanel, BorderLayout.CENTER);
        pack();
        // Attaches a context-menu listener to the code area.
        codeArea.addMouseListener(new TextContextMenuListener(codeArea));
        DialogUtil.styleButton(pasteButton);
        // The pane and the style background copy the OK button's background, so the text blends
        // with the dialog instead of showing a white box.
        statusPane.setBackground(okButton.getBackground());
        StyledDocument doc = (StyledDocument) statusPane.getDocument();
        Style statusPaneStyle = doc.addStyle("statusPaneStyle", null);
        StyleConstants.setItalic(statusPaneStyle, false);
        StyleConstants.setBold(statusPaneStyle, true);
        StyleConstants.setFontFamily(statusPaneStyle, AppSettings.getInstance().getFontFamily());
        StyleConstants.setFontSize(statusPaneStyle, 12);
        StyleConstants.setBackground(statusPaneStyle, okButton.getBackground());
        StyleConstants.setForeground(statusPaneStyle, Color.BLACK);
        // normalStyle inherits the family, the colors and non-italic from statusPaneStyle, and
        // overrides only bold (off) and size (11 instead of 12).
        Style normalStyle = doc.addStyle("normalStyle", statusPaneStyle);
        StyleConstants.setBold(normalStyle, false);
        StyleConstants.setFontSize(normalStyle, 11);

        // The text is built as a bold heading, a newline, the long paragraph, three newlines, a
        // second bold heading, then a paragraph that quotes purchaseButton's current text, so the
        // instructions name the button by its localized label.
        try {
            String s = StringUtil.tran("If you paid the registration fee") + ":";
            doc.insertString(doc.getLength(), s, statusPaneStyle);
            doc.insertString(doc.getLength(), "\n", normalStyle);
            s = StringUtil.tran("If_you_paid_the_registration_fee_long");
            doc.insertString(doc.getLength(), s, normalStyle);
            doc.insertString(doc.getLength(), "\n\n\n", normalStyle);
            s = StringUtil.tran("If_you_have_not_yet_paid_the_registration_fee") + ":";
            doc.insertString(doc.getLength(), s, statusPaneStyle);
            doc.insertString(doc.getLength(), "\n", normalStyle);
            s = StringUtil.tran("You_can_still_use_CrossFTP_for_free") + " \"" + purchaseButton.getText() + "\". ";
            s += StringUtil.tran("All Pro functions will become available after registration");
            doc.insertString(doc.getLength(), s, normalStyle);
        } catch (BadLocationException e) {
            // Logs the exception; the pane keeps the text inserted before the failure.
            log.error(e);
        }

        purchaseButton.requestFocus();
        // A fixed 450 by 350 size replaces the packed size before the dialog is centered on
        // screen.
        setSize(450, 350);
        DialogUtil.centerOnScreen(this);
    }
}
