/*
 * Shows a modal editor for overwrite rules: a grid with the rows Smaller, Same and Larger against
 * four transfer columns, plus a metadata choice. There is one tab for the global rules and, when a
 * site is given, a second tab for that site. Each grid is a JTable backed by a RuleTableModel,
 * which holds the choices as display strings, and edited through a RuleCellEditor that uses one
 * combo box per cell. Stored settings are integer indexes into Application.overwriteOptions: the
 * model turns indexes into strings on load, and okButton_actionPerformed and saveSiteSettings turn
 * strings back into indexes by linear search. On OK the global rules are written and saved only
 * when they changed, while site changes only set the modified flag; saveSiteSettings, called
 * separately, copies the site tab into a SiteSettings.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import resources.bundle.StringUtil;

/**
 * Modal dialog whose package-private fields are read by RuleCellEditor (site) and whose
 * package-private handlers are called by the action adapter classes below.
 */
public class SiteOverwriteRulesDialog extends JDialog
{
    private static final Log LOG = LogFactory.getLog(SiteOverwriteRulesDialog.class);
    /**
     * Header of both rule tables; column 0 holds the row labels, so rule column c maps to index
     * c-1 in RuleTableModel.values and in the stored int[3][4] rules.
     */
    public static final String[] columnNames = {
                                               StringUtil.tran("Destination"),
                                               StringUtil.tran("Downloading"),
                                               StringUtil.tran("Uploading"),
                                               StringUtil.tran("Local to Local"),
                                               StringUtil.tran("Fxp Site to Site")};
    /**
     * One label per rule row; its length sets the table's row count and matches the first
     * dimension of the rules arrays, 3.
     */
    public static final String[] rowNames = {
                                            StringUtil.tran("Smaller"),
                                            StringUtil.tran("Same"),
                                            StringUtil.tran("Larger")};
    /**
     * Site being edited, or null when only the global rules are shown; RuleCellEditor reads it to
     * pick the allowed options.
     */
    SiteSettings site = null;
    /**
     * Set by okButton_actionPerformed when the site tab differs from the site, and cleared by
     * saveSiteSettings.
     */
    boolean modified = false;
    /**
     * Shared by the cancel button and the key bindings on both tables; each use disposes the
     * dialog.
     */
    private CancelAction cancelAction = new CancelAction(this);

    private JButton cancelButton;
    private JButton okButton;
    JCheckBox globalUseCheckBox;
    JCheckBox siteUseCheckBox;
    JComboBox globalMetadataCombo;
    JComboBox siteMetadataCombo;
    private JLabel globalMetadataLabel;
    private JLabel siteMetadataLabel;
    private JPanel buttonPanel;
    private JPanel globalPanel;
    private JPanel globalMetadataPanel;
    private JPanel sitePanel;
    private JPanel siteMetadataPanel;
    private JScrollPane globalScrollPane;
    private JScrollPane siteScrollPane;
    private JTabbedPane tabs;
    JTable globalTable;
    JTable siteTable;

