package org.syritro.workspace;

import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the workbench's workspace service (stubs/): makes graphs, holds the graphs added
 * to the workspace and the workspace log.
 */
public class WorkspaceService {
	private final Logger logger = Logger.getLogger("workspace");
	private final DefaultListModel<WorkspaceGraph> graphs = new DefaultListModel<WorkspaceGraph>();

	public WorkspaceGraph newWorkspaceGraph(String name) {
		return new WorkspaceGraph(name);
	}

	public void addWorkspaceGraph(final WorkspaceGraph graph) {
		logger.info("Graph added to the workspace: " + graph);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				graphs.addElement(graph);
			}
		});
	}

	public Logger getLogger() {
		return logger;
	}

	/** The workspace graphs, changed on the event thread. */
	public DefaultListModel<WorkspaceGraph> getWorkspaceGraphs() {
		return graphs;
	}
}
