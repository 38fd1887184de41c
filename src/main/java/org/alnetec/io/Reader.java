package org.alnetec.io;

import java.io.InputStream;

/**
 * Interface for the classes which will read XML sources and automatically
 * construct corresponding Xml object trees. See for example {@link XmlReader}
 * for an example implementation.
 * 
 */
public interface Reader {
	/** Reads an input stream containing data representing an Xml object */
	public InOutObject readObject(InputStream in) throws Exception;
}