    public SiteOverwriteRulesDialog(Frame parent, boolean modal, SiteSettings site)
    {
        // The third argument true makes the dialog modal.
        super(parent, StringUtil.tran("Site Overwrite Rules"), true);
        this.site = site;
        tabs = new JTabbedPane();
        globalPanel = new JPanel();
        globalUseCheckBox = new JCheckBox();
        globalScrollPane = new JScrollPane();
        globalTable = new JTable();
        globalMetadataPanel = new JPanel();
        globalMetadataLabel = new JLabel();
        globalMetadataCombo = new JComboBox();
        sitePanel = new JPanel();
        siteUseCheckBox = new JCheckBox();
        siteScrollPane = new JScrollPane();
        siteTable = new JTable();
        siteMetadataPanel = new JPanel();
        siteMetadataLabel = new JLabel();
        siteMetadataCombo = new JComboBox();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        globalPanel.setLayout(new BorderLayout());

        // The global checkbox is display only: it is disabled here and mirrors the site checkbox
        // elsewhere.
        globalUseCheckBox.setSelected(true);
        globalUseCheckBox.setText(ResourceBundle.getBundle("resources/bundle/strings").
                                  getString("Use_Global_Setting"));
        globalUseCheckBox.setEnabled(false);
        globalUseCheckBox.setMargin(new Insets(0, 0, 0, 0));
        globalPanel.add(globalUseCheckBox, BorderLayout.NORTH);

        globalScrollPane.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        globalScrollPane.setPreferredSize(new Dimension(350, 150));
        globalTable.setBackground(GlobalSettings.getInstance().getTableBackground());
        // The global model is built with siteMode false, so all four rule columns are editable;
        // the editor gets globalMode true, which filters options as for an FTP site.
        globalTable.setModel(new RuleTableModel(this, GlobalSettings.getInstance().getOverwriteRules(), false));
        globalTable.setDefaultEditor(String.class, new RuleCellEditor(this, true));
        globalTable.getTableHeader().setReorderingAllowed(false);
        globalScrollPane.setViewportView(globalTable);
        globalPanel.add(globalScrollPane, BorderLayout.CENTER);

        globalMetadataPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        globalMetadataLabel.setText(ResourceBundle.getBundle("resources/bundle/strings").
                                    getString("Metadata"));
        globalMetadataPanel.add(globalMetadataLabel);

        globalMetadataPanel.add(globalMetadataCombo);

        globalPanel.add(globalMetadataPanel, BorderLayout.SOUTH);

        tabs.addTab(ResourceBundle.getBundle("resources/bundle/strings").
                    getString("Global"), globalPanel);

        sitePanel.setLayout(new BorderLayout());

        siteUseCheckBox.setSelected(true);
        siteUseCheckBox.setText(ResourceBundle.getBundle("resources/bundle/strings").
                                getString("Use_Global_Setting"));
        siteUseCheckBox.setMargin(new Insets(0, 0, 0, 0));
        siteUseCheckBox.addActionListener(new SiteOverwriteRulesDialog_siteUseCheckBox_actionAdapter(this));
        sitePanel.add(siteUseCheckBox, BorderLayout.NORTH);

        siteScrollPane.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        siteTable.setBackground(GlobalSettings.getInstance().getTableBackground());

        // Without a site the site table is seeded with the global rules; that tab is removed again
        // in initializeState.
        siteTable.setModel(new RuleTableModel(this,
                                              site != null ? site.getOverwriteRules() : GlobalSettings.getInstance().getOverwriteRules(),
                                              true));

        // globalMode false makes the editor filter options by the site's type.
        siteTable.setDefaultEditor(String.class, new RuleCellEditor(this, false));
        siteTable.getTableHeader().setReorderingAllowed(false);
        siteScrollPane.setViewportView(siteTable);
        sitePanel.add(siteScrollPane, BorderLayout.CENTER);

        siteMetadataPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        siteMetadataLabel.setText(ResourceBundle.getBundle("resources/bundle/strings").
                                  getString("Metadata"));
        siteMetadataPanel.add(siteMetadataLabel);
        siteMetadataPanel.add(siteMetadataCombo);

        sitePanel.add(siteMetadataPanel, BorderLayout.PAGE_END);

        // Tab title is the localized Site label, a colon and the site name, or nothing after the
        // colon when no site is given.
        tabs.addTab(ResourceBundle.getBundle("resources/bundle/strings").
                    getString("Site") + ":" + (this.site != null ? this.site.getName() : ""),
                    sitePanel);

        getContentPane().add(tabs, BorderLayout.CENTER);

        okButton.setText(ResourceBundle.getBundle("resources/bundle/strings").
                         getString("ok"));
        okButton.addActionListener(new SiteOverwriteRulesDialog_okButton_actionAdapter(this));
        buttonPanel.add(okButton);

        // The action supplies the button's text; the listener added next also disposes the dialog.
        cancelButton.setAction(cancelAction);
        cancelButton.addActionListener(new SiteOverwriteRulesDialog_cancelButton_actionAdapter(this));
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
        // Replaces the packed size with a fixed 450 by 290.
        this.setSize(450, 290);
        initializeState();
    }

