/*
 * Tests the registration dialog and the trial reminder through the Gui helper. Codes that don't
 * fit are refused with a message, and no registration code is saved. The paste button and a
 * right-click popup move text through the system clipboard. "Purchase Now" hands the purchase
 * address to WebBrowser. The settings file in the settings.dir folder is read directly and
 * rewritten to show an ended trial after a relaunch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;

import javax.swing.JPopupMenu;
import javax.swing.JTextPane;

import org.junit.Test;

public class RegistrationTest
{
    /**
     * The dialog's paste, cut and copy actions share this clipboard with the test.
     */
    private static final Clipboard CLIPBOARD = Toolkit.getDefaultToolkit().getSystemClipboard();

    @Test
    public void codesAreRefusedAndNothingIsSaved() throws Exception
    {
        RegistrationDialog dialog = open(Gui.start());
        // The OK click is posted for later so the modal message box can open. Gui.message waits
        // for the box, closes it and returns its text.
        for (String code : new String[] {"AB-12", "ABCD 1234\nEF56"})
        {
            Gui.run(() -> dialog.codeArea.setText(code));
            Gui.clickLater(Gui.button(dialog, "OK"));
            assertEquals("The registration code is not correct!", Gui.message());
        }
        // After both refusals the dialog stays open, the state is not registered, and the file has
        // no registrationCode key.
        assertTrue(Gui.call(dialog::isShowing));
        assertFalse(AppState.getInstance().registered);
        assertNull(settings().getProperty("registrationCode"));

        Gui.run(() -> {
            CLIPBOARD.setContents(new StringSelection("PASTED42"), null);
            // The area is emptied first, so after pasting it holds exactly the clipboard text.
            dialog.codeArea.setText("");
            Gui.button(dialog, "Paste from Clipboard").doClick();
            assertEquals("PASTED42", dialog.codeArea.getText());
            Gui.button(dialog, "Purchase Now").doClick();
            Gui.button(dialog, "Cancel").doClick();
        });
        assertEquals(AppState.purchaseUrl, Gui.lastOpened());
        assertFalse(Gui.call(dialog::isShowing));
    }

    @Test
    public void codeAreaPopupCutsCopiesAndPastes() throws Exception
    {
        RegistrationDialog dialog = open(Gui.start());
        Gui.run(() -> {
            dialog.codeArea.setText("HELLO");
            // Sends a right-button press at (5, 5) with the popup-trigger flag set, which should
            // show the code area's popup menu.
            dialog.codeArea.dispatchEvent(new MouseEvent(dialog.codeArea, MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3));
        });
        JPopupMenu menu = Gui.call(() -> Gui.find(dialog, JPopupMenu.class, JPopupMenu::isShowing));
        Gui.run(() -> {
            // Cut removes all the text and puts "HELLO" on the clipboard. Each paste adds it again
            // at the caret, giving "HELLOHELLO". Copy then takes the first three characters and
            // leaves the text unchanged.
            dialog.codeArea.selectAll();
            Gui.button(menu, "Cut").doClick();
            assertEquals("", dialog.codeArea.getText());
            Gui.button(menu, "Paste").doClick();
            Gui.button(menu, "Paste").doClick();
            assertEquals("HELLOHELLO", dialog.codeArea.getText());
            dialog.codeArea.select(0, 3);
            Gui.button(menu, "Copy").doClick();
            assertEquals("HELLOHELLO", dialog.codeArea.getText());
            dialog.dispose();
        });
        assertEquals("HEL", CLIPBOARD.getData(DataFlavor.stringFlavor));
    }

    @Test
    public void trialReminderShowsEndDateDaysLeftAndOpensPurchasePage() throws Exception
    {
        TrialReminderDialog dialog = Gui.launch();
        long end = AppState.getInstance().trialEndTime;
        Gui.run(() -> {
            String text = Gui.find(dialog, JTextPane.class, p -> true).getText();
            assertTrue(text, text.contains(" " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(end))));
            // Integer division truncates to whole days left, so 36 hours gives 1.
            long days = (end - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
            assertEquals("Continue Trial (" + days + " day(s) left)", Gui.button(dialog, "Continue").getText());
            Gui.button(dialog, "Purchase Now").doClick();
        });
        assertEquals(AppState.purchaseUrl, Gui.lastOpened());
        assertTrue(Gui.call(dialog::isShowing));
        Gui.run(() -> Gui.button(dialog, "Continue").doClick());
        assertFalse(Gui.call(dialog::isShowing));

        // The trial end is set to 172800000 ms, which is two days after the epoch and long past,
        // and the display pattern is changed to day.month.year.
        Properties settings = settings();
        settings.setProperty("trialEndTime", "172800000");
        settings.setProperty("dateFormat", "dd.MM.yyyy");
        try (OutputStream out = new FileOutputStream(file()))
        {
            settings.store(out, null);
        }
        // The relaunch reads the rewritten file. The ended trial's button shows no day count.
        TrialReminderDialog ended = Gui.launch();
        Gui.run(() -> {
            assertTrue(Gui.find(ended, JTextPane.class, p -> true).getText()
                    .contains(" " + new java.text.SimpleDateFormat("dd.MM.yyyy").format(new Date(172800000L))));
            assertEquals("Continue Trial", Gui.button(ended, "Continue").getText());
            ended.dispose();
        });
    }

    private static RegistrationDialog open(MainFrame frame) throws Exception
    {
        Gui.menu(frame, "Register");
        return Gui.window(RegistrationDialog.class);
    }

    private static File file()
    {
        // The same folder the Gui helper sets as settings.dir before any test runs.
        return new File(System.getProperty("settings.dir"), "app.properties");
    }

    private static Properties settings() throws Exception
    {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(file()))
        {
            settings.load(in);
        }
        return settings;
    }
}
