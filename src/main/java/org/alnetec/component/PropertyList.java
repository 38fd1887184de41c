package org.alnetec.component;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 *  Shows a list of properties. Selecting an interval toggles the selection
 *  of its entries instead of replacing the current selection.
 *
 */
public class PropertyList extends JList {

	/**
	 *  Creates a PropertyList.
	 */
	public PropertyList() {
		// The list never takes focus and drag is off, so selection changes come only through the
		// model below.
		setFocusable(false);
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setDragEnabled(false);

		setSelectionModel(new PropertyModel());
	}

	/**
	 *  Selection model that toggles entries on selection.
	 *
	 */
	static class PropertyModel extends DefaultListSelectionModel {

		/**
		 *  Creates a PropertyModel.
		 */
		public PropertyModel() {
			super();
		}

		/**
		 *  Toggles the selection of the given interval, depending on
		 *  whether the first index is currently selected.
		 *
		 * @param index0  Interval index 0.
		 * @param index1  Interval index 1.
		 */
		public void setSelectionInterval(int index0, int index1) {
			// The state of index0 before the change decides every step, in either direction.
			boolean selected = isSelectedIndex(index0);
			for (int i = Math.min(index0, index1); i <= Math.max(index0, index1); i++) {
				if (selected) {
					super.removeSelectionInterval(i, i);
				}
				else {
					super.addSelectionInterval(i, i);
				}
			}
		}


	}


}
