/*
 * Workspace action that opens the pathway subset dialog for the current workspace graph, enabled
 * only while a graph is set.
 */
package org.syritro.ws.kegg;

import java.awt.event.ActionEvent;

import org.syritro.workspace.AbstractWorkspaceAction;
import org.syritro.workspace.WorkspaceAction;
import org.syritro.workspace.WorkspaceGraph;

public class PathwaySubsetAction extends AbstractWorkspaceAction implements WorkspaceAction{

  private static final long serialVersionUID = 1L;
  public WorkspaceGraph currentGraph;
  
  public PathwaySubsetAction() {
    super("Create Subsets");
    currentGraph = null;
    // Starts disabled because no graph is known until setWorkspaceGraph is called.
    setEnabled(false);
  }
  
  /* Interface WorkspaceAction */
  
	@Override
  public void setWorkspaceGraph(WorkspaceGraph workspaceGraph) {
	  this.currentGraph = workspaceGraph;
    /* make sure to update the enabled status when currentGraph changes */
    setEnabled(currentGraph != null);
  }

  public void actionPerformed(ActionEvent e) {
    // The dialog is application-modal and shows itself in its constructor, so this call returns
    // only after it is closed.
    new PathwaySubsetDialog(currentGraph);
  }
}
