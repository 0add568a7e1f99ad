package org.syritro.workspace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.syritro.dex.ObservableGraph;
import org.syritro.gui.swing.SwingFrame;
import org.syritro.gui.swing.SwingFramework;
import org.syritro.gui.swing.menu.GUIMenuItem;

/**
 * Stand-in for the graph workbench that loads this plug-in (stubs/): it embeds Felix, registers
 * the WorkspaceService, SwingFramework and TaskManager services, starts the plug-in's activator,
 * builds its menu bar from the registered menus and actions by their MENU_PATH, lists the
 * workspace graphs (the selected one is handed to every action), shows the selected graph's node
 * types and subsets, and the workspace log.
 */
public class Workbench {
	public final BundleContext context;
	public final WorkspaceService workspace = new WorkspaceService();
	public final JFrame frame = new JFrame("Workbench");
	private final List<WorkspaceAction> actions = new ArrayList<WorkspaceAction>();
	private final JList<WorkspaceGraph> graphList = new JList<WorkspaceGraph>(workspace.getWorkspaceGraphs());
	private final JTextArea details = new JTextArea(12, 40);
	private final JTextArea log = new JTextArea(8, 60);

	public Workbench() throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
		Framework framework = new FrameworkFactory().newFramework(config);
		framework.start();
		context = framework.getBundleContext();
		context.registerService(WorkspaceService.class.getName(), workspace, null);
		context.registerService(GUIFramework.class.getName(), new SwingFramework(new SwingFrame(frame)), null);
		new org.syritro.task.Activator().start(context);
		new org.syritro.ws.kegg.Activator().start(context);
	}

	/** The registered services of a type, in the order they were registered. */
	private ServiceReference<?>[] references(Class<?> type) throws InvalidSyntaxException {
		ServiceReference<?>[] references = context.getServiceReferences(type.getName(), null);
		Arrays.sort(references, Comparator.comparing(r -> (Long) r.getProperty(Constants.SERVICE_ID)));
		return references;
	}

	/** The menu at the first depth names of the path, made where missing. */
	private static JMenu menu(JMenuBar bar, String[] path, int depth) {
		Component[] items = bar.getComponents();
		JMenu menu = null;
		for (int i = 0; i < depth; i++) {
			JMenu child = null;
			for (Component item : items)
				if (item instanceof JMenu && ((JMenu) item).getText().equals(path[i]))
					child = (JMenu) item;
			if (child == null) {
				child = new JMenu(path[i]);
				if (menu == null)
					bar.add(child);
				else
					menu.add(child);
			}
			menu = child;
			items = menu.getMenuComponents();
		}
		return menu;
	}

	public JMenuBar buildMenuBar() throws InvalidSyntaxException {
		JMenuBar bar = new JMenuBar();
		for (ServiceReference<?> reference : references(GUIMenuItem.class)) {
			String[] path = (String[]) reference.getProperty("MENU_PATH");
			menu(bar, path, path.length).add((JMenu) context.getService(reference));
		}
		for (ServiceReference<?> reference : references(WorkspaceAction.class)) {
			String[] path = (String[]) reference.getProperty("MENU_PATH");
			WorkspaceAction action = (WorkspaceAction) context.getService(reference);
			if (action instanceof AbstractWorkspaceAction)
				((AbstractWorkspaceAction) action).workspaceService = workspace;
			actions.add(action);
			JMenuItem item = new JMenuItem(action);
			item.setText(path[path.length - 1]);
			menu(bar, path, path.length - 1).add(item);
		}
		return bar;
	}

	private void select(WorkspaceGraph graph) {
		for (WorkspaceAction action : actions)
			action.setWorkspaceGraph(graph);
		showDetails();
	}

	private void showDetails() {
		WorkspaceGraph graph = graphList.getSelectedValue();
		StringBuilder sb = new StringBuilder();
		if (graph != null) {
			ObservableGraph og = graph.getObservableGraph();
			sb.append("Node types:\n");
			for (int type : og.findNodeTypes())
				sb.append("  ").append(og.getType(type).getName()).append(": ").append(og.countNodes(type)).append('\n');
			sb.append("Subsets:\n");
			Iterator<Long> it = graph.getGraphHierarchy().getGraphSubsetOidIterator();
			while (it.hasNext()) {
				long subset = it.next();
				int type = og.getObjectType(subset);
				sb.append("  ").append(og.getType(type).getName());
				for (int attribute : og.findAttributes(type))
					sb.append(" ").append(og.getString(subset, attribute));
				sb.append(": ").append(graph.getGraphHierarchy().getGraphSubset(subset).size()).append(" nodes\n");
			}
		}
		if (!sb.toString().equals(details.getText()))
			details.setText(sb.toString());
	}

	public void show() throws InvalidSyntaxException {
		frame.setJMenuBar(buildMenuBar());
		graphList.addListSelectionListener(e -> select(graphList.getSelectedValue()));
		details.setEditable(false);
		log.setEditable(false);
		workspace.getLogger().addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				SwingUtilities.invokeLater(() -> log.append(record.getMessage() + "\n"));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		new Timer(1000, e -> showDetails()).start();
		JSplitPane top = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(graphList), new JScrollPane(details));
		top.setDividerLocation(250);
		frame.add(top, BorderLayout.CENTER);
		frame.add(new JScrollPane(log), BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(800, 500);
		frame.setVisible(true);
	}

	public static void main(String[] args) throws Exception {
		Workbench workbench = new Workbench();
		SwingUtilities.invokeAndWait(() -> {
			try {
				workbench.show();
			} catch (InvalidSyntaxException e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
