/*
 * Swing menu titled "KEGG" and exposed as a GUI menu item; the action menu paths use this title as
 * their middle segment.
 */
package org.syritro.ws.kegg;

import org.syritro.gui.swing.menu.GUIMenuItem;
import org.syritro.gui.swing.menu.SwingMenu;

public class KeggMenu extends SwingMenu implements GUIMenuItem {
	private static final long serialVersionUID = 1L;
	
	public KeggMenu() {
		super(KEGG);
	}

	public static final String KEGG = "KEGG";
}
