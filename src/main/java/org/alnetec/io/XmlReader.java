package org.alnetec.io;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class for reading XML sources and automatically constructing a
 * corresponding Xml object tree, the inverse of {@link XmlWriter}. The
 * document is parsed with a DOM parser; text content is ignored.
 * 
 */
public class XmlReader implements Reader {
	// buildObjectFromElement()
	// -----------------------------------------------------------------//
	// Builds an InOutObject from a given Element: tag, attributes and child
	// elements.
	private InOutObject buildObjectFromElement(final Element e) {
		final InOutObject obj = new InOutObject();
		obj.setTag(e.getTagName());
		final NamedNodeMap attributes = e.getAttributes();
		// Attribute order follows the DOM's NamedNodeMap, which need not match the order in the
		// source.
		for (int i = 0; i < attributes.getLength(); ++i) {
			final Node a = attributes.item(i);
			obj.setAttributeValue(a.getNodeName(), a.getNodeValue());
		}
		final NodeList children = e.getChildNodes();
		// Only element children are kept; text, comments and processing instructions are skipped.
		for (int i = 0; i < children.getLength(); ++i) {
			if (children.item(i) instanceof Element)
				obj.addElement(buildObjectFromElement((Element) children.item(i)));
		}
		return obj;
	}

	public InOutObject readObject(final InputStream in) throws Exception {
		// Only the document element is converted, using the default factory settings.
		return buildObjectFromElement(
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
	}
}
