package org.alnetec;

/**
 * Converts the String value of a descriptor attribute into an object of the
 * type the component's setter takes.
 *
 */
public interface Converter {
	/** Converts the String <code>attr</code> into an object of <code>type</code> */
	public Object convert(Class type, String attr) throws Exception;

	/** Type which this converter processes */
	public Class convertsTo();
}
