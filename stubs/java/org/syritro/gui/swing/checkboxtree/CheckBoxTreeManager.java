package org.syritro.gui.swing.checkboxtree;

import javax.swing.JTree;
import javax.swing.tree.TreeSelectionModel;

/**
 * Stand-in for the workbench's check box tree (stubs/): the checked paths are the tree's own
 * selection.
 */
public class CheckBoxTreeManager {
	private final JTree tree;

	public CheckBoxTreeManager(JTree tree) {
		this.tree = tree;
	}

	public TreeSelectionModel getSelectionModel() {
		return tree.getSelectionModel();
	}
}
