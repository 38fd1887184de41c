package org.alnetec.io;

import java.io.OutputStream;

/**
 * Interface for the classes which will write XML destinations and automatically
 * construct from a given Xml object tree a corresponding XML document. See for
 * example {@link XmlWriter} for an example implementation.
 * 
 */
public interface Writer {
	/** Writes an output stream containing data representing an Xml object */
	public void writeObject(OutputStream out, InOutObject obj) throws Exception;
}
