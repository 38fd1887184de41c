package org.alnetec.component;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.alnetec.component.table.DefaultSortTableModel;
import org.alnetec.component.table.SortHeaderRenderer;

/**
 * 	A table that updates a sort indicator when its columns are sorted when the
 * 	mouse is clicked on the column header. This only shows one level of column
 * 	sorts.
 *
 */
public class JSortTable extends JTable implements MouseListener {

    /** The index of the column that the table is sorted by:
     * -1 = unsorted, 0 = first col, 1 = second col, etc.
     */
    protected int sortedColumnIndex = -1;

   
    /** Whether the sorted column is sorted ascending or descending. */
    protected boolean sortedColumnAscending = true;
    
    /** The name of the column that is being sorted. */
    private String sortedColumn;

    
    /**
     * Constructs a default JTable that is initialized with a default data
     * model, a default column model, and a default selection model.
     */ 
    public JSortTable() {
        super();
        initSortHeader();
    }

    /**
     * Constructs a JSortTable that is initialized with <code>dm</code> as the
     * data model, a default column model, and a default selection model.
     * 
     * @param dm	The data model for the table.
     */
    public JSortTable(DefaultTableModel dm) {
        super(dm);
        initSortHeader();
    }

    /**
     * Constructs a JSortTable that is initialized with <code>dm</code> as the
     * data model, <code>cm</code> as the column model, and a default selection
     * model.
     * 
     * @param dm	The data model for the table.
     * @param cm	The column model for the table.
     */
    public JSortTable(DefaultTableModel dm, TableColumnModel cm) {
        super(dm, cm);
        initSortHeader();
    }

    /**
     * Constructs a table that is initialized with <code>dm</code> as the data
     * model, <code>cm</code> as the column model, and <code>sm</code> as the
     * selection model. If any of the parameters are <code>null</code> this
     * method will initialize the table with the corresponding default model.
     * The <code>autoCreateColumnsFromModel</code> flag is set to false if
     * <code>cm</code> is non-null, otherwise it is set to true and the
     * column model is populated with suitable TableColumns for the columns
     * in <code>dm</code>.
     * 
     * @param dm	The data model for the table.
     * @param cm	The column model for the table.
     * @param sm	The selection model for the table.
     */
    public JSortTable(DefaultTableModel dm, TableColumnModel cm,
            ListSelectionModel sm) {
        super(dm, cm, sm);
        initSortHeader();
    }

    /**
     * Sets up the header with the sort indicator renderer and registers
     * this table as its mouse listener.
     */
    protected void initSortHeader() {
        JTableHeader th = getTableHeader();

        // Every header cell uses the sort indicator renderer; the table listens for header clicks
        // to change the sort.
        th.setDefaultRenderer(new SortHeaderRenderer());
        th.addMouseListener(this);
    }

    /**
     * Default handling to have first column sorted ascending.
     */
    protected void initFirstColumnAscending() {
        TableColumnModel tcm = getColumnModel();
        int col = 0;
        // With no columns there is nothing to sort, so the state stays unsorted.
        if (col >= tcm.getColumnCount())
            return;

        // Sorting works on model indices, while sortedColumnIndex keeps the view index, so both
        // are looked up here.
        int modelIndex = tcm.getColumn(col).getModelIndex();

        if (isSortable(modelIndex)){
            sortedColumnIndex = col;
            // The header text is stored so that updateSortedColumn can find the column again after
            // columns move or are replaced.
            sortedColumn = tcm.getColumn(col).getHeaderValue().toString();
            sortColumn(modelIndex, this.sortedColumnAscending);
            getTableHeader().resizeAndRepaint();
        }
    }

    /**
     * Returns the sortedColumnIndex.
     * 
     * @return sortedColumnIndex
     */
    public int getSortedColumnIndex() {
        return sortedColumnIndex;
    }

    /**
     *  Update the sorted column index from the sorted column's name. If the
     *  column no longer exists the table is marked as unsorted.
     */
    public void updateSortedColumn(){

        if (this.sortedColumn != null){
            try{
                // getColumnIndex looks the column up by identifier and throws when none matches,
                // which resets the table to unsorted.
                this.sortedColumnIndex = columnModel.getColumnIndex(this.sortedColumn);
                getTableHeader().resizeAndRepaint();
            } catch (IllegalArgumentException ie){
                setSortedColumnIndex(-1);
            }
        }
    }

