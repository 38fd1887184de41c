package org.alnetec.converters;

import java.awt.Rectangle;
import java.util.StringTokenizer;

import org.alnetec.Converter;

/**
 * Converter for string based rectangle representations. This class is intended
 * to convert local Strings into rectangle objects.
 * 
 */
public class RectangleConverter implements Converter {
	/** Type which this Adapter processes */
	public static final Class TEMPLATE = Rectangle.class;

	public Object convert(final Class type, final String attr) {
		if (attr != null) {
			// The format is "x,y,w,h", and missing trailing values stay 0. "10,20" gives a
			// rectangle at 10,20 with size 0 by 0.
			final StringTokenizer st = new StringTokenizer(attr, ",");
			int x = 0, y = 0, w = 0, h = 0;
			if (st.hasMoreTokens())
				x = Integer.parseInt(st.nextToken().trim());
			if (st.hasMoreTokens())
				y = Integer.parseInt(st.nextToken().trim());
			if (st.hasMoreTokens())
				w = Integer.parseInt(st.nextToken().trim());
			if (st.hasMoreTokens())
				h = Integer.parseInt(st.nextToken().trim());
			return new Rectangle(x, y, w, h);
		} else
			return null;
	}

	public Class convertsTo() {
		return TEMPLATE;
	}
}
