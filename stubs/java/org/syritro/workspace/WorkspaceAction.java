package org.syritro.workspace;

import javax.swing.Action;

/**
 * Stand-in for the workbench's action type (stubs/): an Action that is told which workspace
 * graph is selected.
 */
public interface WorkspaceAction extends Action {
	void setWorkspaceGraph(WorkspaceGraph graph);
}
