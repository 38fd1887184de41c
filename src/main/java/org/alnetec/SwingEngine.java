package org.alnetec;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.alnetec.converters.ConstraintsConverter;
import org.alnetec.converters.FontConverter;
import org.alnetec.converters.ImageIconConverter;
import org.alnetec.converters.KeyStrokeConverter;
import org.alnetec.converters.LayoutConverter;
import org.alnetec.converters.ModelConverter;
import org.alnetec.converters.PrimitiveConverter;
import org.alnetec.converters.RectangleConverter;
import org.alnetec.converters.StringConverter;
import org.alnetec.io.InOut;
import org.alnetec.io.InOutObject;

/**
 * Builds Swing components from an XML descriptor. A tag is a Swing class (a
 * simple name from javax.swing or a fully qualified one), an attribute calls
 * the component's one-argument setter through the converter of its parameter
 * type; "id" registers the component, "action" names a static handler
 * "package.Class.method(EventObject)" and "constraints" is passed to the
 * parent's add.
 * 
 */
public class SwingEngine {
	/** The components of every descriptor loaded so far, by id. */
	private static final Hashtable ids = new Hashtable();

	/** The converters, by the setter parameter type they serve. */
	private static final Hashtable converters = new Hashtable();

	static {
		// All five primitive types share one converter instance, which gets the target type on
		// each call.
		final Converter primitive = new PrimitiveConverter();
		final Class[] primitives = { boolean.class, int.class, long.class, float.class, double.class };
		for (int i = 0; i < primitives.length; i++)
			converters.put(primitives[i], primitive);
		// Each of these is keyed by its own convertsTo(). A later converter for the same type
		// replaces the earlier one.
		final Converter[] others = { new StringConverter(), new FontConverter(), new ImageIconConverter(),
				new KeyStrokeConverter(), new LayoutConverter(), new ModelConverter(), new RectangleConverter() };
		for (int i = 0; i < others.length; i++)
			converters.put(others[i].convertsTo(), others[i]);
		// ImageIconConverter.TEMPLATE must be a key registered above. Hashtable rejects a null
		// value, so otherwise class initialization fails. Icon parameters then share the image
		// icon converter, so setIcon(Icon) finds one.
		converters.put(Icon.class, converters.get(ImageIconConverter.TEMPLATE));
	}

	private final String path;

	private final Component root;

	/**
	 * Reads the descriptor at the class path resource <code>path</code> and
	 * builds its components.
	 */
	public SwingEngine(final String path) {
		this.path = path;
		// Runtime exceptions, such as the unknown tag or attribute errors, pass through unchanged.
		// Checked ones are wrapped so the message names the descriptor path.
		try {
			root = build(InOut.readObjectFromResource(path));
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Exception e) {
			throw new RuntimeException("unable to build " + path + ": " + e, e);
		}
	}

	/** Returns the component of the descriptor's top element. */
	public Component getRootComponent() {
		return root;
	}

	/** Returns the component with the given id, from any descriptor loaded so far. */
	public Component find(final String id) {
		// ids is shared by every engine, so an id reused in a later descriptor replaces the
		// earlier component.
		return (Component) ids.get(id);
	}

	/** Returns the URL of the class path resource, or null. */
	public static URL getResourceURL(final String path) {
		// Resolved through the class loader, so the path takes no leading slash.
		return SwingEngine.class.getClassLoader().getResource(path);
	}

	private Component build(final InOutObject o) throws Exception {
		final String tag = o.getTag();
		final Component c;
		try {
			// A tag without a dot is a simple javax.swing name, e.g. JButton becomes
			// javax.swing.JButton. The class needs an accessible no-argument constructor and must
			// be a Component.
			c = (Component) Class.forName(tag.indexOf('.') < 0 ? "javax.swing." + tag : tag)
					.getDeclaredConstructor().newInstance();
		} catch (final ClassNotFoundException e) {
			// Only a missing class becomes this message; other reflection failures propagate as
			// they are.
			throw new IllegalArgumentException("unknown tag " + tag + " in " + path);
		}
		final Vector names = o.getAttributeNames();
		for (int i = 0; i < names.size(); i++) {
			final String name = (String) names.elementAt(i);
			final String value = (String) o.get(name);
			// The id is registered before any child is built.
			if (name.equals("id"))
				ids.put(value, c);
			else if (name.equals("action"))
				listen(c, tag, value);
			else if (!name.equals("constraints"))
				set(c, tag, name, value);
		}
		final Vector elements = o.getElements();
		for (int i = 0; i < elements.size(); i++) {
			final InOutObject e = (InOutObject) elements.elementAt(i);
			// Children are built depth first, after the parent's attributes, so a layout attribute
			// is already set when the child's constraints are converted against it.
			add(c, build(e), e.getAttributeValue("constraints"));
		}
		return c;
	}

