/*
 * Drives the filter dialog through the main window's menu and checks what reaches FilterSettings.
 * Edits are stored on OK and dropped on Cancel or Escape. The hostname view shows one tab, and
 * Help opens the help page at the section for the selected tab or for the hostnames. Stored state
 * is checked by reopening the dialog or reloading the settings, not by trusting the dialog's own
 * fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.junit.Test;

public class FilterDialogTest
{
    @Test
    public void filtersAreAddedRemovedSavedOnOkAndDiscardedOnCancel() throws Exception
    {
        MainFrame frame = Gui.start();
        FilterDialog dialog = open(frame, "Filters");
        // The five lists in this order give each list its own marker, from kept0 to kept4, by
        // index.
        List<FilterListPanel> panels = Gui.call(() -> Arrays.asList(dialog.autoPanel, dialog.priorityPanel,
                dialog.skipExtensionPanel, dialog.skipFilesPanel, dialog.skipDirectoriesPanel));
        Gui.run(() -> {
            for (FilterListPanel panel : panels)
            {
                // Two spaces trim to nothing and are ignored, and "gone" is added and then
                // removed, so each list ends as exactly [keptN].
                add(panel, "  ");
                add(panel, "gone");
                add(panel, "kept" + panels.indexOf(panel));
                panel.itemList.setSelectedValue("gone", false);
                panel.removeButton.doClick();
            }
            Gui.button(dialog, "OK").doClick();
        });
        // The automatic panel, at index 0, feeds the ASCII list, and the panel at index 4 feeds
        // the skipped directories.
        assertEquals(Arrays.asList("kept0"), FilterSettings.getAsciiList());
        assertEquals(Arrays.asList("kept4"), FilterSettings.getSkipDirectoryList());

        // Reopening on a new frame shows kept1 to kept3, which confirms that OK stored all five
        // lists and not only the two checked above.
        FilterDialog cancelled = open(Gui.start(), "Filters");
        Gui.run(() -> {
            assertEquals(Arrays.asList("kept1"), cancelled.priorityPanel.getItems());
            assertEquals(Arrays.asList("kept2"), cancelled.skipExtensionPanel.getItems());
            assertEquals(Arrays.asList("kept3"), cancelled.skipFilesPanel.getItems());
            // The added "dropped" must vanish on Cancel. The next opening, from the application's
            // main frame, still shows only kept0.
            add(cancelled.autoPanel, "dropped");
            Gui.button(cancelled, "Cancel").doClick();
        });
        FilterDialog reopened = open(Application.getInstance().getMainFrame(), "Filters");
        assertEquals(Arrays.asList("kept0"), Gui.call(() -> reopened.autoPanel.getItems()));
        Gui.run(reopened::dispose);
    }

    @Test
    public void hostnamesAreSavedOnOkAndDiscardedOnCancel() throws Exception
    {
        MainFrame frame = Gui.start();
        FilterDialog dialog = open(frame, "Extra Allowed Hostnames");
        Gui.run(() -> {
            assertEquals(1, dialog.tabbedPane.getTabCount());
            add(dialog.hostnamesPanel, "a.example.org");
            add(dialog.hostnamesPanel, "b.example.org");
            // Index 0 is a.example.org, the first one added, so only b.example.org is left to be
            // saved.
            dialog.hostnamesPanel.itemList.setSelectedIndex(0);
            dialog.hostnamesPanel.removeButton.doClick();
            Gui.button(dialog, "OK").doClick();
        });
        FilterDialog cancelled = open(Gui.start(), "Extra Allowed Hostnames");
        Gui.run(() -> {
            assertEquals(Arrays.asList("b.example.org"), cancelled.hostnamesPanel.getItems());
            add(cancelled.hostnamesPanel, "c.example.org");
            Gui.button(cancelled, "Cancel").doClick();
        });
        // The cancelled c.example.org is absent from the stored hostnames.
        assertEquals(Arrays.asList("b.example.org"), FilterSettings.getAllowedHostnames());
    }

    @Test
    public void helpOpensTheSectionOfTheTabOrOfTheHostnames() throws Exception
    {
        MainFrame frame = Gui.start();
        FilterDialog filters = open(frame, "Filters");
        Gui.run(() -> {
            // The fourth tab is expected to open anchor #2_7_4 of the help page, and the hostname
            // dialog #2_13.
            filters.tabbedPane.setSelectedIndex(3);
            Gui.button(filters, "Help").doClick();
            filters.dispose();
        });
        assertEquals(Application.helpPage + "#2_7_4", Gui.lastOpened());
        FilterDialog hostnames = open(frame, "Extra Allowed Hostnames");
        Gui.run(() -> {
            Gui.button(hostnames, "Help").doClick();
            hostnames.dispose();
        });
        assertEquals(Application.helpPage + "#2_13", Gui.lastOpened());
    }

    @Test
    public void escapeClosesWithoutSaving() throws Exception
    {
        MainFrame frame = Gui.start();
        FilterDialog dialog = open(frame, "Filters");
        Gui.run(() -> {
            add(dialog.autoPanel, "escaped");
            // This looks up the Escape binding on the root pane under the same input map condition
            // that registerKeyAction fills. It calls the binding directly with a null event, which
            // EscapeKeyAction ignores.
            JComponent root = dialog.getRootPane();
            Object command = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                    .get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
            Action escape = root.getActionMap().get(command);
            escape.actionPerformed(null);
        });
        assertFalse(Gui.call(dialog::isShowing));
        // Reloading reads the file again, so the check sees what was stored rather than values
        // still held in memory.
        FilterSettings.load();
        assertFalse(FilterSettings.getAsciiList().contains("escaped"));
    }

    private static FilterDialog open(MainFrame frame, String menuItem) throws Exception
    {
        Gui.menu(frame, menuItem);
        return Gui.window(FilterDialog.class);
    }

    /**
     * This sets the text and clicks Add, so the panel's trimming and empty checks apply just as
     * they would to typed input.
     */
    private static void add(FilterListPanel panel, String entry)
    {
        panel.entryField.setText(entry);
        panel.addButton.doClick();
    }
}
