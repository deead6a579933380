/*
 * Disposes the TrialReminderDialog it was built with, using the translated word Close as its name
 * and passing "close" to BaseAction.
 */
package unnamed;

import java.awt.event.ActionEvent;

import resources.bundle.StringUtil;

public final class CloseAction extends BaseAction {
	private TrialReminderDialog owner;
	
	protected CloseAction(TrialReminderDialog owner) {
		super(StringUtil.tran("Close"), null, null, null, "close");
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.dispose();
	}
}
