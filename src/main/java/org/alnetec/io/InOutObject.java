package org.alnetec.io;

import ch.infogrips.util.Map;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Internal representation of an Xml object. This class is as a data structure
 * containing information on a specific Xml object.
 * <p>
 * An Xml object is represented by a tree of objects inherited from the class
 * InOutObject. Each InOutObject object represents a node of the tree. It has a
 * tag name, an amount of (unspecified) attributes and possibly some child
 * objects (inner tags). Any tag and any attribute name or value is represented
 * by a String.
 * <p>
 * The TAG is represented by a String object.
 * <p>
 * The ELEMENT childs of an InOutObject object are stored in a Vector object
 * having simply the key "ELEMENTS" for retrieval. The attributes are handled in
 * the same data structure.
 * 
 */
public class InOutObject extends Map {
	/**
	 * The tag, the child list and every attribute share one map. An attribute named TAG or
	 * ELEMENTS would therefore overwrite them.
	 */
	public static final String TAG_TAG = "TAG";
	public static final String ELEMENTS_TAG = "ELEMENTS";

	// InOutObject()
	// ---------------------------------------------------------------------------------//
	// Creates an empty InOutObject
	public InOutObject() {
		super(10);
	}

	// getObjectByName(String)
	// -------------------------------------------------------------------//
	// Getter method of the firstmost direct child InOutObject having the given
	// tag. Returns null if there is no InOutObject found.
	public InOutObject getObjectByName(final String name) {
		// Searches direct children only, and the first match wins. Every child must have a tag,
		// since a null tag throws on equals.
		final Vector elements = getElements();
		if (elements == null)
			return null;

		for (int i = 0; i < elements.size(); ++i) {
			final InOutObject o = (InOutObject) elements.elementAt(i);
			if (o.getTag().equals(name))
				return o;
		}
		return null;
	}

	// getObjectById(String)
	// -------------------------------------------------------------------------//
	// Getter method of the firstmost InOutObject of the string input id, which
	// are
	// recursively appended to an InOutObject. Returns null if there is no
	// InOutObject
	// found.
	public InOutObject getObjectById(final String id) {
		// Searches depth-first, checking this node before its children. An empty id attribute
		// counts as absent.
		final String val = getAttributeValue("id");
		if (val != null) {
			if (id.equals(val))
				return this;
		}

		final Vector elements = getElements();
		for (int i = 0; i < elements.size(); ++i) {
			final InOutObject o = (InOutObject) elements.elementAt(i);
			final InOutObject obj = o.getObjectById(id);
			if (obj != null)
				return obj;
		}
		return null;
	}

	// addElement(InOutObject)
	// ------------------------------------------------------------------//
	// Adds an InOutObject which will be saved in a Vector-Object under "ELEMENTS"
	public void addElement(final InOutObject obj) {
		// getElements returns a fresh, unstored vector when none exists, so this put is what keeps
		// the first child. After that it re-stores the same vector.
		final Vector elements = getElements();
		elements.add(obj);
		put(ELEMENTS_TAG, elements);
	}

	// deleteElement(InOutObject)
	// ------------------------------------------------------------------//
	// Deletes an InOutObject that is stored in a Vector-Object
	// under string input "ELEMENTS"
	public void deleteElement(final InOutObject obj) {
		final Vector elements = getElements();
		// Removes the first element equal to obj, and a missing obj changes nothing. An empty list
		// is still stored afterwards.
		elements.removeElement(obj);
		put(ELEMENTS_TAG, elements);
	}

	// getElements()
	// -------------------------------------------------------------------------//
	// Getter method to access all InOutObjects that are stored in a Vector-Object
	// under string input "ELEMENTS"
	public Vector getElements() {
		// Returns the stored vector itself, so changes by callers show through. The empty fallback
		// is not stored.
		final Vector elements = (Vector) get(ELEMENTS_TAG);
		if (elements == null)
			return new Vector(0);
		else
			return elements;
	}

	// getAttributeNames()
	// ----------------------------------------------------------------------//
	// Getter method for all Keywords of string input name that are stored in the
	// data structure
	public Vector getAttributeNames() {
		// All keys must be Strings for this cast. The tag and child list are left out.
		final Vector result = new Vector(15);
		final Enumeration e = keys();
		while (e.hasMoreElements()) {
			final String name = (String) e.nextElement();
			if (name.equals(TAG_TAG) || name.equals(ELEMENTS_TAG))
				continue;
			result.add(name);
		}
		return result;
	}

	// createAttribute(String)
	// --------------------------------------------------------------------//
	// Adds an Keyword of string input name to the data structure
	public void createAttribute(final String name) {
		// The empty value reads back as null from getAttributeValue, so a created attribute counts
		// as absent until it is set.
		put(name, "");
	}

	// deleteAttribute(String)
	// --------------------------------------------------------------------//
	// Deletes an Keyword of string input name from the data structure
	public void deleteAttribute(final String name) {
		remove(name);
	}

	// getAttributeValue(String)
	// ---------------------------------------------------------------//
	// Fetches the value for a given attribute key of the string input name from
	// the data structure
	public String getAttributeValue(final String name) {
		// The value must be a String or the cast fails. Empty and missing values both return null.
		final String val = (String) get(name);
		if (val != null && !val.equals(""))
			return val;
		else
			return null;
	}

	// getAttributeValueObject(String)
	// --------------------------------------------------------------//
	// Fetches the object for a given attribute key of the string input name from
	// the data structure
	public Object getAttributeValueObject(final String name) {
		// Non-String values never equal "", so they are always returned.
		final Object val = get(name);
		if (val != null && !val.equals(""))
			return val;
		else
			return null;
	}

	// getTag()
	// --------------------------------------------------------------------------------//
	// Getter method for the Keyword TAG_TAG
	public String getTag() {
		return getAttributeValue(TAG_TAG);
	}

	// setTag(String)
	// --------------------------------------------------------------------------------//
	// Setter method for the Keyword TAG_TAG
	public void setTag(final String value) {
		// Null is ignored. Use deleteAttribute to clear a value.
		if (value != null)
			put(TAG_TAG, value);
	}

	// setAttributeValue(String, String)
	// -----------------------------------------------------------------//
	// Adds an object with given Key to the data structure
	public void setAttributeValue(final String name, final String value) {
		// Null is ignored, so passing null cannot remove an attribute.
		if (value != null)
			put(name, value);
	}

	// setAttributeValue(String, Object)
	// --------------------------------------------------------------//
	// Adds an object with given Key to the data structure
	public void setAttributeValue(final String name, final Object value) {
		if (value != null)
			put(name, value);
	}
}
