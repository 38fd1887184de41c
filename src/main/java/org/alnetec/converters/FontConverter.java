/*
 * Turns a comma-separated "name,style,size" string into an AWT Font, filling any missing trailing
 * part with serif, plain or 12.
 */
package org.alnetec.converters;

import java.awt.Font;
import java.util.StringTokenizer;

import org.alnetec.Converter;

/**
 * FontConverter for font. This class is intended to convert local Strings into
 * Font Objects.
 * 
 */
public class FontConverter implements Converter {
	/** Type which this Adapter processes */
	public static final Class TEMPLATE = Font.class;

	public Object convert(final Class type, final String attr) {
		if (attr == null)
			return null;
		final StringTokenizer st = new StringTokenizer(attr, ",");
		String font = "serif";
		int size = 12;
		int style = Font.PLAIN;
		if (st.hasMoreTokens())
			font = st.nextToken().trim();
		if (st.hasMoreTokens()) {
			// Style names are matched upper-cased, so "bold" gives Font.BOLD; any other token must
			// be an integer or parseInt throws.
			final String s = st.nextToken().trim().toUpperCase();
			if (s.equals("BOLD"))
				style = Font.BOLD;
			else if (s.equals("ITALIC"))
				style = Font.ITALIC;
			else if (s.equals("PLAIN"))
				style = Font.PLAIN;
			else
				style = Integer.parseInt(s);
		}
		if (st.hasMoreTokens())
			size = Integer.parseInt(st.nextToken().trim());
		// For example "Dialog,italic,14" gives a 14-point italic Dialog font; tokens past the
		// third are ignored.
		return new Font(font, style, size);
	}

	public Class convertsTo() {
		return TEMPLATE;
	}
}
