/*
 * Helpers for the dialogs: placing windows, styling small buttons and opening web addresses in
 * the desktop's browser.
 */
package unnamed;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JButton;

public final class DialogUtil
{
    public static void openUrl(String address)
    {
        WebBrowser.open(address);
    }

    public static void styleButton(JButton button)
    {
        button.setMargin(new Insets(2, 4, 2, 4));
        button.setFocusPainted(false);
    }

    public static void centerOnScreen(Window window)
    {
        window.setLocationRelativeTo(null);
    }

    public static void centerOnFrame(Component frame, Window dialog)
    {
        dialog.setLocationRelativeTo(frame);
    }
}
