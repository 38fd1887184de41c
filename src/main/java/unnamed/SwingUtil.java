/*
 * Copies Vector data into and out of Swing tables and lists. The table methods require a
 * DefaultTableModel, and each row is either a String for the first column or a Vector holding one
 * cell per column.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class SwingUtil  {
 
  public static void setTableData( JTable table, Vector v ) {
	  DefaultTableModel dtm=(DefaultTableModel)table.getModel(); 
	  // The row count is set to the vector size first, so every row index written below exists and
	  // any surplus rows are dropped.
	  dtm.setNumRows(v.size());
		for ( int i = 0; i < v.size(); i++ ) 
		{
			if (v.elementAt(i) instanceof String)
			{ 
				table.setValueAt( v.elementAt(i), i,0);
				
			}
			else
			{
				Vector inv= (Vector)v.elementAt(i);
				for ( int j = 0; j <inv.size(); j++ ) 
				{
					String content="";
					// Null cells are written as empty strings.
					if(inv.elementAt(j)!=null){content=(String)inv.elementAt(j);}
					table.setValueAt(content , i,j);
				}
			}
		}
		table.clearSelection();
	} 
  public static Vector getTableData( JTable table ) {
	  DefaultTableModel dtm=(DefaultTableModel)table.getModel();
	  Vector v= new Vector(dtm.getRowCount());   
	  for ( int i = 0; i < (dtm.getRowCount()); i++ ) 
			{
				// A one-column table gives plain values instead of one-element row vectors.
				if (dtm.getColumnCount()==1)
				{ 
					v.add(table.getValueAt(i, 0));
					}
					else
					{
						Vector inv= new Vector(0);
						for ( int j = 0; j <(dtm.getColumnCount()); j++ ) 
						{
							inv.add(table.getValueAt(i, j));
						}
						v.add(inv);
					}
			}
      return v;
    }

  public static void setListDataAndSelection( JList list, Vector all, Vector user ) {
		int[] allowedprivileges=new int[user.size()];
		int countprivileges=0;
		list.setListData(all);
    	for (int j=0; j <all.size(); j++)
		{ 
			for(int i = 0; i < user.size(); i++)
			{ 
				String iscapable=(String)user.elementAt(i);
				if(iscapable.compareTo((String)all.elementAt(j))==0)
				{
					// Collects the indexes of entries in all that equal some entry of user. For
					// all = [a, b, c] and user = [c, a], indexes 0 and 2 end up selected.
					allowedprivileges[countprivileges]=j; 
					countprivileges+=1;
				}		
			}
		}
		// Only the filled entries are selected.
		list.setSelectedIndices(Arrays.copyOf(allowedprivileges, countprivileges));

	}

  public static Vector getListSelection (JList l, Vector list) {
		int[] array=l.getSelectedIndices();
		Vector setter = new Vector( array.length );
		for(int i = 0; i < array.length; i++) 
		{
			// Selected indexes are mapped back through the given vector, which must be in the same
			// order as the list data.
			setter.addElement( list.elementAt( array[i] ) );				
		}
		return setter;
}

 
}
