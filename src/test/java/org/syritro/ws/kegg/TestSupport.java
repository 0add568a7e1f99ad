package org.syritro.ws.kegg;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.syritro.workspace.Workbench;
import org.syritro.workspace.WorkspaceGraph;

import keggrest.KeggRestStandIn;

/** What the tests share: the KEGG stand-in, the workbench and the user's part in a file chooser. */
class TestSupport {
	private static KeggRestStandIn standIn;
	private static Workbench workbench;

	/** Starts the KEGG stand-in once and points kegg.rest at it. */
	static synchronized void startKeggRest() throws Exception {
		if (standIn == null) {
			// Port 0 lets the system pick a free port, which getUrl then reports.
			standIn = new KeggRestStandIn(0);
			System.setProperty("kegg.rest", standIn.getUrl());
		}
	}

	/** The workbench, started once, with the plug-in's activator started in it. */
	static synchronized Workbench workbench() throws Exception {
		startKeggRest();
		if (workbench == null)
			workbench = new Workbench();
		return workbench;
	}

	/** The entries the pathway tree gives for the named leaves, as the dialogs read them. */
	static Set<KeggPathwayEntry> entries(String... names) {
		TreeNodeBrowser browser = new TreeNodeBrowser(DefaultBrite.getInstance().getTreeNode());
		// getRowCount grows as rows expand, so nested nodes get expanded too.
		for (int row = 0; row < browser.tree.getRowCount(); row++)
			browser.tree.expandRow(row);
		for (int row = 0; row < browser.tree.getRowCount(); row++)
			for (String name : names)
				if (browser.tree.getPathForRow(row).getLastPathComponent().toString().endsWith("  " + name))
					browser.tree.addSelectionRow(row);
		return KeggUtils.getKeggPathwayEntrySet(browser);
	}

	/** Reads a pathway's KGML from the stand-in into the graph, as the KGML handler does. */
	static WorkspaceGraph importPathways(WorkspaceGraph graph, String... pathways) throws Exception {
		startKeggRest();
		for (String pathway : pathways)
			new KgmlOpenHttpResponseHandler(graph).process(pathway,
					new URL(KeggUtils.getRestUrl() + "get/" + pathway + "/kgml").openStream());
		return graph;
	}

	/** Waits for the file chooser to open, then picks the file (or cancels with null). */
	static void answerFileChooser(File file) throws Exception {
		// Waits up to 200 × 50 ms = 10 s for the chooser.
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows())
				if (window.isShowing() && window instanceof JDialog
						&& ((JDialog) window).getContentPane().getComponent(0) instanceof JFileChooser) {
					JFileChooser chooser = (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
					// The chooser is answered on the event thread, as Swing components require.
					SwingUtilities.invokeAndWait(() -> {
						if (file == null) {
							chooser.cancelSelection();
						} else {
							chooser.setSelectedFile(file);
							chooser.approveSelection();
						}
					});
					return;
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no file chooser opened");
	}

	/** The first component of the type inside the container. */
	static <T> T find(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				return type.cast(component);
			// The search is depth-first, and the first match in component order wins.
			T found = component instanceof Container ? find((Container) component, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** The showing window of the title. */
	static Window window(String title) {
		for (Window window : Window.getWindows())
			if (window.isShowing() && window instanceof Frame && title.equals(((Frame) window).getTitle()))
				return window;
		return null;
	}

	/** Lets the event thread run what was queued, such as adding a graph to the workspace. */
	static void flushEvents() throws Exception {
		// invokeAndWait returns only after everything queued before this empty task has run.
		SwingUtilities.invokeAndWait(() -> {});
	}
}
