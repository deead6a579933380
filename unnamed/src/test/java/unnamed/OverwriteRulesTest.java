/*
 * Covers the overwrite rules dialog in its global form and its site form. Cells are edited through
 * their combo editors, and the tests check that OK stores the choices while Cancel drops them. The
 * global test restarts the program and also reloads GlobalSettings from disk to see what was
 * saved. The site test checks the rules of the main window's current site against the global ones.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

public class OverwriteRulesTest
{
    @Test
    public void globalRulesAreSavedOnOkShownAfterRestartAndKeptOnCancel() throws Exception
    {
        SiteOverwriteRulesDialog dialog = open(Gui.start(), "Overwrite Rules");
        // The test picks a value that differs from the current one, so the save can be seen
        // whatever an earlier run left behind: "Rename" becomes "Skip", and anything else becomes
        // "Rename".
        String cell = Gui.call(() -> dialog.globalTable.getValueAt(1, 2)).equals("Rename") ? "Skip" : "Rename";
        String metadata = Gui.call(() -> dialog.globalMetadataCombo.getSelectedItem()).equals("Ask") ? "Skip" : "Ask";
        Gui.run(() -> {
            // Opened from the global menu item, the dialog has a single tab.
            assertEquals(1, Gui.find(dialog, JTabbedPane.class, t -> true).getTabCount());
            // Each row 0 to 2 and column 1 to 4 must offer exactly the allowed options, in option
            // order. Table column c checks rule index c - 1, so column 2 stands for index 1.
            for (int row = 0; row < 3; row++)
            {
                for (int column = 1; column < 5; column++)
                {
                    List<Object> expected = new ArrayList<Object>();
                    for (int option = 0; option < 5; option++)
                    {
                        if (Application.isOverwriteOptionAllowed(1, column - 1, row, option))
                        {
                            expected.add(Application.overwriteOptions[option]);
                        }
                    }
                    assertEquals(expected, items(edit(dialog.globalTable, row, column, null)));
                }
            }
            // Row 0 column 1 offers "Resume", but row 1 column 1 and the metadata combo do not.
            assertTrue(items(edit(dialog.globalTable, 0, 1, null)).contains("Resume"));
            assertFalse(items(edit(dialog.globalTable, 1, 1, null)).contains("Resume"));
            assertFalse(items(dialog.globalMetadataCombo).contains("Resume"));
            // The editor is still open when OK is clicked, and the check below needs this choice
            // to reach the settings.
            edit(dialog.globalTable, 1, 2, cell);
            dialog.globalMetadataCombo.setSelectedItem(metadata);
            Gui.button(dialog, "OK").doClick();
        });
        // Table cell (1, 2) maps to global rule (1, 1) through the column offset.
        assertEquals(cell, Application.overwriteOptions[GlobalSettings.getInstance().getOverwriteRule(1, 1)]);

        // After the restart, the dialog must show the saved values, and the changes made here are
        // then cancelled.
        SiteOverwriteRulesDialog cancelled = open(Gui.start(), "Overwrite Rules");
        Gui.run(() -> {
            assertEquals(cell, cancelled.globalTable.getValueAt(1, 2));
            assertEquals(metadata, cancelled.globalMetadataCombo.getSelectedItem());
            edit(cancelled.globalTable, 1, 2, "Ask");
            cancelled.globalMetadataCombo.setSelectedItem("Overwrite");
            Gui.button(cancelled, "Cancel").doClick();
        });
        // Reloading from disk shows whether Cancel wrote anything. Both values must still be the
        // ones saved with OK.
        GlobalSettings.load();
        assertEquals(cell, Application.overwriteOptions[GlobalSettings.getInstance().getOverwriteRule(1, 1)]);
        assertEquals(metadata, Application.overwriteOptions[GlobalSettings.getInstance().getOverwriteMetadata()]);
    }

    @Test
    public void siteRulesAreSavedIntoTheSiteOnOkOnly() throws Exception
    {
        MainFrame frame = Gui.start();
        SiteOverwriteRulesDialog dialog = open(frame, "Site Overwrite Rules");
        Gui.run(() -> {
            // The second tab is titled "Site:" followed by the current site's name.
            assertEquals("Site:" + frame.site.getName(), Gui.find(dialog, JTabbedPane.class, t -> true).getTitleAt(1));
            assertFalse(dialog.siteTable.isEnabled());
            dialog.siteUseCheckBox.doClick();
            assertTrue(dialog.siteTable.isEnabled());
            // Row 2 column 1 maps to site rule [2][0]. The check below expects "Overwrite" to be
            // stored as index 0.
            edit(dialog.siteTable, 2, 1, "Overwrite");
            assertFalse(dialog.siteTable.isCellEditable(0, 3));
            Gui.button(dialog, "OK").doClick();
        });
        // The site update may arrive later, so the test polls for it.
        Gui.waitUntil(() -> !frame.site.isUseGlobalOverwriteRules());
        // Once saved, the dialog matches the site and reports no unsaved changes.
        assertFalse(Gui.call(() -> dialog.differsFrom(frame.site)));
        assertFalse(dialog.isModified());
        assertEquals(0, frame.site.getOverwriteRules()[2][0]);

        SiteOverwriteRulesDialog cancelled = open(frame, "Site Overwrite Rules");
        Gui.run(() -> {
            assertFalse(cancelled.siteUseCheckBox.isSelected());
            assertEquals("Overwrite", cancelled.siteTable.getValueAt(2, 1));
            // Both the cell and the checkbox are changed before Cancel. The site must keep its own
            // rule index 0, and global rule (2, 0) must stay nonzero and untouched.
            edit(cancelled.siteTable, 2, 1, "Skip");
            cancelled.siteUseCheckBox.doClick();
            Gui.button(cancelled, "Cancel").doClick();
        });
        assertFalse(frame.site.isUseGlobalOverwriteRules());
        assertEquals(0, frame.site.getOverwriteRules()[2][0]);
        assertNotEquals(0, GlobalSettings.getInstance().getOverwriteRule(2, 0));
    }

    private static SiteOverwriteRulesDialog open(MainFrame frame, String menuItem) throws Exception
    {
        Gui.menu(frame, menuItem);
        return Gui.window(SiteOverwriteRulesDialog.class);
    }

    /** Starts editing a cell and, when a choice is given, picks it in the cell's combo. */
    private static JComboBox<?> edit(JTable table, int row, int column, String choice)
    {
        // The edit must start, and the cell editor's component is expected to be a combo box.
        assertTrue(table.editCellAt(row, column));
        JComboBox<?> combo = (JComboBox<?>) table.getEditorComponent();
        if (choice != null)
        {
            combo.setSelectedItem(choice);
        }
        return combo;
    }

    /**
     * Copies the combo's items in order, so two lists can be compared with equals.
     */
    private static List<Object> items(JComboBox<?> combo)
    {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < combo.getItemCount(); i++)
        {
            items.add(combo.getItemAt(i));
        }
        return items;
    }
}
