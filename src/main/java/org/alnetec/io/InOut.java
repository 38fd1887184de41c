package org.alnetec.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.alnetec.SwingEngine;

/**
 * Utility class for writing and reading Xml representations of objects. The
 * methods of this class open or create files having the given file names. The
 * file Io is based on DOM (Document Object Model).
 * 
 */
public class InOut {
	// getResourceURL(String)
	// -----------------------------------------------------------------------//
	// Looks for the specified string input and returns an URL if the given
	// string
	// points to a local or Internet resource
	private static URL getResourceURL(final String path) {
		try {
			if (path.startsWith("http://"))
				return new URL(path);
			else
				return SwingEngine.class.getClassLoader().getResource(path);
		} catch (final Exception e) {
			return null;
		}
	}

	/**
	 * Reads the Xml content from a specified resource and constructs an Object
	 * using that content.
	 * 
	 * @throws Exception
	 */
	public static InOutObject readObjectFromResource(final String rpath) throws Exception {
		try {
			InOutObject o;
			final URL url = getResourceURL(rpath);
			// A path that resolves to nothing leaves url null, so openStream throws
			// NullPointerException to the caller.
			try (final InputStream in = url.openStream()) {
				o = (new XmlReader()).readObject(in);
			}
			return o;
		} catch (final Exception e) {
			throw e;
		}
	}

	/**
	 * Reads the Xml content from a specified filename and returns an object
	 * using that content.
	 */
	public static InOutObject readObjectFromFile(final String fpath) throws Exception {
		try {
			InOutObject o;
			final File f = new File(fpath);
			// A missing or unreadable file throws FileNotFoundException here.
			try (final InputStream in = new FileInputStream(f)) {
				if (in == null)
					throw new Exception("unable to open file " + fpath);
				o = (new XmlReader()).readObject(in);
			}
			return o;
		} catch (final Exception e) {
			throw e;
		}
	}

	/**
	 * Write the given Xml object to the given file name.
	 */
	public static void writeObjectToFile(final String fpath, final InOutObject obj) throws Exception {
		try {
			final File f = new File(fpath);
			// Creates the file, or truncates an existing one, before writing.
			try (final OutputStream out = new FileOutputStream(f)) {
				if (out == null)
					throw new Exception("unable to create file " + fpath);
				(new XmlWriter()).writeObject(out, obj);
			}
		} catch (final Exception e) {
			throw e;
		}
	}
}
