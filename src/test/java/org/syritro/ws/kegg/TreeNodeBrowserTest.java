/*
 * Starts TreeNodeBrowser's main and flushes the event queue so that its window exists. It then
 * finds the tree in the window titled Kegg Hierarchy, checks the top categories and one leaf of
 * the pathway hierarchy, and closes the window.
 */
package org.syritro.ws.kegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Window;

import javax.swing.tree.TreeNode;

import org.junit.Test;

public class TreeNodeBrowserTest {

	@Test
	public void demoShowsTheKeggPathwayHierarchy() throws Exception {
		TreeNodeBrowser.main(new String[0]);
		TestSupport.flushEvents();
		Window window = TestSupport.window("Kegg Hierarchy");
		assertNotNull(window);
		TreeNode root = (TreeNode) TestSupport.find(window, TreeNodeBrowser.class).tree.getModel().getRoot();
		assertEquals("Metabolism", root.getChildAt(0).toString());
		assertEquals("Cellular Processes", root.getChildAt(1).toString());
		assertEquals("04115  p53 signaling pathway", root.getChildAt(1).getChildAt(0).getChildAt(2).toString());
		window.dispose();
	}
}
