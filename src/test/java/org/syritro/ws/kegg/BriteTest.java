/*
 * Checks the pathway hierarchy parsed from the bundled BRITE resource: its header fields, the
 * tree's shape and labels, and how KeggUtils turns selected tree rows into entry and name pairs.
 */
package org.syritro.ws.kegg;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

import org.junit.Test;

public class BriteTest {

	@Test
	public void defaultBriteHoldsThePathwayHierarchy() {
		Brite brite = DefaultBrite.getInstance();
		assertEquals(3, brite.getMaxLevel());
		assertEquals("Map number", brite.getElementName());
		assertEquals("br08901", brite.getEntry());
		TreeNode root = brite.getTreeNode();
		assertEquals("KEGG pathway maps", root.toString());
		assertEquals("Metabolism", root.getChildAt(0).toString());
		TreeNode growth = root.getChildAt(1).getChildAt(0);
		assertEquals("Cell growth and death", growth.toString());
		// Leaf labels keep the map number and the name apart with two spaces, and
		// getKeggPathwayEntrySet splits on those spaces.
		assertEquals("04210  Apoptosis", growth.getChildAt(1).toString());
		assertEquals(5, ((javax.swing.tree.DefaultMutableTreeNode) root).getLeafCount());
	}

	@Test
	public void selectedLeavesSplitIntoEntryAndNameAtTheTwoSpaces() {
		List<String> read = new ArrayList<String>();
		for (KeggPathwayEntry entry : TestSupport.entries("Glycolysis / Gluconeogenesis", "p53 signaling pathway"))
			read.add(entry.entry + "|" + entry.name);
		// Sorting makes the comparison independent of the set's iteration order.
		read.sort(null);
		assertEquals(List.of("00010|Glycolysis / Gluconeogenesis", "04115|p53 signaling pathway"), read);
	}

	@Test
	public void anInnerNodeSelectsAllItsPathways() {
		TreeNodeBrowser browser = new TreeNodeBrowser(DefaultBrite.getInstance().getTreeNode());
		// Selecting the inner node at row 2 must yield all 3 pathways below it, not the node
		// itself.
		browser.tree.setSelectionRow(2);
		assertEquals(3, KeggUtils.getKeggPathwayEntrySet(browser).size());
	}
}
