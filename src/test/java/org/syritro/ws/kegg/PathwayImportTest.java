/*
 * Runs the pathway import jobs against the local KEGG server, each on a fresh WorkspaceService.
 * The worker's doInBackground and the executor's run are both called on the test thread, and the
 * graph they add appears only after the event queue is flushed. The tests check the counts of
 * completed and invalid pathways and of gene nodes.
 */
package org.syritro.ws.kegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.syritro.dex.ObservableGraph;
import org.syritro.workspace.WorkspaceGraph;
import org.syritro.workspace.WorkspaceService;

public class PathwayImportTest {

	@BeforeClass
	public static void startKeggRest() throws Exception {
		TestSupport.startKeggRest();
	}

	@Test
	public void importedPathwaysMakeANewWorkspaceGraph() throws Exception {
		WorkspaceService workspace = new WorkspaceService();
		// With null as the second argument, the pathways go into a new workspace graph, as the
		// later size check requires.
		PathwayResult result = new PathwayImportWorker(workspace, null,
				TestSupport.entries("Apoptosis", "p53 signaling pathway"), "hsa").doInBackground();
		assertEquals(2, result.completed);
		assertEquals(0, result.invalid);
		TestSupport.flushEvents();
		assertEquals(1, workspace.getWorkspaceGraphs().size());
		WorkspaceGraph graph = workspace.getWorkspaceGraphs().get(0);
		// The name is KEGG Pathways followed by three dot-separated pairs of digits.
		assertTrue(graph.toString().matches("KEGG Pathways \\d\\d\\.\\d\\d\\.\\d\\d"));
		ObservableGraph og = graph.getObservableGraph();
		int gene = og.findType("gene");
		assertEquals(8, og.countNodes(gene));
		// A nonzero oid shows that a gene named hsa:842 was imported.
		assertNotEquals(0, og.findObject(og.findAttribute(gene, "name"), "hsa:842"));
	}

	@Test
	public void aPathwayKeggHasNoKgmlForCountsInvalid() throws Exception {
		WorkspaceService workspace = new WorkspaceService();
		PathwayResult result = new PathwayImportWorker(workspace, null,
				TestSupport.entries("Citrate cycle (TCA cycle)"), "hsa").doInBackground();
		// The server has no links for this pathway and answers 404; the worker counts that as
		// invalid, and the new graph it still adds gets no node types.
		assertEquals(1, result.total);
		assertEquals(0, result.completed);
		assertEquals(1, result.invalid);
		TestSupport.flushEvents();
		assertEquals(0, workspace.getWorkspaceGraphs().get(0).getObservableGraph().findNodeTypes().size());
	}

	@Test
	public void importPathwaysTabExecutorImportsIntoANewGraphAndEndsAt100() throws Exception {
		WorkspaceService workspace = new WorkspaceService();
		PathwayImportRequestExecutor executor = new PathwayImportRequestExecutor(workspace, null,
				TestSupport.entries("Apoptosis", "Cell cycle"), "hsa");
		executor.run();
		// Progress must be 100 once run returns.
		assertEquals(100, executor.getProgress());
		TestSupport.flushEvents();
		ObservableGraph og = workspace.getWorkspaceGraphs().get(0).getObservableGraph();
		// Apoptosis and Cell cycle together give 9 gene nodes in the new graph.
		assertEquals(9, og.countNodes(og.findType("gene")));
	}
}
