/*
 * Edits one rule cell through a combo box picked by row and column, each built in advance with
 * only the options isOverwriteOptionAllowed accepts for that cell.
 */
package unnamed;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

final class RuleCellEditor extends AbstractCellEditor implements TableCellEditor
{

    /**
     * One combo per rule cell, indexed [row][table column - 1].
     */
    private JComboBox editors[][] = new JComboBox[3][4];
    private JComboBox currentEditor = null;

    public RuleCellEditor(SiteOverwriteRulesDialog parent, boolean globalMode)
    {
        // Global mode and a missing site both filter as for an FTP site; otherwise the site's type
        // is passed as the first argument.
        int siteType = SiteSettings.FTP_SITE;
        if (!globalMode)
        {
            siteType = (parent.site == null) ? SiteSettings.FTP_SITE : parent.site.getSiteType();
        }
        for (int i = 0; i < editors.length; i++)
        {
            for (int j = 0; j < editors[0].length; j++)
            {
                JComboBox combo = new JComboBox();
                combo.setFont(GlobalSettings.getInstance().getTableFont());
                combo.setBackground(GlobalSettings.getInstance().getTableBackground());
                editors[i][j] = combo;
                for (int k = 0; k < Application.overwriteOptions.length; k++)
                {
                    if (Application.isOverwriteOptionAllowed(siteType, j, i, k))
                    {
                        combo.addItem(Application.overwriteOptions[k]);
                    }
                }
            }
        }
    }

    public final Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column)
    {
        // Column 0 holds labels and is never editable, so table column c maps to
        // editors[row][c-1].
        currentEditor = editors[row][column - 1];
        currentEditor.setSelectedItem((String)value);
        return currentEditor;
    }

    public final Object getCellEditorValue()
    {
        // Null until the first cell has been edited.
        if (currentEditor != null)
        {
            return currentEditor.getSelectedItem();
        }
        return null;
    }
}
