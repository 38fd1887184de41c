package org.alnetec.converters;

import org.alnetec.Converter;

/** 
 * Converter for string classes. 
 * This class is intended
 * to convert local Strings into String
 * objects.
 * 
 */
public class StringConverter implements Converter
{
  /** Type which this Adapter processes */
  public static final Class TEMPLATE = String.class;
  
  public Object convert(final Class type, final String attr) throws Exception
  {
   	// Returns attr unchanged, null included. The type argument is not consulted.
   	return attr;
  }
  
  public Class convertsTo()
  {
    return TEMPLATE;
  }
  
}
