/*
 * Shows a modal reminder of when the evaluation period ends and offers either to continue the
 * trial or to open the purchase page. The constructor lays out a 64-pixel logo on the left, a
 * read-only styled text pane in the center, and Continue and Purchase buttons at the bottom. It
 * reads the trial end time from AppState and formats it with the date format from AppSettings. It
 * then writes a bold heading and a plain paragraph into the pane and, while time remains, appends
 * the number of whole days left to the Continue button label. Continue closes the dialog; Purchase
 * opens AppState.purchaseUrl and leaves the dialog open.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import resources.bundle.StringUtil;

/**
 * Reminds the user of the evaluation period and offers to purchase a license.
 */
public final class TrialReminderDialog extends JDialog {
    private JPanel contentPanel;
    private JPanel iconPanel;
    private JLabel iconLabel;
    private JPanel messagePanel;
    private JPanel buttonPanel;
    private JScrollPane scrollPane;
    private JTextPane messageTextPane;
    private JButton continueButton;
    private JButton purchaseButton;

    public TrialReminderDialog(JFrame parent) {
        super(parent, StringUtil.tran("Evaluation Reminder"), true);
        // The CloseAction is given this dialog as its owner, and performing it disposes the
        // dialog; the reference is not kept in a field here.
        new CloseAction(this);
        contentPanel = new JPanel();
        iconPanel = new JPanel();
        iconLabel = new JLabel();
        messagePanel = new JPanel();
        scrollPane = new JScrollPane();
        messageTextPane = new JTextPane();
        buttonPanel = new JPanel();
        continueButton = new JButton();
        purchaseButton = new JButton();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        contentPanel.setLayout(new BorderLayout());
        // The 64 by 64 preferred size reserves room for the logo even when no logo icon is
        // available.
        iconLabel.setPreferredSize(new Dimension(64, 64));
        iconPanel.add(iconLabel);
        contentPanel.add(iconPanel, BorderLayout.WEST);
        messagePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        messagePanel.setLayout(new BorderLayout());
        // Removing the borders and making the pane read-only lets the message read like static
        // text inside the panel.
        scrollPane.setBorder(null);
        messageTextPane.setBorder(null);
        messageTextPane.setEditable(false);
        scrollPane.setViewportView(messageTextPane);
        messagePanel.add(scrollPane, BorderLayout.CENTER);
        contentPanel.add(messagePanel, BorderLayout.CENTER);
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        ResourceBundle stringRes = ResourceBundle.getBundle("resources/bundle/strings");
        continueButton.setText(stringRes.getString("Continue_Trial"));
        continueButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        buttonPanel.add(continueButton);
        purchaseButton.setText(stringRes.getString("Purchase_Now"));
        purchaseButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                // Opens the purchase address without closing the dialog, so the user can still
                // continue the trial afterwards.
                DialogUtil.openUrl(AppState.purchaseUrl);
            }
        });
        buttonPanel.add(purchaseButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
        {
            ImageIcon icon = (ImageIcon) AppState.logoIcon;
            if (icon != null) {
                // Sizing the label first makes getWidth and getHeight return 64, so the logo is
                // scaled to exactly 64 by 64 with smooth filtering. When there is no logo, the
                // label stays empty but keeps its space.
                iconLabel.setSize(64, 64);
                iconLabel.setIcon(new ImageIcon(icon.getImage().getScaledInstance(iconLabel.getWidth(), iconLabel.getHeight(), Image.SCALE_SMOOTH)));
            }
        }
        StyledDocument doc = (StyledDocument) messageTextPane.getDocument();
        // Two styles are defined: a bold 14-point style for the heading that carries the end date,
        // and a plain 12-point style for the body text. Both use the configured font family and
        // black text on the dialog background.
        Style normalStyle = doc.addStyle("normalStyle", null);
        StyleConstants.setItalic(normalStyle, false);
        StyleConstants.setBold(normalStyle, false);
        StyleConstants.setFontFamily(normalStyle, AppSettings.getInstance().getFontFamily());
        StyleConstants.setFontSize(normalStyle, 12);
        StyleConstants.setBackground(normalStyle, getBackground());
        StyleConstants.setForeground(normalStyle, Color.BLACK);
        Style boldStyle = doc.addStyle("boldStyle", null);
        StyleConstants.setItalic(boldStyle, false);
        StyleConstants.setBold(boldStyle, true);
        StyleConstants.setFontFamily(boldStyle, AppSettings.getInstance().getFontFamily());
        StyleConstants.setFontSize(boldStyle, 14);
        StyleConstants.setBackground(boldStyle, getBackground());
        StyleConstants.setForeground(boldStyle, Color.BLACK);
        DateFormat fmt = AppSettings.getInstance().getDateFormat();
        // Both the pane and the scroll viewport take the panel's background, so no differently
        // colored box shows around the text.
        messageTextPane.setBackground(contentPanel.getBackground());
        scrollPane.getViewport().setBackground(contentPanel.getBackground());
        // trialEndTime is used as milliseconds since the epoch, so diff is the remaining time in
        // milliseconds and becomes zero or negative once the trial has ended.
        Date date = new Date(AppState.getInstance().trialEndTime);
        long diff = (date.getTime() - System.currentTimeMillis());
        String s = StringUtil.tran("You can freely evaluate the CrossFTP Pro features until");
        s += " " + fmt.format(date) + "\n\n";
        if (diff > 0) {
            // Integer division by 86,400,000 ms per day truncates. For example, 216,000,000 ms
            // left gives 2 days, and the final partial day shows 0. When diff is zero or less, the
            // button keeps the bundle text set earlier.
            continueButton.setText(StringUtil.tran("Continue Trial") + " (" + diff / (24 * 60 * 60 * 1000) + " " + StringUtil.tran("day(s) left") + ")");
        }
        try {
            // Each insert appends at the current document length, so the bold heading comes first
            // and the plain paragraph follows it.
            doc.insertString(doc.getLength(), s, boldStyle);
            s = StringUtil.tran("Click 'Purchase Now' to buy now your CrossFTP Pro license or 'Continue Trial' to continue the evaluation. After the free evaluation period, you can continue to use the free, but feature-limited CrossFTP Foundation version.");
            doc.insertString(doc.getLength(), s, normalStyle);
        } catch (BadLocationException e) {
            // Only the message is printed, and the pane keeps whatever text was inserted before
            // the failure.
            System.out.println(e.getMessage());
        }
        purchaseButton.requestFocus();
        // The fixed 400 by 350 size replaces the packed size before the dialog is centered on
        // screen.
        setSize(400, 350);
        DialogUtil.centerOnScreen(this);
    }
}