	// Calls the one-argument setter whose parameter type has a converter.
	private void set(final Component c, final String tag, final String name, final String value) throws Exception {
		// e.g. attribute "title" gives setTitle. An empty attribute name throws at charAt.
		final String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		final Method[] methods = c.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			final Class[] types = methods[i].getParameterTypes();
			// The first public method with that name, one parameter and a registered converter
			// wins. Overloads whose type has no converter are passed over. Keys are exact classes,
			// so a subtype finds no converter of its supertype.
			if (!methods[i].getName().equals(setter) || types.length != 1 || converters.get(types[0]) == null)
				continue;
			// An exception thrown by the setter arrives wrapped in an InvocationTargetException.
			methods[i].invoke(c, ((Converter) converters.get(types[0])).convert(types[0], value));
			return;
		}
		throw new IllegalArgumentException("unknown attribute " + name + " of " + tag + " in " + path);
	}

	private void listen(final Component c, final String tag, final String action) {
		final Handler h = new Handler(action);
		// Tables and lists report selection, not actions. For a table the listener goes on its
		// selection model.
		if (c instanceof JTable)
			((JTable) c).getSelectionModel().addListSelectionListener(h);
		else if (c instanceof JList)
			((JList) c).addListSelectionListener(h);
		else
			try {
				// Any other component needs a public addActionListener(ActionListener). Without
				// one the attribute is reported as unknown.
				c.getClass().getMethod("addActionListener", ActionListener.class).invoke(c, h);
			} catch (final Exception e) {
				throw new IllegalArgumentException("unknown attribute action of " + tag + " in " + path);
			}
	}

	private static void add(final Component parent, final Component child, final String constraints) {
		// A menu bar under a frame becomes its menu bar. Other frame children go to the content
		// pane with the same constraints.
		if (parent instanceof JFrame && child instanceof JMenuBar)
			((JFrame) parent).setJMenuBar((JMenuBar) child);
		else if (parent instanceof JFrame)
			add(((JFrame) parent).getContentPane(), child, constraints);
		else if (parent instanceof JScrollPane)
			((JScrollPane) parent).setViewportView(child);
		else {
			final LayoutManager layout = ((Container) parent).getLayout();
			// Constraints are converted against the parent's layout class; a null layout passes
			// null as the class.
			final Object o = ConstraintsConverter.convert(layout == null ? null : layout.getClass(), constraints);
			// JMenu adds to its popup only through add(Component).
			if (o == null)
				((Container) parent).add(child);
			else
				((Container) parent).add(child, o);
		}
	}

	/**
	 * Calls the named handler on an action event, or on a selection event once
	 * it stops adjusting. The handler's class is loaded only then.
	 */
	private static class Handler implements ActionListener, ListSelectionListener {
		private final String action;

		Handler(final String action) {
			this.action = action;
		}

		public void actionPerformed(final ActionEvent e) {
			call(e);
		}

		public void valueChanged(final ListSelectionEvent e) {
			// Events while the selection is still adjusting are dropped, so only the final
			// selection calls the handler.
			if (!e.getValueIsAdjusting())
				call(e);
		}

		private void call(final EventObject e) {
			// The last dot splits class from method: "a.B.m" loads a.B and calls its static
			// m(EventObject). Without a dot, substring throws, and that exception is caught and
			// printed below.
			final int dot = action.lastIndexOf('.');
			try {
				Class.forName(action.substring(0, dot)).getMethod(action.substring(dot + 1), EventObject.class)
						.invoke(null, e);
			} catch (final InvocationTargetException ex) {
				// The handler's own exception is printed, not the reflection wrapper. Nothing
				// propagates to the caller.
				ex.getCause().printStackTrace();
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
