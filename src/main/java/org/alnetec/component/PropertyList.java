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
			// Nothing is selected when index0 is greater than index1, because the loop does not
			// run.
			for (int i = index0; i <= index1; i++) {
				// The state of index0 as it is at that moment decides each step. Once index0 has
				// been toggled, later indices follow its new state instead of the state it had at
				// the start.
				if (isSelectedIndex(index0)) {
					super.removeSelectionInterval(i, i);
				}
				else {
					super.addSelectionInterval(i, i);
				}
			}
		}


	}


}
