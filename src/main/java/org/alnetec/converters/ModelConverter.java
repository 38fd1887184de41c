package org.alnetec.converters;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.alnetec.Converter;

/** 
 * Converter for any kind of data model. This class is intended to convert local
 * Strings into corresponding data models.
 * 
 */
public class ModelConverter implements Converter
{
  /** Type which this Adapter processes */
  public static final Class TEMPLATE = TableModel.class;
  
  
  /**
   * Starts with zero rows, and no cell is ever editable.
   */
  class ReadOnlyDefaultTableModel extends DefaultTableModel
  {
  	public ReadOnlyDefaultTableModel(Vector columns, int rowAmount)
  	{
  		super(columns,rowAmount);
  	}
  	
  	public boolean isCellEditable(int row, int column) { return false; }
  }
  
  class ReadandWriteDefaultTableModel extends DefaultTableModel
  {
  	Vector writableColumns = new Vector(0);
  	
  	public ReadandWriteDefaultTableModel(Vector columns, int rowAmount, Vector writableColumns)
  	{
  		super(columns,rowAmount);
  		this.writableColumns = writableColumns;
  	}
  	
  	/**
  	 * A cell is editable only when its column equals one of the numeric tokens.
  	 */
  	public boolean isCellEditable(int row, int column) 
  	{ 
  		Enumeration en = writableColumns.elements();
  		while (en.hasMoreElements())
  		{
  			// Every stored token already parsed as an int during conversion.
  			int columnInt = Integer.parseInt((String)en.nextElement());
  			if (column==columnInt) return true;
  		}
  		return false;
  	}
  }
  
  /** Converts the String <code>attr</code> in a data model */
  public Object convert(final Class type, final String attr)
  {
    if (attr != null)
    {
		final StringTokenizer st = new StringTokenizer(attr, ",");
		int i=0;
		boolean writable = false;
		Vector columns = new Vector(0);
		Vector writableColumns = new Vector(0);
		// Integer tokens mark editable column indices, and all other tokens become column names in
		// order. "Name,Age,1" gives columns Name and Age, with Age editable.
		while (st.hasMoreTokens())
		{
			String value = st.nextToken().trim();
			try { Integer.parseInt(value);
				  writableColumns.add(value);
				  writable = true;
			} 
			catch (NumberFormatException nfe) { columns.add(i, value.trim());
												i++; }
		}
		// Any numeric token selects the writable model. Both models start with zero rows.
		if (writable)
			return new ReadandWriteDefaultTableModel(columns,0,writableColumns);
    	else
    		return new ReadOnlyDefaultTableModel(columns,0);
    }
    return null;
  }
  
  public Class convertsTo()
  {
    return TEMPLATE;
  }
 
}
