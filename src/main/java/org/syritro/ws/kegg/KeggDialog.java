/*
 * Always-on-top frame with one tab per task factory: the request builder, a pathway node set and a
 * pathway import. It gets the TaskManager service through the task bundle's context and hands it
 * to each factory. The constructor packs the frame and makes it visible.
 */
package org.syritro.ws.kegg;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.syritro.task.TaskManager;
import org.syritro.workspace.WorkspaceGraph;
import org.syritro.workspace.WorkspaceService;
import org.syritro.ws.TaskFactory;
import org.osgi.framework.ServiceReference;

public class KeggDialog extends JFrame {

	private static final long serialVersionUID = 1L;

	private JTabbedPane tabbedPane;

	public KeggDialog(WorkspaceService workspace, WorkspaceGraph currentGraph) {
		super();

		setAlwaysOnTop(true);
		setTitle(KeggMenu.KEGG);

		setLayout(new BoxLayout(getContentPane(),BoxLayout.Y_AXIS));

		tabbedPane = new JTabbedPane();
		add(tabbedPane);

		// Needs the task bundle to be started so its context is set, and a TaskManager service to
		// be registered.
		ServiceReference<TaskManager> reference = 
		org.syritro.task.Activator.bundleContext.getServiceReference(TaskManager.class);
		TaskManager manager = org.syritro.task.Activator.getBundleContext().getService(reference);

		// Tabs appear in call order, each titled by the factory's getName and showing its
		// getComponent panel.
		addTaskFactory(new KeggRequestBuilder(manager, workspace, currentGraph));
		addTaskFactory(new PathwayNodeSetAction(manager, currentGraph));
		addTaskFactory(new PathwayImportAction_(manager, workspace, currentGraph));

		pack();
		setVisible(true);
	}

	void addTaskFactory(TaskFactory taskFactory) {
		tabbedPane.addTab(taskFactory.getName(), taskFactory.getComponent());
	}
}
