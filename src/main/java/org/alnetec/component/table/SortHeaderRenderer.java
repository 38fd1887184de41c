/*
 * Renders a table header cell as a centred label showing the header value, with a direction mark
 * added on the table's sorted column. Font, foreground and background come from the table's
 * header, and the border comes from the look and feel's header cell border. The renderer returns
 * itself, so one instance is reconfigured for each header cell it paints.
 */
package org.alnetec.component.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.alnetec.component.JSortTable;

/**
 * Header cell renderer that shows the column's header text and, on the
 * table's sorted column, a mark of the sort direction.
 *
 */
public class SortHeaderRenderer extends DefaultTableCellRenderer {

	public SortHeaderRenderer() {
		setHorizontalAlignment(CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		String text = (value == null) ? "" : value.toString();
		// Only a JSortTable whose sorted column index equals this column gets the mark, which
		// differs for ascending and descending; any other table shows the plain text, and a null
		// value shows an empty label.
		if (table instanceof JSortTable && ((JSortTable) table).getSortedColumnIndex() == column)
			text += ((JSortTable) table).isSortedColumnAscending() ? " \u25b2" : " \u25bc";
		setText(text);
		if (table != null && table.getTableHeader() != null) {
			setFont(table.getTableHeader().getFont());
			setForeground(table.getTableHeader().getForeground());
			setBackground(table.getTableHeader().getBackground());
		}
		setBorder(javax.swing.UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
