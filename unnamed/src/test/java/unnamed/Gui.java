/*
 * Test helper: starts the program on a temporary settings folder and drives its windows on the
 * event thread, the way a user's clicks reach them.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

final class Gui
{
    static
    {
        try
        {
            System.setProperty("settings.dir", Files.createTempDirectory("settings").toString());
        }
        catch (Exception ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    /** Closes every window, starts the program again and returns its trial reminder. */
    static TrialReminderDialog launch() throws Exception
    {
        run(() -> {
            for (Window window : Window.getWindows())
            {
                window.dispose();
            }
        });
        Main.main(new String[0]);
        return window(TrialReminderDialog.class);
    }

    /** Starts the program, continues the trial and returns the main window. */
    static MainFrame start() throws Exception
    {
        TrialReminderDialog reminder = launch();
        run(() -> button(reminder, "Continue").doClick());
        return call(() -> Application.getInstance().getMainFrame());
    }

    static void run(Runnable task) throws Exception
    {
        SwingUtilities.invokeAndWait(task);
    }

    static <T> T call(Callable<T> task) throws Exception
    {
        AtomicReference<T> result = new AtomicReference<T>();
        run(() -> {
            try
            {
                result.set(task.call());
            }
            catch (Exception ex)
            {
                throw new IllegalStateException(ex);
            }
        });
        return result.get();
    }

    /** Clicks later, for a button or menu item that opens a modal window. */
    static void clickLater(AbstractButton button)
    {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Opens the main window's menu item whose text starts with the given text. */
    static void menu(MainFrame frame, String text) throws Exception
    {
        clickLater(call(() -> {
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
            {
                JMenu menu = frame.getJMenuBar().getMenu(i);
                for (int j = 0; j < menu.getItemCount(); j++)
                {
                    if (menu.getItem(j).getText().startsWith(text))
                    {
                        return menu.getItem(j);
                    }
                }
            }
            throw new AssertionError("no menu item " + text);
        }));
    }

    /** Waits for a showing window of the given type. */
    static <T extends Window> T window(Class<T> type) throws Exception
    {
        return await("window " + type.getSimpleName(), () -> {
            for (Window window : Window.getWindows())
            {
                if (type.isInstance(window) && window.isShowing())
                {
                    return type.cast(window);
                }
            }
            return null;
        });
    }

    /** Waits for a message box, closes it and returns its message. */
    static String message() throws Exception
    {
        return await("message box", () -> {
            for (Window window : Window.getWindows())
            {
                JOptionPane pane = window instanceof JDialog && window.isShowing()
                        ? find((JDialog) window, JOptionPane.class, p -> true) : null;
                if (pane != null)
                {
                    window.dispose();
                    return pane.getMessage().toString();
                }
            }
            return null;
        });
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception
    {
        await("condition", () -> condition.call() ? Boolean.TRUE : null);
    }

    /** Asks on the event thread until the answer is not null, for ten seconds at most. */
    private static <T> T await(String what, Callable<T> probe) throws Exception
    {
        for (int wait = 0; wait < 200; wait++)
        {
            T found = call(probe);
            if (found != null)
            {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + what);
    }

    /** The address last handed to the browser stand-in. */
    static String lastOpened()
    {
        List<String> opened = WebBrowser.openedAddresses;
        if (opened.isEmpty())
        {
            throw new AssertionError("no address opened");
        }
        return opened.get(opened.size() - 1);
    }

    static AbstractButton button(Container container, String text)
    {
        return find(container, AbstractButton.class, b -> b.getText().startsWith(text));
    }

    static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test)
    {
        for (Component child : container.getComponents())
        {
            if (type.isInstance(child) && test.test(type.cast(child)))
            {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type, test) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
