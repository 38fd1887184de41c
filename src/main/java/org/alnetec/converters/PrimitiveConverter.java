/*
 * Turns a string into a boxed value for an exact primitive type, and lets the numeric types accept
 * a named constant instead of a number. A name is tried first as a registered "Class.FIELD" pair,
 * then as a public field reachable from this class, such as the SwingConstants fields.
 */
package org.alnetec.converters;

import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingConstants;

import org.alnetec.Converter;

/**
 * Converter for primitive class objects. This class is intended
 * to convert local Strings into primitive class objects.
 *
 */
public class PrimitiveConverter implements Converter, SwingConstants, KeyEvent
{
  /** Type which this Adapter processes */
  public static final Class TEMPLATE = Object.class;
  
  /**
   * Maps a class-name prefix to the class whose public static field a "Prefix.FIELD" string names;
   * only GridBagConstraints is registered.
   */
  private static Map dictionaries = new HashMap();
  
  static 
  {
  	dictionaries.put("GridBagConstraints",GridBagConstraints.class);
  }
  
  
  public static Object conv(final Class type, final String attr) throws Exception
  {
  	Object obj = null;
    try 
    {
      if (boolean.class.equals(type)) // IMPORTANT! This is not the
                                      // same as
                                      // ...boolean.class.isAssignableFrom(type))
                                      // !!
      {
        // Boolean parsing never throws: anything but "true", in any case, gives false.
        obj = new Boolean(attr);
      }
      else if (int.class.equals(type))
      {
      	obj = new Integer(attr);
      }
      else if (long.class.equals(type))
      {
      	obj = new Long(attr);
      }
      else if (float.class.equals(type))
      {
        obj = new Float(attr);
     	}
      else if (double.class.equals(type))
      {
       obj =  new Double(attr);
      }
    }
    catch (final NumberFormatException e) 
    {
       try
       {
      	 // For int with "GridBagConstraints.BOTH", the prefix resolves here and the BOTH field's
      	 // value is returned; no dot or an unknown prefix throws, falling to the lookup below.
      	 int dotIndex = attr.indexOf('.');
			   Class holder = (Class) dictionaries.get(attr.substring(0,dotIndex));
			   obj = holder.getField(attr.substring(dotIndex+1)).get(holder);
    	 }
    	 catch (final Exception ex)
    	 {
    	  	// A name found nowhere makes getField throw, and that exception leaves conv.
    	  	obj  = PrimitiveConverter.class.getField(attr).get(PrimitiveConverter.class);
    	 }
    }
    return obj;
  }
  
  
  public Object convert(final Class type, final String attr) throws Exception
  {
  	return conv(type,attr);
  }

  public Class convertsTo()
  {
    return TEMPLATE;
  }
}
