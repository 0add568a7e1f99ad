package org.syritro.gui.swing.util;

import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Stand-in for the workbench's combo box over a list (stubs/).
 */
public class Java2sAutoComboBox<T> extends JComboBox<T> {
	private static final long serialVersionUID = 1L;

	public Java2sAutoComboBox(List<T> list) {
		super(new Vector<T>(list));
	}
}
