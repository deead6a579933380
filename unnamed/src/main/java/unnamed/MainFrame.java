/*
 * The main window: a menu bar that opens every dialog and a status line that shows the last
 * confirmed server login. It keeps the current site, named after the host of that login.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import resources.bundle.StringUtil;

/**
 * One listener serves every menu item except Register and dispatches on the untranslated command
 * string, so translations do not affect which dialog opens.
 */
public class MainFrame extends JFrame implements ActionListener
{
    JLabel statusLabel = new JLabel(StringUtil.tran("Not logged in"));
    /**
     * The SiteSettings constructor copies the global rules through GlobalSettings.getInstance, so
     * building the frame loads the global settings if they are not loaded yet.
     */
    SiteSettings site = new SiteSettings("Default Site");
    /**
     * The Register action has no icon, tooltip or key stroke and opens the registration dialog
     * each time it runs.
     */
    private Action registerAction = new BaseAction(StringUtil.tran("Register") + "...", null, null, null, "register")
    {
        public void actionPerformed(ActionEvent e)
        {
            new RegistrationDialog(MainFrame.this).setVisible(true);
        }
    };

    public MainFrame()
    {
        super("FTP Client");
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = menuBar.add(new JMenu(StringUtil.tran("File")));
        addItem(fileMenu, "Server Login", "login");
        JMenu toolsMenu = menuBar.add(new JMenu(StringUtil.tran("Tools")));
        addItem(toolsMenu, "Filters", "filters");
        addItem(toolsMenu, "Extra Allowed Hostnames", "hostnames");
        addItem(toolsMenu, "Overwrite Rules", "rules");
        addItem(toolsMenu, "Site Overwrite Rules", "siteRules");
        JMenu helpMenu = menuBar.add(new JMenu(StringUtil.tran("help")));
        helpMenu.add(new JMenuItem(registerAction));
        // Registration is read once, here, so Main sets AppState.registered before building the
        // frame. Later changes to the flag do not re-enable or disable the item by themselves.
        registerAction.setEnabled(!AppState.getInstance().registered);
        setJMenuBar(menuBar);
        statusLabel.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        getContentPane().add(statusLabel, BorderLayout.SOUTH);
        setSize(640, 480);
        // Centering comes after setSize because placement uses the window's current size.
        DialogUtil.centerOnScreen(this);
    }

    private void addItem(JMenu menu, String text, String command)
    {
        // The visible text is translated and ends in "...", while the command keeps the fixed key
        // that actionPerformed compares against.
        JMenuItem item = menu.add(StringUtil.tran(text) + "...");
        item.setActionCommand(command);
        item.addActionListener(this);
    }

    public Action getRegisterAction()
    {
        return registerAction;
    }

    public void actionPerformed(ActionEvent e)
    {
        // A command that matches none of the branches does nothing.
        String command = e.getActionCommand();
        if (command.equals("login"))
        {
            ServerLoginDialog dialog = new ServerLoginDialog(this, "WebDAV");
            dialog.setHostVisible(true);
            dialog.setVisible(true);
            // The result is read once setVisible returns, so the status line and site change only
            // when the dialog reports OK.
            if (dialog.result == JOptionPane.OK_OPTION)
            {
                String host = dialog.hostField.getText().trim();
                statusLabel.setText(dialog.getUserName() + "@" + host
                        + (dialog.httpsCheckBox.isSelected() ? " (HTTPS)" : " (HTTP)"));
                // A fresh site copies the global rules again, so site rules edited for the
                // previous site are dropped on each confirmed login.
                site = new SiteSettings(host);
            }
        }
        else if (command.equals("filters") || command.equals("hostnames"))
        {
            // Index 0 opens the filter lists and 1 opens the extra allowed hostnames, which
            // FilterDialogTest expects as a single tab.
            new FilterDialog(this, command.equals("filters") ? 0 : 1).setVisible(true);
        }
        else if (command.equals("rules"))
        {
            new SiteOverwriteRulesDialog(this, true, null).setVisible(true);
        }
        else if (command.equals("siteRules"))
        {
            SiteOverwriteRulesDialog dialog = new SiteOverwriteRulesDialog(this, true, site);
            dialog.setVisible(true);
            // Rules go back into the site only when the dialog reports a change. The site lives
            // only in memory, since SiteSettings has no save.
            if (dialog.isModified())
            {
                dialog.saveSiteSettings(site);
            }
        }
    }
}
