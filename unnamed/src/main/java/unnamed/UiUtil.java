/*
 * Helpers used by the filter dialog: centering on the parent and opening a help page.
 */
package unnamed;

import java.awt.Component;
import java.awt.Window;

public final class UiUtil
{
    public static void centerOnParent(Component parent, Window dialog)
    {
        DialogUtil.centerOnFrame(parent, dialog);
    }

    public static void showHelp(String address)
    {
        DialogUtil.openUrl(address);
    }
}
