/*
 * Lays out components at absolute positions. Each constraint String is parsed once into a
 * Rectangle when its component is added, and stored in a table keyed by the component. Layout sets
 * each component's bounds to its rectangle shifted by the container's insets. A component added
 * without a constraint is never moved and adds nothing to the size. Preferred and minimum size are
 * the insets plus the far bottom-right corner of all the stored rectangles.
 */
package org.alnetec.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

import org.alnetec.converters.RectangleConverter;

/**
 * Places each component at the rectangle its constraint String gives, as
 * "x,y,w,h" in the form RectangleConverter reads.
 *
 */
public class SimpleLayout implements LayoutManager2 {
	private final Hashtable bounds = new Hashtable();

	public void addLayoutComponent(final Component comp, final Object constraints) {
		// A null constraint stores nothing, and adding the same component again replaces its
		// earlier rectangle.
		if (constraints != null)
			bounds.put(comp, new RectangleConverter().convert(Rectangle.class, (String) constraints));
	}

	public void addLayoutComponent(final String name, final Component comp) {
		// The name form of add uses the name as the constraint String.
		addLayoutComponent(comp, name);
	}

	public void removeLayoutComponent(final Component comp) {
		bounds.remove(comp);
	}

	public void layoutContainer(final Container parent) {
		final Insets in = parent.getInsets();
		final Component[] c = parent.getComponents();
		for (int i = 0; i < c.length; i++) {
			final Rectangle r = (Rectangle) bounds.get(c[i]);
			if (r != null)
				c[i].setBounds(in.left + r.x, in.top + r.y, r.width, r.height);
		}
	}

	// The preferred size covers every placed component.
	public Dimension preferredLayoutSize(final Container parent) {
		final Insets in = parent.getInsets();
		final Rectangle all = new Rectangle();
		final Component[] c = parent.getComponents();
		for (int i = 0; i < c.length; i++) {
			final Rectangle r = (Rectangle) bounds.get(c[i]);
			// Only each far corner is added, so the union always starts at the origin: rectangles
			// 5,6,70,20 and 0,30,10,10 give corners 75,26 and 10,40, and a union of 75 by 40.
			if (r != null)
				all.add(new Rectangle(r.x + r.width, r.y + r.height));
		}
		return new Dimension(in.left + all.width + in.right, in.top + all.height + in.bottom);
	}

	public Dimension minimumLayoutSize(final Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(final Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(final Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(final Container target) {
		return 0.5f;
	}

	public void invalidateLayout(final Container target) {
	}
}
