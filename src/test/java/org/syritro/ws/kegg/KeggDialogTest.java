/*
 * Drives the KEGG dialog and its request pieces in the workbench from TestSupport. Preset requests
 * run through RequestExecutor with the preview, save, KGML and UniProt map handlers, and the tests
 * also cover the layout of the new-graph box and what the Create subsets tab submits. Handlers
 * that open a file chooser run on their own thread while TestSupport answers the chooser from the
 * test thread. Workspace updates queued on the event thread are awaited by flushing the event
 * queue.
 */
package org.syritro.ws.kegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceRegistration;
import org.syritro.dex.ObservableGraph;
import org.syritro.task.TaskManager;
import org.syritro.workspace.GUIFramework;
import org.syritro.workspace.WorkspaceGraph;
import org.syritro.workspace.WorkspaceService;
import org.syritro.ws.HttpResponseHandler;

public class KeggDialogTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static WorkspaceService workspace;

	@BeforeClass
	public static void startWorkbench() throws Exception {
		workspace = TestSupport.workbench().workspace;
	}

	private static int genes(WorkspaceGraph graph) {
		ObservableGraph og = graph.getObservableGraph();
		// A findType result of 0 is treated as no gene type yet, so the count is 0 instead of a
		// count over that type.
		return og.findType("gene") == 0 ? 0 : og.countNodes(og.findType("gene"));
	}

	private static RequestExecutor executor(KeggRequestBuilderPresets preset) {
		// The builder is used without a dialog; the executor gets the preset's request string, the
		// handler selected in the combo and the new-graph box's state, with no current graph.
		BuilderComponent builder = new BuilderComponent(null);
		builder.applyPresets(preset);
		return new RequestExecutor(workspace, null, builder.getRequestString(),
				(HttpResponseHandler) builder.handlerCombo.getSelectedItem(), builder.newGraphCheckBox.isSelected());
	}

	/** Runs the executor while the user picks the file in its file chooser; what it throws fails the test. */
	private static void runAndChoose(Runnable executor, File file) throws Exception {
		// Wrapping the handler in a FutureTask lets task.get rethrow on the test thread whatever
		// the handler threw on its own thread.
		FutureTask<Void> task = new FutureTask<Void>(executor, null);
		new Thread(task).start();
		// The handler blocks in its modal chooser, so the chooser must be answered from this
		// thread; running the handler here would block before this call.
		TestSupport.answerFileChooser(file);
		task.get();
	}

	/** The UniProt map handler's Runnable for the request. */
	private static Runnable convert(UniprotMapHttpResponseHandler handler, String request) {
		return () -> {
			try {
				// Opens the URL directly, without RequestExecutor, so the handler gets the raw
				// response stream.
				handler.process(request, new URL(request).openStream());
			} catch (IOException e) {
				// Runnable.run cannot throw IOException, so it is wrapped, and task.get then
				// reports it.
				throw new IllegalStateException(e);
			}
		};
	}

	@Test
	public void requestBuilderPresetImportsApoptosisIntoANewWorkspaceGraph() throws Exception {
		int before = workspace.getWorkspaceGraphs().size();
		KeggDialog[] dialog = new KeggDialog[1];
		// The dialog is built on the event thread, and the one-element array carries it out of the
		// lambda.
		SwingUtilities.invokeAndWait(() -> dialog[0] = new KeggDialog(workspace, null));
		JTabbedPane tabs = TestSupport.find(dialog[0], JTabbedPane.class);
		assertEquals("Request Builder", tabs.getTitleAt(0));
		assertEquals("Create subsets from pathways", tabs.getTitleAt(1));
		assertEquals("Import pathways", tabs.getTitleAt(2));
		BuilderComponent builder = (BuilderComponent) tabs.getComponentAt(0);
		// Applying the preset and clicking Execute both happen on the event thread, as a user's
		// click would.
		SwingUtilities.invokeAndWait(() -> {
			builder.applyPresets(KeggRequestBuilderPresets.GET_HSA04210_KGML);
			builder.executeButton.doClick();
		});
		// Polls up to 100 times at 50 ms, about 5 seconds, for the import to add a graph, flushing
		// events each time so that the queued workspace update can run.
		for (int i = 0; i < 100 && workspace.getWorkspaceGraphs().size() == before; i++) {
			Thread.sleep(50);
			TestSupport.flushEvents();
		}
		// Executing is expected to close the dialog, so it is no longer displayable.
		assertFalse(dialog[0].isDisplayable());
		// The imported graph sits at index before, just after the graphs that existed; 6 is the
		// gene count the server's data gives for hsa04210.
		assertEquals(6, genes(workspace.getWorkspaceGraphs().get(before)));
	}

	@Test
	public void previewPresetShowsTheResponseInAWindow() throws Exception {
		// run is called on the test thread, and the flush lets the handler's window appear before
		// it is looked up by its title, the request URL.
		executor(KeggRequestBuilderPresets.INFO_KEGG).run();
		TestSupport.flushEvents();
		String request = KeggUtils.getRestUrl() + "info/kegg";
		JTextArea text = TestSupport.find(TestSupport.window(request), JTextArea.class);
		// info output starts with the database name padded to 17 characters, followed by the
		// title.
		assertTrue(text.getText(), text.getText().startsWith("kegg             KEGG stand-in"));
		TestSupport.window(request).dispose();
	}

	@Test
	public void savePresetWritesTheResponseToTheChosenFile() throws Exception {
		File file = new File(folder.getRoot(), "hsa.txt");
		runAndChoose(executor(KeggRequestBuilderPresets.LIST_HSA), file);
		List<String> lines = Files.readAllLines(file.toPath());
		// The 11 lines are the served gene list, one gene per line, with hsa:842 first.
		assertEquals(11, lines.size());
		assertEquals("hsa:842\tCASP9", lines.get(0));
	}

	@Test
	public void anEmptyArgumentIsLeftOutOfTheRequest() {
		BuilderComponent builder = new BuilderComponent(null);
		builder.operationCombo.setSelectedItem(Operation.info);
		// With an empty argument field the URL ends at the operation, with no trailing slash.
		assertEquals(KeggUtils.getRestUrl() + "info", builder.getRequestString());
	}

	@Test
	public void kgmlGoesIntoTheCurrentGraphUnlessNewGraphIsTicked() throws Exception {
		String request = KeggUtils.getRestUrl() + "get/hsa04110/kgml";
		WorkspaceGraph current = new WorkspaceGraph("current");
		int before = workspace.getWorkspaceGraphs().size();
		// With newGraph false the KGML goes into the given graph, and no workspace graph is added.
		new RequestExecutor(workspace, current, request, new KgmlOpenHttpResponseHandler(current), false).run();
		TestSupport.flushEvents();
		assertEquals(4, genes(current));
		assertEquals(before, workspace.getWorkspaceGraphs().size());

		WorkspaceGraph other = new WorkspaceGraph("other");
		// With newGraph true the passed graph is left alone: other stays empty and the new
		// workspace graph at index before gets the 4 genes.
		new RequestExecutor(workspace, other, request, new KgmlOpenHttpResponseHandler(other), true).run();
		TestSupport.flushEvents();
		assertEquals(0, genes(other));
		assertEquals(4, genes(workspace.getWorkspaceGraphs().get(before)));
	}

	@Test
	public void theNewGraphBoxGetsRoomWhenKgmlIsChosenWithACurrentGraph() throws Exception {
		KeggDialog[] dialog = new KeggDialog[1];
		// The steps run on the event thread; an assertion that fails there comes out of
		// invokeAndWait as an InvocationTargetException and fails the test.
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new KeggDialog(workspace, new WorkspaceGraph("current"));
			BuilderComponent builder = TestSupport.find(dialog[0], BuilderComponent.class);
			builder.applyPresets(KeggRequestBuilderPresets.GET_HSA04210_KGML);
			// validate lays out the handler panel so that the box's position and width are current
			// before the bounds are checked.
			builder.handlerPanel.validate();
			assertTrue(builder.newGraphCheckBox.isShowing());
			// The box must end inside the panel's width, not be cut off at its right edge.
			assertTrue(builder.newGraphCheckBox.getX() + builder.newGraphCheckBox.getWidth() <= builder.handlerPanel.getWidth());
			dialog[0].dispose();
		});
	}

	@Test
	public void uniprotMapHandlerStripsThePrefixOfTheUniprotColumn() throws Exception {
		UniprotMapHttpResponseHandler handler = new UniprotMapHttpResponseHandler();
		// Both directions are checked: the UniProt column loses its up: prefix and keeps its
		// place, first in conv/hsa/uniprot and second in conv/uniprot/hsa.
		for (String conv : new String[] {"conv/hsa/uniprot", "conv/uniprot/hsa"}) {
			String request = KeggUtils.getRestUrl() + conv;
			// Each direction writes its own file, named after the conversion with '/' turned into
			// '_', for example conv_hsa_uniprot.
			File file = new File(folder.getRoot(), conv.replace('/', '_'));
			runAndChoose(convert(handler, request), file);
			String first = Files.readAllLines(file.toPath()).get(0);
			assertEquals(conv.endsWith("uniprot") ? "P55211\thsa:842" : "hsa:842\tP55211", first);
		}
		// A request that is not a conversion must not open a chooser; if one were open, it would
		// keep this thread alive past the 5-second join.
		Thread other = new Thread(() -> handler.process(KeggUtils.getRestUrl() + "list/hsa",
				new ByteArrayInputStream(new byte[0])));
		other.start();
		other.join(5000);
		assertFalse("another request asks for no file", other.isAlive());
	}

	@Test
	public void uniprotMapHandlerSavesWithoutASwingFrameAndSavesNothingToAFileThatCannotBeMade() throws Exception {
		UniprotMapHttpResponseHandler handler = new UniprotMapHttpResponseHandler();
		String request = KeggUtils.getRestUrl() + "conv/hsa/uniprot";
		// The registration's ranking of 1 puts this framework, which has no Swing frame, above
		// services at the default ranking of 0, and the handler must still show its chooser.
		ServiceRegistration<GUIFramework> other = Activator.getBundleContext().registerService(GUIFramework.class,
				new GUIFramework() {}, new Hashtable<String, Object>(Map.of(Constants.SERVICE_RANKING, 1)));
		File file = new File(folder.getRoot(), "map.txt");
		try {
			runAndChoose(convert(handler, request), file);
		} finally {
			// Unregistering in finally keeps this framework away from later tests even when the
			// save fails.
			other.unregister();
		}
		assertEquals("P55211\thsa:842", Files.readAllLines(file.toPath()).get(0));

		// The folder missing does not exist, so the write fails and no file may appear.
		File cannotBeMade = new File(folder.getRoot(), "missing/map.txt");
		runAndChoose(convert(handler, request), cannotBeMade);
		assertFalse(cannotBeMade.exists());
	}

	@Test
	public void createSubsetsTabSubmitsTheChosenPathways() throws Exception {
		WorkspaceGraph graph = TestSupport.importPathways(new WorkspaceGraph("g"), "hsa04210");
		List<String> submitted = new ArrayList<String>();
		// This TaskManager records each submitted task's class and name instead of running it, so
		// only what execute submits is checked.
		PathwayNodeSetAction tab = new PathwayNodeSetAction(new TaskManager() {
			@Override
			public Thread submit(Runnable task, String name) {
				submitted.add(task.getClass().getSimpleName() + ": " + name);
				return null;
			}
		}, graph);
		PathwayNodeSetActionPanel panel = (PathwayNodeSetActionPanel) tab.getComponent();
		// Row 2 is the inner node with 3 pathways, as in BriteTest.
		TestSupport.find(panel, TreeNodeBrowser.class).tree.setSelectionRow(2);
		// After Pathway is chosen as the subset type, the attribute combo must still be present.
		panel.subsetTypeCombo.setSelectedItem("Pathway");
		assertNotNull(panel.subsetAttributeCombo);
		tab.execute();
		assertEquals(List.of("PathwayNodeSetRequestExecutor: Subsets for 3 KEGG pathways"), submitted);
	}
}