    /**
     * Applies borders, fonts and backgrounds, fills both metadata combos, and sets the checkboxes,
     * enabled state, selected tab and metadata selections from the site; with no site it drops the
     * site tab.
     */
    private void initializeState()
    {
        // Binds cancelAction on both tables while focus is inside them, so its key still works
        // when a table has focus.
        BaseAction.registerKeyAction(globalTable, cancelAction, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        BaseAction.registerKeyAction(siteTable, cancelAction, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // One lowered bevel built from the current look and feel's toolbar colours, shared by both
        // scroll panes.
        Border bevel = new BevelBorder(BevelBorder.LOWERED,
                                    UIManager.getColor("ToolBar.highlight"),
                                    UIManager.getColor("ToolBar.background"),
                                    UIManager.getColor("ToolBar.darkShadow"),
                                    UIManager.getColor("ToolBar.shadow"));
        globalScrollPane.setComponentOrientation(Application.getInstance().getMainFrame().getComponentOrientation());
        globalScrollPane.getViewport().setBackground(GlobalSettings.getInstance().getTableBackground());
        globalScrollPane.setBorder(bevel);
        // widens the first column of the global table once the viewport has its size
        globalScrollPane.addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                JScrollPane scroll = (JScrollPane) e.getComponent();
                TableColumn col = globalTable.getColumnModel().getColumn(0);
                int sizeWidth = globalTable.getPreferredSize().width;
                // Example: a table preferred width of 300 and a viewport of 340 add 40 to column 0
                // so the table fills the viewport; when the table is already wider nothing
                // changes.
                int paneWidth = scroll.getViewport().getSize().width;
                if (sizeWidth < paneWidth)
                {
                    col.setPreferredWidth(col.getPreferredWidth() + paneWidth - sizeWidth);
                }
                // Removing the listener makes the adjustment run only on the first resize, not on
                // each later resize of the dialog.
                scroll.removeComponentListener(this);
            }
        });

