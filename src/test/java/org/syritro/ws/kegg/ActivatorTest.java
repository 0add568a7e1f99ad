/*
 * Checks that starting the plug-in in the shared workbench registers a GUIMenuItem service whose
 * MENU_PATH is Database, and that the built menu bar shows a KEGG submenu with five items in a
 * fixed order.
 */
package org.syritro.ws.kegg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.Test;
import org.osgi.framework.ServiceReference;
import org.syritro.gui.swing.menu.GUIMenuItem;
import org.syritro.workspace.Workbench;

public class ActivatorTest {

	@Test
	public void startRegistersTheKeggMenuAndItsActionsUnderDatabase() throws Exception {
		Workbench workbench = TestSupport.workbench();
		ServiceReference<?> menu = workbench.context.getServiceReference(GUIMenuItem.class.getName());
		assertArrayEquals(new String[] {"Database"}, (String[]) menu.getProperty("MENU_PATH"));

		JMenuBar bar = workbench.buildMenuBar();
		JMenu database = bar.getMenu(0);
		assertEquals("Database", database.getText());
		// The KEGG submenu must be the first component of the Database menu; an item placed ahead
		// of it would break this cast or the label check.
		JMenu kegg = (JMenu) database.getMenuComponent(0);
		assertEquals(KeggMenu.KEGG, kegg.getText());
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < kegg.getItemCount(); i++)
			labels.add(kegg.getItem(i).getText());
		assertEquals(List.of("Import Pathways", "Create Subsets", "Download Uniprot to HSA map",
				"Download HSA to Uniprot map", "KEGG Dialog"), labels);
		JMenuItem createSubsets = kegg.getItem(1);
		// No graph is selected in this workbench, so Create Subsets is expected to be disabled.
		assertFalse("Create Subsets waits for a graph", createSubsets.isEnabled());
	}
}