    /**
     * Update the data in the table. This assumes the new columns have matching
     * data.
     *
     */
    public void updateTableData(){

        TableColumnModel tcm = getColumnModel();

        int col = getSortedColumnIndex();
        // With no columns there is nothing to sort.
        if (tcm.getColumnCount() == 0)
            return;
        // An index out of range (for instance after columns were removed) falls back to the first
        // column, ascending.
        if (col < 0 || col >= tcm.getColumnCount()){
            col = 0;
            this.sortedColumnAscending = true;
        }

        int modelIndex = tcm.getColumn(col).getModelIndex();

        if (isSortable(modelIndex)){
            sortedColumnIndex = col;
            sortedColumn = tcm.getColumn(col).getHeaderValue().toString();
            sortColumn(modelIndex, this.sortedColumnAscending);
            getTableHeader().resizeAndRepaint();
        }
    }

    /**
     * Set the sorted column index. This should only be called internally
     * or if it is certian the specified column index exists..
     * 
     * @param index	The index of the sorted column.
     */
    public void setSortedColumnIndex(int index){
        this.sortedColumnIndex = index;
        // The view index is turned into the model index for sorting, and the column's name is kept.
        if (sortedColumnIndex > -1){
            sortedColumn = getColumnModel().getColumn(sortedColumnIndex).getHeaderValue().toString();
            this.sortColumn(convertColumnIndexToModel(sortedColumnIndex), this.sortedColumnAscending);
        }
        getTableHeader().resizeAndRepaint();
    }
    
