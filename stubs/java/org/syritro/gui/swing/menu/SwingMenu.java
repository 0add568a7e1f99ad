package org.syritro.gui.swing.menu;

import javax.swing.JMenu;

/**
 * Stand-in for the workbench's menu class (stubs/).
 */
public class SwingMenu extends JMenu {
	private static final long serialVersionUID = 1L;

	public SwingMenu(String name) {
		super(name);
	}
}
