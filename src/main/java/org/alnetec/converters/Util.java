package org.alnetec.converters;

import java.util.StringTokenizer;

/**
 * Helpers shared by the converters.
 *
 */
public class Util {
	/** The remaining tokens, trimmed, as an int array: "GRID(2,3)" gives {2, 3} */
	public static int[] ia(final StringTokenizer st) {
		// Sized by the remaining token count. A token that is not an integer throws
		// NumberFormatException.
		final int[] a = new int[st.countTokens()];
		for (int i = 0; i < a.length; i++)
			a[i] = Integer.parseInt(st.nextToken().trim());
		return a;
	}
}
