package org.alnetec.converters;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.Field;
import java.util.StringTokenizer;

import org.alnetec.layout.SimpleLayout;

/**
 * Converter for any kind of layout constraints objects. This class is intended
 * to convert local Strings into Constraint Objects associated with standard
 * Layout managers provided by the Java runtime-environment. If you plan to use
 * constraint classes associated with user defined layouts you must provide a
 * separate Converter for them.
 * 
 */
public class ConstraintsConverter {
	/** Type which this Adapter processes */
	public static final Class TEMPLATE = Object.class;

	/**
	 * Converts the Object <code>attr</code> in a type of LayoutManager
	 * <code>type</code>
	 */
	public static Object convert(final Class type, final String attr) {
		Object o = null;
		// A null attr yields null for every layout type. Because of the exact class test below, a
		// subclass of BorderLayout also falls through to null.
		if (attr != null) {
			if (BorderLayout.class.equals(type)) { // IMPORTANT! This is not the
																							// same
																							// as
																							// ...BorderLayout.class.isAssignableFrom(type))
																							// !!
				// Matches by suffix, so "BorderLayout.NORTH" and "NORTH" both give the NORTH
				// constant. The first public field whose name ends the string wins. A reflection
				// failure stops the search and leaves null.
				final Field[] fields = BorderLayout.class.getFields();
				for (int i = 0; i < fields.length; i++) {
					if (attr.endsWith(fields[i].getName()))
						try {
							o = fields[i].get(BorderLayout.class);
							break;
						} catch (final Exception e) {
							break;
						}
				}
			} else if (CardLayout.class.equals(type)) {
				// The card name is the attr text itself.
				o = attr;
			} else if (GridBagLayout.class.equals(type)) {
				final GridBagConstraints c = new GridBagConstraints();
				// Defaults fill both axes with weights of 100. Tokens override gridx, gridy,
				// weightx and weighty in that order. "1,2" gives cell 1,2 and keeps both weights
				// at 100. Weights are parsed as int, so "0.5" throws NumberFormatException.
				c.fill = GridBagConstraints.BOTH;
				c.weightx = 100.0;
				c.weighty = 100.0;
				c.gridwidth = 1;
				c.gridheight = 1;
				final StringTokenizer st = new StringTokenizer(attr, ",");
				if (st.hasMoreTokens()) {
					final String t = st.nextToken().trim();
					c.gridx = Integer.parseInt(t);
				}
				if (st.hasMoreTokens())
					c.gridy = Integer.parseInt(st.nextToken().trim());
				if (st.hasMoreTokens())
					c.weightx = Integer.parseInt(st.nextToken().trim());
				if (st.hasMoreTokens())
					c.weighty = Integer.parseInt(st.nextToken().trim());
				o = c;
			} else if (SimpleLayout.class.equals(type)) {
				o = attr;
			}
		}
		return o;
	}

	public Class convertsTo() {
		return TEMPLATE;
	}
}
