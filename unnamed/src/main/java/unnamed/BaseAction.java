/*
 * Base of the program's Swing actions: keeps the name, icon, tooltip, key stroke and command that
 * each action passes up, and binds an action's own key stroke on a component.
 */
package unnamed;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class BaseAction extends AbstractAction
{
    protected BaseAction(String name, Icon icon, String tooltip, KeyStroke key, String command)
    {
        super(name, icon);
        putValue(SHORT_DESCRIPTION, tooltip);
        putValue(ACCELERATOR_KEY, key);
        putValue(ACTION_COMMAND_KEY, command);
    }

    /**
     * Binds the action's key stroke on the component under the given input map condition; an
     * action without a key stroke is left unbound.
     */
    public static void registerKeyAction(JComponent component, Action action, int condition)
    {
        KeyStroke key = (KeyStroke) action.getValue(ACCELERATOR_KEY);
        if (key == null)
        {
            return;
        }
        Object command = action.getValue(ACTION_COMMAND_KEY);
        component.getInputMap(condition).put(key, command);
        component.getActionMap().put(command, action);
    }
}
