/*
 * Table model for a rule grid: column 0 shows the row labels and columns 1 to 4 show option
 * strings kept in values, converted from the stored index array when the model is built.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

final class RuleTableModel extends DefaultTableModel {
   /**
    * Indexed [row][table column - 1]; the dialog reads and converts it directly.
    */
   String[][] values = new String[3][4];
   private boolean siteMode = true;

   public RuleTableModel(SiteOverwriteRulesDialog parent, int[][] rules, boolean isSite) {
      this.siteMode = isSite;

      // Each index must lie within overwriteOptions, and the array must be at most 3 by 4.
      for(int i = 0; i < rules.length; ++i) {
         for(int j = 0; j < rules[0].length; ++j) {
            this.values[i][j] = Application.overwriteOptions[rules[i][j]];
         }
      }

   }

   public final int getRowCount() {
      return SiteOverwriteRulesDialog.rowNames.length;
   }

   public final int getColumnCount() {
      return SiteOverwriteRulesDialog.columnNames.length;
   }

   public final String getColumnName(int column) {
      return SiteOverwriteRulesDialog.columnNames[column];
   }

   public final Class getColumnClass(int column) {
      return String.class;
   }

   public final boolean isCellEditable(int row, int column) {
      if(column == 0) {              //通常は列番号0は変更を加えないので、return false
         return false;
      } else {
         // Table column 3 is Local to Local, which a site cannot change.
         if(this.siteMode && column == 3) {
            return false;
         }
         return true;
      }
   }

   public final Object getValueAt(int row, int column) {
      if(column == 0) {
         return SiteOverwriteRulesDialog.rowNames[row];
      } else if(this.siteMode && column == 3) {
         // for a site the local-to-local column always shows the global rule
         return Application.overwriteOptions[GlobalSettings.getInstance().getOverwriteRule(row, column - 1)];
      } else {
         return this.values[row][column - 1];
      }
   }

   public final void setValueAt(Object value, int row, int column) {
      // JTable calls this only for editable cells, so column is at least 1 and column - 1 lies
      // within 0 to 3.
      this.values[row][column - 1] = (String)value;
   }
}