    /**
     * Scroll to the specified row (within SwingUtilities invokeLater).
     * This is a helper method to scroll to the row you want and ensure it  
     * is showing.
     * 
     * @param row	The row to scroll to.
     * @param col	The column to scroll to.
     */
    public void scrollToRow(final int row, final int col){
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                // The row is checked inside the deferred task, because the row count may change
                // before the task runs.
                if (row > -1 && row < getRowCount()){
                    try{
                        setRowSelectionInterval(row, row);                                                                        
                        scrollRectToVisible(getCellRect(row, col, true));
                    } catch (IllegalArgumentException iae){
                        // ignore this exception (something else has probably
                        // changed in the table).
                    }
                }
            }
        });
    }
    
    /**
     * Scroll to the bottom of the table (within invokeLater).
     * This is a helper method to scroll to the last row showing.
     * 
     * @param col	The column to scroll to.
     */
    public void scrollToBottom(final int col){
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                // On an empty table row is -1, and the selection call is expected to throw and be
                // caught below.
                int row = getRowCount() - 1;
                try{
                    setRowSelectionInterval(row, row);                                                                        
                    scrollRectToVisible(getCellRect(row, col, true));
                } catch (IllegalArgumentException iae){
                    // ignore this exception (something else has probably
                    // changed in the table).
                }
            }
        });
    }    

    /**
     * @return  Returns the sortedColumnAscending.
     */
    public boolean isSortedColumnAscending() {
        return sortedColumnAscending;
    }

    /**
     * @param event	The mouse press event.
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent event) {
        // do nothing
    }

    /**
     * @param event	The mouse event.
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent event) {
       
        TableColumnModel tcm = getColumnModel();        
        // A click where no column lies gives -1 from getColumnIndexAtX and changes nothing.
        int col = tcm.getColumnIndexAtX(event.getX());
        if (col < 0)
            return;
        int modelIndex = tcm.getColumn(col).getModelIndex();

        if (isSortable(modelIndex)){

            // Clicking the same column again flips its direction; a different column always starts
            // ascending.
            if (this.sortedColumnIndex == col) {
                this.sortedColumnAscending = !this.sortedColumnAscending;
            }
            else {
                this.sortedColumnAscending = true;
            }

            this.sortedColumnIndex = col;
            this.sortedColumn = tcm.getColumn(col).getHeaderValue().toString();
            sortColumn(modelIndex, this.sortedColumnAscending);
            getTableHeader().resizeAndRepaint();

       }
    }

    /**
     * @param event	The mouse release event.
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent event) {
        // do nothing
    }

    /**
     * @param event	The mouse event.
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent event) {
        // do nothing
    }

    /**
     * @param event	The mouse event.
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent event) {
        // do nothing
    }

    /**
     * Sort the table data on a specific column.
     * This builds a vector of the data and calls the sorting methods.<br>
     * <br>
     * Used by mouseClicked method and can also be called outside to build
     * the initial table.
     * 
     * @param col	The column to be sorted.
     * @param directionAsc	Bool determines if asc or desc.
     * 
     */
    public void sortColumn(int col, boolean directionAsc) {
              
        DefaultTableModel dm = (DefaultTableModel)getModel();

        // An empty model returns at once, so the sort methods below always see at least one row
        // and one column.
        if (dm.getRowCount() == 0 || dm.getColumnCount() == 0){
            return;
        }

        // The rows are copied into a fresh vector so that the sort can swap rows without touching
        // the model's own row storage.
        Vector dataVector = new Vector(dm.getRowCount());

        // put each row into a vector and put in a vector (all rows)
        for (int i = 0; i < dm.getRowCount(); i++){
            Vector row = new Vector(dm.getColumnCount());
            for (int j = 0; j < dm.getColumnCount(); j++){
                Object obj = dm.getValueAt(i, j);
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
     * This uses a simple bubble sort.<br>
     * <br>
     * This will maintain row selection when sorting.
     * 
     * @param col	The column to sort.
     * @param dataVector	The vector of data.
     */
    public void sortAscending(int col, Vector dataVector){

        DefaultTableModel dm = (DefaultTableModel)getModel();
        
        // ascending order
        for (int i = 0; i < dataVector.size() - 1; i++){
            
            // After pass i, the last i rows already hold their final places, so each pass checks
            // one pair fewer. For 4 rows the passes check 3, 2, then 1 pairs.
            int len = dataVector.size() - i - 1;
            for (int j = 0; j < len; j++){
                
                Vector row1 = (Vector)dataVector.elementAt(j);
                Vector row2 = (Vector)dataVector.elementAt(j + 1);

                Object s1 = row1.elementAt(col);
                Object s2 = row2.elementAt(col);
                // Only a strictly greater value swaps rows, so rows that compare equal ignoring
                // case keep their order. For example "b" after "A" is swapped, while "a" and "A"
                // are not.
                if (DefaultSortTableModel.compare(s1, s2) > 0){
                    dataVector.setElementAt(row1, j + 1);
                    dataVector.setElementAt(row2, j);

                    // use move row so the selection is maintained.
                    dm.moveRow(j, j, j + 1);
                    
                    // The selection of the two swapped rows is exchanged so that it stays with its
                    // data.
                    if (isRowSelected(j+1) && isRowSelected(j)) {
                        // both selected - do nothing
                    } else if (isRowSelected(j+1)){
                        removeRowSelectionInterval(j + 1, j + 1);
                        addRowSelectionInterval(j, j);
                    } else if (isRowSelected(j)){
                        removeRowSelectionInterval(j, j);
                        addRowSelectionInterval(j + 1, j + 1);
                    } else {
                        // none selected
                        removeRowSelectionInterval(j, j + 1);
                    }
                }
            }
        }
    }

    /**
     * Sort the vector of data in decending order and update the table.
     * This uses a simple bubble sort.
     * 
     * @param col	The column to sort.
     * @param dataVector	The vector of data.
     */
    public void sortDecending(int col, Vector dataVector){
        
        DefaultTableModel dm = (DefaultTableModel)getModel();
        
        // descending order
        for (int i = 0; i < dataVector.size() - 1; i++){

            // Same shrinking pass length as in sortAscending, with the comparison reversed.
            int len = dataVector.size() - i - 1;

            for (int j = 0; j < len; j++){
                
                Vector row1 = (Vector)dataVector.elementAt(j);
                Vector row2 = (Vector)dataVector.elementAt(j+1);
                
                Object s1 = row1.elementAt(col);
                Object s2 = row2.elementAt(col);
                // Only a strictly smaller value swaps rows, so rows equal ignoring case keep their
                // order.
                if (DefaultSortTableModel.compare(s1, s2) < 0){
                    dataVector.setElementAt(row1, j + 1);
                    dataVector.setElementAt(row2, j);

                    // use move row so the selection is maintained.
                    dm.moveRow(j, j, j + 1);
                    
                    if (isRowSelected(j+1) && isRowSelected(j)) {
                        // both selected
                        addRowSelectionInterval(j, j + 1);
                    } else if (isRowSelected(j+1)){
                        removeRowSelectionInterval(j + 1, j + 1);
                        addRowSelectionInterval(j, j);
                    } else if (isRowSelected(j)){
                        removeRowSelectionInterval(j, j);
                        addRowSelectionInterval(j + 1, j + 1);
                    } else {
                        // none selected
                        removeRowSelectionInterval(j, j + 1);
                    }


                }
            }
        }
    }

    /**
     * Is this column sortable? It is not when the column index is greater
     * than the column count or the table has no rows.
     * 
     * @param col	The column number to check (0 indexed).
     * @return	True if it can be sorted.
     */
    public boolean isSortable(int col){
        DefaultTableModel dm = (DefaultTableModel)getModel();
        // col may equal the column count and still count as sortable.
        if (dm.getColumnCount() < col || dm.getRowCount() == 0){
            return false;
        }

        return true;
    }

    /**
     * Is sorting enabled? It is not when the table has no rows.
     * 
     * @return	True if it can be sorted.
     */
    public boolean isSortEnabled(){
        DefaultTableModel dm = (DefaultTableModel)getModel();
        if (dm.getRowCount() == 0){
            return false;
        }

        return true;
    }


}
