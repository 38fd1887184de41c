package org.alnetec.converters;

import javax.swing.ImageIcon;

import org.alnetec.Converter;
import org.alnetec.SwingEngine;

/**
 * Converter for image icons. This class is intended
 * to convert local Strings into ImageIcon objects.
 *
 */
public class ImageIconConverter implements Converter
{
  /** Type which this Adapter processes */
  public static final Class TEMPLATE = javax.swing.ImageIcon.class;
  
  
  /** Converts the String <code>attr</code> in an ImageIcon */
  public Object convert(final Class type, final String attr)
  {
    ImageIcon icon = null;
    if (attr != null)
    {
      try 
      {
        // A class path resource takes precedence. Only when none is found is attr used as a file
        // path.
        if (SwingEngine.getResourceURL(attr) == null) 
        {
          icon = new ImageIcon(attr);
        } 
        else 
        {
          icon = new ImageIcon(SwingEngine.getResourceURL(attr));
        }
      } 
      catch (final Exception e)
      { 
        // Any exception is reported on stdout, and null is returned.
        System.out.println("icon "+attr+" not found."); 
      }
    }
    return icon;
  }
  
  
  
  public Class convertsTo()
  {
    return TEMPLATE;
  }
  
}
