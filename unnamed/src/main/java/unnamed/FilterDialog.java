/*
 * Shows a modal dialog whose tabs each edit one list from FilterSettings through a
 * FilterListPanel, in one of two modes fixed at construction. Mode 0 shows five tabs (ASCII,
 * priority by extension, skip by extension, skip by files and skip by directories), and mode 1
 * shows a single tab of extra allowed hostnames. Both modes reload FilterSettings before the
 * panels are built, so each panel starts from the stored list. OK copies each panel's items back
 * through the matching static setter, saves once and closes, while Cancel closes without writing.
 * Help opens a page section chosen by the mode and, in mode 0, by the selected tab.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import resources.bundle.StringUtil;

public class FilterDialog extends JDialog
{
    private static final Log LOG = LogFactory.getLog(FilterDialog.class);
    /**
     * Panels for mode 0; they stay null in mode 1.
     */
    FilterListPanel autoPanel = null;
    FilterListPanel priorityPanel = null;
    FilterListPanel skipExtensionPanel = null;
    FilterListPanel skipDirectoriesPanel = null;
    FilterListPanel skipFilesPanel = null;
    /**
     * Built only in mode 1.
     */
    FilterListPanel hostnamesPanel = null;
    /**
     * 0 for the transfer filters, 1 for the hostname list; any other value leaves the dialog
     * without tabs and makes OK do nothing.
     */
    int mode = 0;
    private EscapeKeyAction escapeAction = new EscapeKeyAction(this);

    private JButton helpButton;
    private JButton cancelButton;
    private JButton okButton;
    private JPanel buttonPanel;
    JTabbedPane tabbedPane;

    public FilterDialog(JFrame parent, int dialogMode)
    {
        super(parent, StringUtil.tran("Filters"), true);
        this.mode = dialogMode;
        tabbedPane = new JTabbedPane();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();

        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        // pack runs before the tabs are added, so this fixed preferred size is what sizes the
        // dialog.
        tabbedPane.setPreferredSize(new Dimension(450, 300));
        getContentPane().add(tabbedPane, BorderLayout.CENTER);

        okButton.setText(ResourceBundle.getBundle("resources/bundle/strings").
                         getString("ok"));
        okButton.addActionListener(new FilterDialog_okButton_actionAdapter(this));
        buttonPanel.add(okButton);

        cancelButton.setText(ResourceBundle.getBundle("resources/bundle/strings").
                             getString("cancel"));
        cancelButton.addActionListener(new FilterDialog_cancelButton_actionAdapter(this));
        buttonPanel.add(cancelButton);

        helpButton.setText(ResourceBundle.getBundle("resources/bundle/strings").
                           getString("help"));
        helpButton.addActionListener(new FilterDialog_helpButton_actionAdapter(this));
        buttonPanel.add(helpButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();

        if (mode == 0)
        {
            // Reloads the stored filters before the panels read them.
            FilterSettings.load();
            autoPanel = new FilterListPanel(FilterSettings.getAsciiList(), null,
                    StringUtil.tran("In auto mode all files"));
            priorityPanel = new FilterListPanel(FilterSettings.getPriorityList(),
                    null, StringUtil.tran("Transfer the files with higher priority"));
            skipExtensionPanel = new FilterListPanel(FilterSettings.getSkipExtensionList(), null,
                    StringUtil.tran("Skip the files in transfer when"));
            // The two regex lists get a pattern label as second argument, while the extension
            // lists pass null.
            skipFilesPanel = new FilterListPanel(FilterSettings.getSkipFileList(),
                    StringUtil.tran("Pattern in RegEx"),
                    StringUtil.tran("Skip the files with pattern"));
            skipDirectoriesPanel = new FilterListPanel(FilterSettings.getSkipDirectoryList(),
                    StringUtil.tran("Pattern in RegEx"),
                    StringUtil.tran("Skip the directories with pattern"));

            // Tab order fixes the help anchors: the tab at index n opens section 2_7_(n+1).
            tabbedPane.add("ASCII", autoPanel);
            tabbedPane.add(StringUtil.tran("Priority by Extension"), priorityPanel);
            tabbedPane.add(StringUtil.tran("Skip by Extension"), skipExtensionPanel);
            tabbedPane.add(StringUtil.tran("Skip by Files"), skipFilesPanel);
            tabbedPane.add(StringUtil.tran("Skip by Directories"), skipDirectoriesPanel);
        }
        else if (mode == 1)
        {
            FilterSettings.load();
            List hostnames = FilterSettings.getAllowedHostnames();
            hostnamesPanel = new FilterListPanel(hostnames,
                    StringUtil.tran("Hostname"),
                                                 StringUtil.tran("You can specify which hostnames are allowed to access when they do not match their server certification's CN"));
            tabbedPane.add(StringUtil.tran("Extra Allowed Hostnames"), hostnamesPanel);
        }

        JRootPane rootPane = getRootPane();
        // Registered on the root pane for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the escape action
        // fires from any focused child.
        BaseAction.registerKeyAction(rootPane, escapeAction, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        UiUtil.centerOnParent(parent, this);
    }

    /**
     * Writes every panel's items back for the current mode, saves FilterSettings once after all
     * setters, then closes; for any other mode it neither saves nor closes.
     */
    final void okButton_actionPerformed(ActionEvent e)
    {
        if (mode == 0)
        {
            FilterSettings.setAsciiList(autoPanel.getItems());
            FilterSettings.setPriorityList(priorityPanel.getItems());
            FilterSettings.setSkipExtensionList(skipExtensionPanel.getItems());
            FilterSettings.setSkipFileList(skipFilesPanel.getItems());
            FilterSettings.setSkipDirectoryList(skipDirectoriesPanel.getItems());
            // A single save after all five lists are set.
            FilterSettings.getInstance().save();
            dispose();
        }
        else if (mode == 1)
        {
            FilterSettings.setAllowedHostnames(hostnamesPanel.getItems());
            FilterSettings.getInstance().save();
            dispose();
        }
    }

    final void cancelButton_actionPerformed(ActionEvent e)
    {
        dispose();
    }

    /**
     * Example: in mode 0 with the Skip by Files tab (index 3) selected, the anchor is #2_7_4; mode
     * 1 always uses #2_13.
     */
    final void helpButton_actionPerformed(ActionEvent e)
    {
        if (mode == 0)
        {
            UiUtil.showHelp(Application.helpPage +
                                   "#2_7_" +
                                   (tabbedPane.getSelectedIndex() + 1));
        }
        else if (mode == 1)
        {
            UiUtil.showHelp(Application.helpPage + "#2_13");
        }
    }
}

/**
 * Routes cancel button clicks to the dialog's handler.
 */
class FilterDialog_cancelButton_actionAdapter implements java.awt.event.ActionListener
{

    private FilterDialog adaptee;

    FilterDialog_cancelButton_actionAdapter(FilterDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cancelButton_actionPerformed(e);
    }
}

/**
 * Routes OK button clicks to okButton_actionPerformed.
 */
class FilterDialog_okButton_actionAdapter implements java.awt.event.ActionListener
{

    private FilterDialog adaptee;

    FilterDialog_okButton_actionAdapter(FilterDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.okButton_actionPerformed(e);
    }
}

/**
 * Routes help button clicks to helpButton_actionPerformed.
 */
class FilterDialog_helpButton_actionAdapter implements java.awt.event.ActionListener
{

    private FilterDialog adaptee;

    FilterDialog_helpButton_actionAdapter(FilterDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.helpButton_actionPerformed(e);
    }

}
