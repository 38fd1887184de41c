package org.alnetec.io;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class for writing XML sources and automatically constructing from a given Xml
 * object tree a corresponding XML document. For a given InOutObject object a
 * corresponding DOM document tree is build-up. The DOM document is serialized
 * with a JAXP transformer.
 * 
 */
public class XmlWriter implements Writer {
	private static int INDENT_AMOUNT = 3;

	/**
	 * Set on each writeObject call and read by the recursive builder, so one instance must not
	 * write two objects at once.
	 */
	private Document doc;

	// buildElementFromObject()
	// -----------------------------------------------------------------//
	// Builds an Element type from a given InOutObject type.
	private Element buildElementFromObject(final InOutObject obj) {
		final Element e = doc.createElement(obj.getTag());
		// Attribute values are read back as Strings, so every attribute must hold a String. Empty
		// values come through as null.
		final Vector attributes = obj.getAttributeNames();
		for (int i = 0; i < attributes.size(); ++i) {
			final String attribute = (String) attributes.elementAt(i);
			e.setAttribute(attribute, obj.getAttributeValue(attribute));
		}
		final Vector elements = obj.getElements();
		for (int i = 0; i < elements.size(); ++i) {
			final InOutObject o = (InOutObject) elements.elementAt(i);
			e.appendChild(buildElementFromObject(o));
		}
		return e;
	}

	public void writeObject(final OutputStream out, final InOutObject obj) throws Exception {
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

			doc.appendChild(buildElementFromObject(obj));

			final TransformerFactory tf = TransformerFactory.newInstance();
			// TransformerFactory throws IllegalArgumentException for attributes it does not
			// recognise. Ignoring that lets other implementations still work, relying on the
			// indent-amount property set below.
			try {
				tf.setAttribute("indent-number", new Integer(INDENT_AMOUNT));
			} catch (final Exception e) {
			}
			final Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			// The declared encoding must match the OutputStreamWriter charset below. Otherwise the
			// XML declaration would misstate the bytes actually written.
			transformer.setOutputProperty(OutputKeys.ENCODING, "WINDOWS-1252");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "" + INDENT_AMOUNT);
			final Source src = new DOMSource(doc);
			final Result result = new StreamResult(new OutputStreamWriter(out, "WINDOWS-1252"));
			transformer.transform(src, result);
		} catch (final Exception e) {
			// Logged on stdout and rethrown unchanged.
			System.out.println("XMLWriter.writeObject(): " + e);
			throw e;
		}
	}
}
