package org.alnetec.component.table;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class DefaultSortTableModel extends DefaultTableModel implements SortTableModel {

	/**
     * Constructs a default <code>DefaultTableModel</code>
     * which is a table of zero columns and zero rows.
     */
	public DefaultSortTableModel() {
		this(0, 0);
	}
	
    /**
     * Constructs a <code>DefaultTableModel</code> with
     * <code>rowCount</code> and <code>columnCount</code> of
     * <code>null</code> object values.
     *
     * @param rowCount		the number of rows the table holds
     * @param columnCount	the number of columns the table holds
     *
     * @see #setDataVector
     * @see #newDataAvailable
     */
    public DefaultSortTableModel(int rowCount, int columnCount) {
        // Each row is a null-filled vector with the size of columnCount.
        this(newVector(columnCount), rowCount);
    }

    /**
     * Constructs a <code>DefaultTableModel</code> with as many columns
     * as there are elements in <code>columnNames</code>
     * and <code>rowCount</code> of <code>null</code> object values.
     * Each column's name will be taken from the
     * <code>columnNames</code> vector.
     *
     * @param columnNames	<code>vector</code> containing the names
     *				of the new columns; if this
     *				is <code>null</code> then the model has no columns
     * @param rowCount          the number of rows the table holds
     * @see #setDataVector
     * @see #newDataAvailable
     */
    public DefaultSortTableModel(Vector columnNames, int rowCount) {
        // newVector pads the vector with nulls, so the model starts with rowCount rows whose cells
        // are all null.
        setDataVector(newVector(rowCount), columnNames);
    }
	
    /**
     * Constructs a <code>DefaultTableModel</code> with as many columns
     * as there are elements in <code>columnNames</code>
     * and <code>rowCount</code> of <code>null</code> object values.
     * Each column's name will be taken from the
     * <code>columnNames</code> array.
     *
     * @param columnNames	<code>array</code> containing the names
     *				of the new columns; if this
     *				is <code>null</code> then the model has no columns
     * @param rowCount          the number of rows the table holds
     * @see #setDataVector
     * @see #newDataAvailable
     */
    public DefaultSortTableModel(Object[] columnNames, int rowCount) {
    	 this(convertToVector(columnNames), rowCount);
    }
    
    /**
     * Constructs a <code>DefaultTableModel</code> and initializes the table
     * by passing <code>data</code> and <code>columnNames</code>
     * to the <code>setDataVector</code> method.
     *
     * @param data		the data of the table, a <code>Vector</code>
     *				of <code>Vector</code>s of <code>Object</code>s
     * @param columnNames	<code>vector</code> containing the names
     *				of the new columns
     * @see #getDataVector
     * @see #setDataVector
     * @see #newDataAvailable
     */
    public DefaultSortTableModel(Vector data, Vector columnNames) {
        setDataVector(data, columnNames);
    }

    /**
     * Constructs a <code>DefaultTableModel</code> and initializes the table
     * by passing <code>data</code> and <code>columnNames</code>
     * to the <code>setDataVector</code>
     * method. The first index in the <code>Object[][]</code> array is
     * the row index and the second is the column index.
     *
     * @param data      the data of the table
     * @param columnNames       the names of the columns
     * @see #getDataVector
     * @see #setDataVector
     * @see #newDataAvailable
     */
    public DefaultSortTableModel(Object[][] data, Object[] columnNames) {
        setDataVector(data, columnNames);
    }

	
    /**
     *  Creates a vector of the specified size.
     * @param newSize  Size to use.
     * @return         Vector of the specified size.
     * @see Vector
     */
    private static Vector newVector(int newSize) {
        Vector v = new Vector(newSize);
        // setSize fills the vector with nulls up to newSize; the capacity alone would leave it
        // empty.
        v.setSize(newSize);
        return v;
    }

	
	/**
     * Sort the table data on a specific column.
     * This builds a vector of the data and calls the sorting methods.
     * 
     * @param col	The column to be sorted.
     * @param directionAsc	Bool determines if asc or desc.
     * 
     */
    public void sortColumn(int col, boolean directionAsc) {

        // An empty model returns at once, so the sort methods and fillTable are never called with
        // no rows.
        if (getRowCount() == 0 || getColumnCount() == 0){
            return;
        }

        // The rows are copied out cell by cell; the swaps below change only this copy until
        // fillTable writes it back.
        Vector dataVector = new Vector(getRowCount());

        // put each row into a vector and put in a vector (all rows)
        for (int i = 0; i < getRowCount(); i++){
            Vector row = new Vector(getColumnCount());
            for (int j = 0; j < getColumnCount(); j++){
                Object obj = getValueAt(i, j);
                row.add(obj);
            }

            dataVector.add(row);
        }
        
        if (directionAsc){
            sortAscending(col, dataVector);
        } else {
            sortDecending(col, dataVector);
        } 
    }
    
    /**
     * Sort the vector of data in ascending order and update the table.
     * This uses a simple bubble sort.
     * 
     * @param col	The column to sort.
     * @param dataVector	The vector of data.
     */
    public void sortAscending(int col, Vector dataVector){
        
        // ascending order
        for (int i = 0; i < dataVector.size() - 1; i++){
            
            // Each pass leaves one more row in its final place at the end, so the inner loop gets
            // one pair shorter each time.
            int len = dataVector.size() - i - 1;
            for (int j = 0; j < len; j++){
                
                Vector row1 = (Vector)dataVector.elementAt(j);
                Vector row2 = (Vector)dataVector.elementAt(j + 1);

                Object s1 = row1.elementAt(col);
                Object s2 = row2.elementAt(col);
                // Comparison ignores case, and only a strictly greater value swaps, so ties keep
                // their order.
                if (compare(s1, s2) > 0){
                    dataVector.setElementAt(row1, j + 1);
                    dataVector.setElementAt(row2, j);
                }
            }
        }

        // write the sorted rows back into the model
        fillTable(dataVector);
        
    }

    /**
     * Sort the vector of data in decending order and update the table.
     * This uses a simple bubble sort.
     * 
     * @param col	The column to sort.
     * @param dataVector	The vector of data.
     */
    public void sortDecending(int col, Vector dataVector){
        
        // descending order
        for (int i = 0; i < dataVector.size() - 1; i++){

            int len = dataVector.size() - i - 1;

            for (int j = 0; j < len; j++){
                
                Vector row1 = (Vector)dataVector.elementAt(j);
                Vector row2 = (Vector)dataVector.elementAt(j+1);
                
                Object s1 = row1.elementAt(col);
                Object s2 = row2.elementAt(col);
                // Reversed comparison: only a strictly smaller value swaps rows, giving descending
                // order with ties kept in order.
                if (compare(s1, s2) < 0){
                    dataVector.setElementAt(row1, j + 1);
                    dataVector.setElementAt(row2, j);
                }
            }
        }
        
        // write the sorted rows back into the model
        fillTable(dataVector);
        
    }

    /**
     * Compares two cells for sorting: an empty cell comes first, numbers, dates and other values
     * of one comparable class by their own order, anything else by its text ignoring case.
     */
    public static int compare(Object o1, Object o2){
        if (o1 == null || o2 == null)
            return (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
        if (o1 instanceof Comparable && !(o1 instanceof String) && o1.getClass() == o2.getClass())
            return ((Comparable)o1).compareTo(o2);
        return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
    }

    /**
     * Fill the table using the vector of data, cell by cell.
     * 
     * @param dataVector	The vector data.
     */
    public void fillTable(Vector dataVector){
        
        // Writing each cell through setValueAt fires one change event per cell.
        for (int i = 0; i < dataVector.size(); i++){
            Vector rowData = (Vector)dataVector.elementAt(i);
            for (int j = 0; j < rowData.size(); j++){
                Object obj = rowData.elementAt(j);
                this.setValueAt(obj, i, j);
            }            
        }
    }
    
    /**
     * Is this column sortable? It is not when the column index is greater
     * than the column count or the table has no rows.
     * 
     * @param col	The column number to check (0 indexed).
     * @return		True if it can be sorted.
     */
    public boolean isSortable(int col){
        
        // col equal to the column count is accepted as sortable, as in JSortTable.isSortable.
        if (getColumnCount() >= col && getRowCount() != 0){
            return true;
        }

        return false;        
    }

    /**
     * Is sorting enabled? It is not when the table has no rows.
     * 
     * @return	True if it can be sorted.
     */
    public boolean isSortEnabled(){
        
        if (getRowCount() == 0){
            return false;
        }

        return true;
    }

	
}
