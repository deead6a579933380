/*
 * Edits one filter list: a description above the items, and below them a text field (labelled
 * with the pattern label when one is given) with Add and Remove buttons. Add appends the field's
 * trimmed text unless it is empty; Remove drops the selected items.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import resources.bundle.StringUtil;

/**
 * Edits change only this panel's model. Nothing is stored until a caller reads getItems.
 */
public class FilterListPanel extends JPanel
{
    /**
     * These fields are package-visible, and FilterDialogTest drives them directly to type, add,
     * select and remove items.
     */
    DefaultListModel<String> model = new DefaultListModel<String>();
    JList<String> itemList = new JList<String>(model);
    JTextField entryField = new JTextField(15);
    JButton addButton = new JButton(StringUtil.tran("Add"));
    JButton removeButton = new JButton(StringUtil.tran("Remove"));

    public FilterListPanel(List<String> items, String patternLabel, String description)
    {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Items are copied into the model one by one, so later edits leave the list that was
        // passed in unchanged.
        for (String item : items)
        {
            model.addElement(item);
        }
        // The description is wrapped in html tags so that Swing renders it as HTML and any markup
        // in it takes effect.
        add(new JLabel("<html>" + description + "</html>"), BorderLayout.NORTH);
        add(new JScrollPane(itemList), BorderLayout.CENTER);
        JPanel entryPanel = new JPanel();
        if (patternLabel != null)
        {
            entryPanel.add(new JLabel(patternLabel));
        }
        entryPanel.add(entryField);
        entryPanel.add(addButton);
        entryPanel.add(removeButton);
        add(entryPanel, BorderLayout.SOUTH);
        addButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Trimming turns an entry such as two spaces into "", which is ignored. Duplicates
                // are not checked, so adding an existing item appends a second copy.
                String entry = entryField.getText().trim();
                if (!entry.isEmpty())
                {
                    model.addElement(entry);
                    // The field is cleared only when something was added, so ignored blank text
                    // stays in the field.
                    entryField.setText("");
                }
            }
        });
        removeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The selection is copied into a list before anything is removed, so the loop is
                // not disturbed by the removals. With nothing selected, nothing is removed.
                for (String item : itemList.getSelectedValuesList())
                {
                    model.removeElement(item);
                }
            }
        });
    }

    public List<String> getItems()
    {
        // Collections.list copies the elements into a new list in display order, so the caller
        // gets a snapshot rather than the live model.
        return Collections.list(model.elements());
    }
}