        globalTable.setFont(GlobalSettings.getInstance().getTableFont());
        siteTable.setFont(GlobalSettings.getInstance().getTableFont());
        siteScrollPane.setComponentOrientation(Application.getInstance().getMainFrame().getComponentOrientation());
        siteScrollPane.getViewport().setBackground(GlobalSettings.getInstance().getTableBackground());
        siteScrollPane.setBorder(bevel);
        // Same one-time widening, triggered by the site tab's own scroll pane.
        siteScrollPane.addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                JScrollPane scroll = (JScrollPane) e.getComponent();
                TableColumn col = siteTable.getColumnModel().getColumn(0);
                int sizeWidth = siteTable.getPreferredSize().width;
                int paneWidth = scroll.getViewport().getSize().width;
                if (sizeWidth < paneWidth)
                {
                    col.setPreferredWidth(col.getPreferredWidth() + paneWidth - sizeWidth);
                }
                scroll.removeComponentListener(this);
            }
        });
        // Offers each option that isOverwriteOptionAllowed accepts for the metadata column; both
        // combos get the same list in the same order.
        for (int index = 0; index < Application.overwriteOptions.length; index++)
        {
            if (!Application.isOverwriteOptionAllowed(0, Application.METADATA_COLUMN, 0, index))
            {
                continue;
            }
            String str = Application.overwriteOptions[index];
            globalMetadataCombo.addItem(str);
            siteMetadataCombo.addItem(str);
        }
        globalMetadataCombo.setSelectedItem(Application.overwriteOptions[GlobalSettings.getInstance().getOverwriteMetadata()]);
        // Both checkboxes start from the site's flag, the site table and metadata combo are
        // disabled while global rules are used, and the tab that applies is shown first.
        if (site != null)
        {
            siteUseCheckBox.setSelected(site.isUseGlobalOverwriteRules());
            globalUseCheckBox.setSelected(site.isUseGlobalOverwriteRules());
            siteTable.setEnabled(!site.isUseGlobalOverwriteRules());
            siteMetadataCombo.setEnabled(!site.isUseGlobalOverwriteRules());
            if (site.isUseGlobalOverwriteRules())
            {
                tabs.setSelectedIndex(0);
            }
            else
            {
                tabs.setSelectedIndex(1);
            }
            // Selections are made by display string, so the stored index must lie within
            // overwriteOptions.
            siteMetadataCombo.setSelectedItem(Application.overwriteOptions
                    [site.getOverwriteMetadata()]);
        }
        else
        {
            // Without a site only the global tab remains.
            tabs.remove(1);
        }
    }

    /**
     * Commits any cell being edited before the table is disabled so the edit is kept, then mirrors
     * the state to the global checkbox and enables the site table and metadata combo only when
     * global rules are not used.
     */
    final void siteUseCheckBox_actionPerformed(ActionEvent e)
    {
        if (siteTable.isEditing())
        {
            siteTable.getCellEditor().stopCellEditing();
        }
        globalUseCheckBox.setSelected(siteUseCheckBox.isSelected());
        siteTable.setEnabled(!siteUseCheckBox.isSelected());
        siteMetadataCombo.setEnabled(!siteUseCheckBox.isSelected());
    }

    final void cancelButton_actionPerformed(ActionEvent e)
    {
        // Closes without writing anything to GlobalSettings or to the site.
        dispose();
    }

    /**
     * Marks the site tab as modified when it differs from the site, writes and saves the global
     * rules and metadata only when they differ from GlobalSettings, then closes; the site itself
     * is written only by saveSiteSettings.
     */
    final void okButton_actionPerformed(ActionEvent e)
    {
        // differsFrom also commits a pending site cell edit, so that edit is counted.
        if (site != null && differsFrom(site))
        {
            modified = true;
        }

        // A pending global cell edit must be committed before its value is read from the model.
        if (globalTable.isEditing())
        {
            globalTable.getCellEditor().stopCellEditing();
        }
        RuleTableModel ruleTable = (RuleTableModel)globalTable.getModel();
        boolean differs = false;
        // Compares each cell string with the string for the stored index and stops at the first
        // difference.
        for (int i = 0; i < ruleTable.values.length; i++)
        {
            for (int j = 0; j < ruleTable.values[0].length; j++)
            {
                if (!ruleTable.values[i][j].equals(Application.overwriteOptions
                                                   [GlobalSettings.getInstance().getOverwriteRules()
                                                   [i][j]]))
                {
                    differs = true;
                    break;
                }
            }
            if (differs)
            {
                break;
            }
        }
        // A changed metadata choice alone is enough to trigger a save.
        differs = differs ||
                  !Application.overwriteOptions[GlobalSettings.getInstance().getOverwriteMetadata()].equals(globalMetadataCombo.
                getSelectedItem());
        if (differs)
        {
            // Strings are mapped back to indexes by linear search; a cell whose string is not
            // found keeps the array's default 0. Example: a cell showing overwriteOptions[2]
            // stores 2.
            int rules[][] = new int[3][4];
            String[][] values = ruleTable.values;
            for (int i = 0; i < values.length; i++)
            {
                for (int j = 0; j < values[0].length; j++)
                {
                    for (int k = 0; k < Application.overwriteOptions.length; k++)
                    {
                        if (Application.overwriteOptions[k].equals(values[i][j]))
                        {
                            rules[i][j] = k;
                            break;
                        }
                    }
                }
            }
            GlobalSettings.getInstance().setOverwriteRules(rules);
            String metadata = (String) globalMetadataCombo.
                    getSelectedItem();
            // If the selected item matches no option, the stored metadata is left unchanged.
            for (int i = 0; i < Application.overwriteOptions.length; i++)
            {
                if (Application.overwriteOptions[i].equals(metadata))
                {
                    GlobalSettings.getInstance().setOverwriteMetadata(i);
                    break;
                }
            }
            // Saved once, after both the rules and the metadata are set.
            GlobalSettings.getInstance().save();
        }
        dispose();
    }



    /**
     * Copies the site tab into aSite: the use-global flag, the 3-by-4 rules as indexes and the
     * metadata index, then clears modified. It does not save aSite, and the local-to-local values
     * written are the ones loaded into the model, since that column is read-only for a site.
     */
    public final void saveSiteSettings(SiteSettings aSite)
    {
        //nur bei den sites
        aSite.setUseGlobalOverwriteRules(siteUseCheckBox.isSelected());
        // Strings not found leave 0, as in okButton_actionPerformed.
        int rules[][] = new int[3][4];
        RuleTableModel ruleTable = (RuleTableModel)siteTable.getModel();
        String[][] values = ruleTable.values;
        for (int i = 0; i < values.length; i++)
        {
            for (int j = 0; j < values[0].length; j++)
            {
                for (int k = 0; k < Application.overwriteOptions.length; k++)
                {
                    if (Application.overwriteOptions[k].equals(values[i][j]))
                    {
                        rules[i][j] = k;
                        break;
                    }
                }
            }
        }
        aSite.setOverwriteRules(rules);
        String metadata = (String) siteMetadataCombo.getSelectedItem();
        for (int i = 0; i < Application.overwriteOptions.length; i++)
        {
            if (Application.overwriteOptions[i].equals(metadata))
            {
                aSite.setOverwriteMetadata(i);
                break;
            }
        }
        modified = false;
    }

    /**
     * Returns true when the site checkbox, any compared rule cell or the metadata choice differs
     * from aSite; a pending cell edit is committed first so it is included, and checking stops at
     * the first difference.
     */
    public final boolean differsFrom(SiteSettings aSite)
    {
        if (siteTable.isEditing())
        {
            siteTable.getCellEditor().stopCellEditing();
        }
        // A changed use-global flag alone counts as a difference.
        if (siteUseCheckBox.isSelected() != aSite.isUseGlobalOverwriteRules())
        {
            return true;
        }
        RuleTableModel ruleTable = (RuleTableModel)siteTable.getModel();
        String[][] values = ruleTable.values;
        for (int i = 0; i < values.length; i++)
        {
            for (int j = 0; j < values[0].length; j++)
            {
                // the local-to-local column is not compared
                if (j != 2 &&
                    !values[i][j].equals(Application.overwriteOptions
                                         [aSite.getOverwriteRules()[i][j]]))
                {
                    return true;
                }
            }
        }
        // Reached only when the flag and all compared cells match, so the metadata choice decides
        // the result.
        return !Application.overwriteOptions[aSite.getOverwriteMetadata()].equals(siteMetadataCombo.getSelectedItem());
    }

    /**
     * False until OK finds site changes, and false again after saveSiteSettings.
     */
    public final boolean isModified()
    {
        return modified;
    }

}

/**
 * Routes the site checkbox's action events to the dialog's package-private handler.
 */
class SiteOverwriteRulesDialog_siteUseCheckBox_actionAdapter implements java.awt.event.ActionListener
{

    private SiteOverwriteRulesDialog adaptee;

    SiteOverwriteRulesDialog_siteUseCheckBox_actionAdapter(SiteOverwriteRulesDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.siteUseCheckBox_actionPerformed(e);
    }

}

/**
 * Routes OK button clicks to okButton_actionPerformed.
 */
class SiteOverwriteRulesDialog_okButton_actionAdapter implements java.awt.event.ActionListener
{

    private SiteOverwriteRulesDialog adaptee;

    SiteOverwriteRulesDialog_okButton_actionAdapter(SiteOverwriteRulesDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.okButton_actionPerformed(e);
    }
}

/**
 * Routes cancel button clicks to cancelButton_actionPerformed, in addition to the button's own
 * cancelAction.
 */
class SiteOverwriteRulesDialog_cancelButton_actionAdapter implements java.awt.event.ActionListener
{

    private SiteOverwriteRulesDialog adaptee;

    SiteOverwriteRulesDialog_cancelButton_actionAdapter(SiteOverwriteRulesDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cancelButton_actionPerformed(e);
    }
}
