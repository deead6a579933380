/*
 * Swing action, labelled with the translated cancel text, that closes its SiteOverwriteRulesDialog
 * by disposing it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import resources.bundle.StringUtil;

public final class CancelAction extends BaseAction
{
    private SiteOverwriteRulesDialog dialog;

    protected CancelAction(SiteOverwriteRulesDialog parent)
    {
        super(StringUtil.tran("cancel"), null, null, null, "cancel");
        this.dialog = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }
}
