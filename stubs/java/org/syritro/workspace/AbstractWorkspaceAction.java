package org.syritro.workspace;

import javax.swing.AbstractAction;

/**
 * Stand-in for the workbench's action base class (stubs/): the workbench fills workspaceService
 * when it puts the action in its menu.
 */
public abstract class AbstractWorkspaceAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	protected WorkspaceService workspaceService;

	public AbstractWorkspaceAction(String name) {
		super(name);
	}
}
