package org.alnetec.converters;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.util.StringTokenizer;

import org.alnetec.Converter;
import org.alnetec.layout.SimpleLayout;

/** 
 * Converter for any kind of layout manager. 
 * This class is intended
 * to convert local Strings into LayoutManager
 * objects.
 * 
 */
public class LayoutConverter implements Converter
{
  /** Type which this Adapter processes */
  public static final Class TEMPLATE = LayoutManager.class;
  
  /** Any token which is part of the tag to describe the layout */
  public static final String FLOW_LAYOUT = "FLOW";
  public static final String BORDER_LAYOUT= "BORDER";
  public static final String GRID_LAYOUT = "GRID";
  public static final String GRIDBAG_LAYOUT= "GRIDBAG";
  public static final String CARD_LAYOUT = "CARD";
  public static final String SIMPLE_LAYOUT = "SIMPLE";
  public static final String NULL_LAYOUT = "NULL";
  
  /** Converts the String <code>attr</code> in a layout object type of <code>type</code> */
  public Object convert(final Class type, final String attr)
  {
  	LayoutManager lm = null;
    // attr must be non-null and start with a name token. "GRID(2,3)" splits into "GRID", "2" and
    // "3", and the tokens after the name are left for Util.ia.
    final StringTokenizer st = new StringTokenizer(attr, "(,)");
    String s = st.nextToken().trim();
    final int[] para = Util.ia(st);
    int l = para.length;
	
	if (s != null)
    {
      // Layout names compare case-insensitively.
      s = s.toUpperCase();
      if (s.equals(FLOW_LAYOUT))
      {
        // Only 0, 1 or 3 parameters are used. Any other count gives a default FlowLayout.
        if (l==0) lm = new FlowLayout();
        else if (l==1) lm = new FlowLayout(para[0]);
        else if (l==3) lm = new FlowLayout(para[0],para[1],para[2]);
        else lm = new FlowLayout();
      }
      else if (s.equals(BORDER_LAYOUT))
      {
        // Exactly two parameters select the gap constructor. Any other count falls back to the
        // no-argument one, and the same rule holds for CardLayout.
        if (para.length == 2)
          lm = new BorderLayout(para[0],para[1]);
        else
          lm = new BorderLayout();
      }
      else if (s.equals(GRID_LAYOUT))
      {
        // GridLayout takes 2 or 4 parameters. Other counts give the default.
        if (para.length == 2)
          lm = new GridLayout(para[0],para[1]);
        else if (para.length == 4)
          lm = new GridLayout(para[0],para[1],para[2],para[3]);
        else
          lm = new GridLayout();
      }
      else if (s.equals(CARD_LAYOUT))
      {
        if (para.length == 2)
          lm = new CardLayout(para[0],para[1]);
        else
          lm = new CardLayout();
      }
      else if (s.equals(GRIDBAG_LAYOUT))
      {
        // Parameters are ignored for GRIDBAG and SIMPLE.
        lm = new GridBagLayout();
      }
      else if (s.equals(SIMPLE_LAYOUT))
      {
        lm = new SimpleLayout();
      }
      else // NULL or unknown layout
      {
        // NULL and any unknown name both yield null.
        lm = null;
      }
    }
    return lm;
  }
  
  public Class convertsTo()
  {
    return TEMPLATE;
  }
 
}
