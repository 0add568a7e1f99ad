/*
 * Workspace action that opens the modal pathway import dialog, passing currentGraph as the graph
 * to import into.
 */
package org.syritro.ws.kegg;

import java.awt.event.ActionEvent;

import org.syritro.workspace.AbstractWorkspaceAction;
import org.syritro.workspace.WorkspaceAction;
import org.syritro.workspace.WorkspaceGraph;

public class PathwayImportAction extends AbstractWorkspaceAction implements 
		WorkspaceAction {

	private static final long serialVersionUID = 1L;
	public WorkspaceGraph currentGraph=null;
	public PathwayImportAction() {
		super("Build Network From Pathways");
		setEnabled(true);
	}

	@Override
	public void setWorkspaceGraph(WorkspaceGraph graph) {
	}

	/**
	 * The dialog shows itself modally from its constructor, so this call returns only after the
	 * dialog closes; unless currentGraph is assigned from outside it is null, and the import then
	 * creates a new graph.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		//open modal import kegg pathway window
		//show pathway and organism select options
		new PathwayImportDialog(currentGraph);
		
	}
}
