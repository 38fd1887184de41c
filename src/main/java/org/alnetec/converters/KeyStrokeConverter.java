package org.alnetec.converters;

import javax.swing.KeyStroke;

import org.alnetec.Converter;

/** 
 * Converter for keystrokes. This class is intended
 * to convert local Strings into KeyStroke objects.
 * 
 */
public class KeyStrokeConverter implements Converter
{
  /** Type which this Adapter processes */
  public static final Class TEMPLATE = javax.swing.KeyStroke.class;
  
  
  public Object convert(final Class type, final String attr)
  {
  	return conv(type, attr);
  }
    
  /**
   * Static so it can be called without an instance.
   */
  public static Object conv(final Class type, final String attr)
  {
    KeyStroke keyStroke = null;
    if (attr != null)
    {
      // getKeyStroke returns null for malformed text, so bad input yields null rather than an
      // exception.
      keyStroke = KeyStroke.getKeyStroke(attr);
    }
    return keyStroke;
  }
  
  public Class convertsTo()
  {
    return TEMPLATE;
  }
 
}
