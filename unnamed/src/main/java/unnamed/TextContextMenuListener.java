/*
 * Mouse listener that shows a popup menu with Cut, Copy and Paste for its text component when the
 * platform's popup trigger (usually the right button) is pressed or released.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import resources.bundle.StringUtil;

/**
 * One popup menu is built per listener and reused every time it is shown.
 */
public class TextContextMenuListener extends MouseAdapter
{
    private JTextComponent text;
    private JPopupMenu menu = new JPopupMenu();

    public TextContextMenuListener(JTextComponent textComponent)
    {
        this.text = textComponent;
        // Cut, Copy and Paste delegate to JTextComponent, which works through the system clipboard
        // and acts on the current selection or caret.
        JMenuItem cut = menu.add(StringUtil.tran("Cut"));
        cut.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                text.cut();
            }
        });
        JMenuItem copy = menu.add(StringUtil.tran("Copy"));
        copy.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                text.copy();
            }
        });
        JMenuItem paste = menu.add(StringUtil.tran("Paste"));
        paste.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                text.paste();
            }
        });
    }

    /**
     * The trigger is checked on both press and release because platforms differ in which of the
     * two reports isPopupTrigger.
     */
    public void mousePressed(MouseEvent e)
    {
        showMenu(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        showMenu(e);
    }

    private void showMenu(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            // Focus moves to the component before the menu opens. The event's coordinates are
            // relative to its source, which matches text when this listener is added to that
            // component.
            text.requestFocusInWindow();
            menu.show(text, e.getX(), e.getY());
        }
    }
}
