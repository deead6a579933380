/*
 * Checks that starting the program leads from the trial reminder to a main window with a fixed
 * menu list, and that the server login dialog changes the status line and the current site only
 * when confirmed with OK. Each test calls Gui.start, which disposes any open windows and starts
 * the program again. The login helper opens the dialog through the menu and fills its fields on
 * the event thread, then leaves the choice of button to the caller.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuBar;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.Test;

public class MainFrameTest
{
    @Test
    public void startShowsTrialReminderThenMainWindowWithMenus() throws Exception
    {
        MainFrame frame = Gui.start();
        assertTrue(Gui.call(frame::isShowing));
        JMenuBar bar = frame.getJMenuBar();
        String items = "";
        // Every item's text is followed by "|", so the single string comparison below checks the
        // order and the count of the items together.
        for (int i = 0; i < bar.getMenuCount(); i++)
        {
            for (int j = 0; j < bar.getMenu(i).getItemCount(); j++)
            {
                items += bar.getMenu(i).getItem(j).getText() + "|";
            }
        }
        assertEquals("Server Login...|Filters...|Extra Allowed Hostnames...|Overwrite Rules...|"
                + "Site Overwrite Rules...|Register...|", items);
        assertTrue(frame.getRegisterAction().isEnabled());
        assertFalse(AppState.getInstance().registered);
    }

    @Test
    public void serverLoginShowsUserAndHostOnOkOnly() throws Exception
    {
        MainFrame frame = Gui.start();
        ServerLoginDialog dialog = login(frame, "ann", "secret", "files.example.org", false);
        Gui.run(() -> Gui.button(dialog, "OK").doClick());
        // The status line is polled every 50 ms for up to ten seconds until it contains "@",
        // instead of being read right after the click.
        Gui.waitUntil(() -> frame.statusLabel.getText().contains("@"));
        // The label is the user and host joined by "@", followed by "(HTTP)" because HTTPS was
        // left unselected.
        assertEquals("ann@files.example.org (HTTP)", frame.statusLabel.getText());
        assertEquals("files.example.org", frame.site.getName());

        // The second login uses other values and selects HTTPS, so any change leaking through
        // Cancel would alter the label or the site name.
        ServerLoginDialog cancelled = login(frame, "bob", "other", "other.example.org", true);
        Gui.run(() -> Gui.button(cancelled, "Cancel").doClick());
        Gui.waitUntil(() -> !cancelled.isShowing());
        assertEquals("ann@files.example.org (HTTP)", frame.statusLabel.getText());
        assertEquals("files.example.org", frame.site.getName());
    }

    /**
     * The menu click is posted for later, so the event thread is free while the dialog opens. The
     * user name goes into the first text field found in depth-first component order.
     */
    private static ServerLoginDialog login(MainFrame frame, String user, String password, String host, boolean https)
            throws Exception
    {
        Gui.menu(frame, "Server Login");
        ServerLoginDialog dialog = Gui.window(ServerLoginDialog.class);
        Gui.run(() -> {
            assertTrue(dialog.hostField.isVisible());
            Gui.find(dialog, JTextField.class, f -> true).setText(user);
            Gui.find(dialog, JPasswordField.class, f -> true).setText(password);
            dialog.hostField.setText(host);
            dialog.httpsCheckBox.setSelected(https);
        });
        return dialog;
    }
}
