/*
 * Workspace action that keeps the graph handed to it and, when triggered, opens a KeggDialog for
 * that graph; exceptions from building the dialog are printed, not thrown.
 */
package org.syritro.ws.kegg;

import java.awt.event.ActionEvent;

import org.syritro.workspace.AbstractWorkspaceAction;
import org.syritro.workspace.WorkspaceAction;
import org.syritro.workspace.WorkspaceGraph;

public class KeggAction 
extends AbstractWorkspaceAction implements WorkspaceAction {
	private static final long serialVersionUID = 1L;
	public WorkspaceGraph currentGraph;	
	
	public KeggAction() {
		super(KeggMenu.KEGG);
		currentGraph = null;
		setEnabled(true);
	}
	
	@Override
	public void setWorkspaceGraph(WorkspaceGraph currentGraph) {
		this.currentGraph = currentGraph;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The dialog shows itself in its constructor, so the instance is not kept.
			// workspaceService comes from the base class.
			new KeggDialog(workspaceService,currentGraph);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
