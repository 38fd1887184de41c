package org.alnetec.component.table;

import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * A table model that can reorder its own rows by the values in one column.
 */
public interface SortTableModel extends TableModel {

	 /**
     * Sort the table data on a specific column.
     * This builds a vector of the data and calls the sorting methods.
     * 
     * @param col	The column to be sorted.
     * @param directionAsc	Bool determines if asc or desc.
     * 
     */
    public void sortColumn(int col, boolean directionAsc);
    
    /**
     * Sort the vector of data in ascending order and update the table.
     * 
     * @param col	The column to sort.
     * @param dataVector	The vector of data.
     */
    public void sortAscending(int col, Vector dataVector);

    /**
     * Sort the vector of data in decending order and update the table.
     * 
     * @param col	The column to sort.
     * @param dataVector	The vector of data.
     */
    public void sortDecending(int col, Vector dataVector);

    /**
     * Fill the table using the vector of data.
     * 
     * @param dataVector The vector data.
     */
    public void fillTable(Vector dataVector);
    
    
    /**
     * Is this column sortable?
     * 
     * @param col	The column number to check (0 indexed).
     * @return		True if it can be sorted.
     */
    public boolean isSortable(int col);

    /**
     * Is sorting enabled?
     * 
     * @return	True if it can be sorted.
     */
    public boolean isSortEnabled();

    
}
