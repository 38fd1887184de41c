/*
 * A spinner for whole numbers that starts at zero, steps by one, has no maximum and cannot go
 * below zero.
 */
package org.alnetec.component;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class ZeroSpinner extends JSpinner {

	public class ZeroModel extends SpinnerNumberModel {

		public ZeroModel(){
			super();
			super.setMinimum(new Integer(0));	
		}
	}

	public ZeroSpinner(){
		super();
		setModel(new ZeroModel());
		// NumberEditor needs the spinner to hold a SpinnerNumberModel, so it is created only after
		// the zero model is set.
		setEditor(new NumberEditor(this));
		
	}
	
	
}
