/*
 * Action on the Escape key that closes its dialog by disposing it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.KeyStroke;

import resources.bundle.StringUtil;

public final class EscapeKeyAction extends BaseAction
{
    private JDialog dialog;

    public EscapeKeyAction(JDialog dialog)
    {
        super(StringUtil.tran("cancel"), null, null, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }
}
