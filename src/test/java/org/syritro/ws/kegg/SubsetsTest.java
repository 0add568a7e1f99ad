/*
 * Builds workspace graphs from KGML fetched from the local KEGG server, then checks the subsets
 * created by the pathway subset worker, the pathway node set executor and
 * SubsetHttpResponseHandler. The helper subsets reads results back, naming each subset by its node
 * type and string attributes and counting its members. The @BeforeClass assumption skips the class
 * where the natives cannot load.
 */
package org.syritro.ws.kegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.syritro.dex.ObservableGraph;
import org.syritro.workspace.WorkspaceGraph;
import org.syritro.workspace.WorkspaceService;
import org.syritro.ws.SubsetHttpResponseHandler;

/**
 * The subset jobs, which use sparksee's Value: its natives load on x86_64 only (and exit the JVM
 * elsewhere), so on other machines .ci/run runs this class in an x86_64 JVM, headless.
 */
public class SubsetsTest {
	/** The entries the pathway tree gives; its Swing tree needs more of the JRE than this JVM has. */
	private static final KeggPathwayEntry APOPTOSIS = new KeggPathwayEntry("04210", "Apoptosis");
	private static final KeggPathwayEntry CELL_CYCLE = new KeggPathwayEntry("04110", "Cell cycle");

	@BeforeClass
	public static void sparkseeLoadsHere() throws Exception {
		// assumeTrue marks the tests as skipped, not failed, and does so before the server is
		// started.
		assumeTrue("sparksee's natives are x86_64 only", System.getProperty("os.arch").matches("amd64|x86_64"));
		TestSupport.startKeggRest();
	}

	/** Subset name (its string attributes) to member count. */
	private static Map<String, Integer> subsets(WorkspaceGraph graph) {
		ObservableGraph og = graph.getObservableGraph();
		Map<String, Integer> subsets = new TreeMap<String, Integer>();
		// Each oid from the iterator is a subset node; its type name and attribute values form the
		// map key.
		Iterator<Long> it = graph.getGraphHierarchy().getGraphSubsetOidIterator();
		while (it.hasNext()) {
			long subset = it.next();
			String name = og.getType(og.getObjectType(subset)).getName();
			// For a Subset node whose KEGG Pathway is Apoptosis, this gives "Subset:KEGG
			// Pathway=Apoptosis".
			for (int attribute : og.findAttributes(og.getObjectType(subset)))
				name += ":" + og.getAttribute(attribute).getName() + "=" + og.getString(subset, attribute);
			// Subsets with the same type and attributes would share a key, and the later count
			// would replace the earlier one.
			subsets.put(name, graph.getGraphHierarchy().getGraphSubset(subset).size());
		}
		return subsets;
	}

	@Test
	public void createSubsetsMakesOneNamedSubsetPerPathway() throws Exception {
		WorkspaceGraph graph = TestSupport.importPathways(new WorkspaceGraph("g"), "hsa04210", "hsa04115");
		// Cell cycle is requested but not imported, so its subset holds only the 3 imported genes
		// that the server links to it.
		PathwayResult result = new PathwaySubsetWorker(graph, Set.of(APOPTOSIS, CELL_CYCLE), "hsa",
				PathwaySubsetDialog.DEFAULT_SUBSET_TYPE_NAME, "gene", "name").doInBackground();
		assertEquals(2, result.completed);
		assertEquals(Map.of("Subset:KEGG Pathway=Apoptosis", 6, "Subset:KEGG Pathway=Cell cycle", 3), subsets(graph));
	}

	@Test
	public void aPathwayWithNoMatchingNodeMakesNoSubsetAndOneKeggHasNoLinksForCountsInvalid() throws Exception {
		WorkspaceGraph graph = TestSupport.importPathways(new WorkspaceGraph("g"), "hsa04210");
		PathwayResult result = new PathwaySubsetWorker(graph, Set.of(new KeggPathwayEntry("00010", "Glycolysis / Gluconeogenesis"),
				new KeggPathwayEntry("00020", "Citrate cycle (TCA cycle)")), "hsa", "Subset", "gene", "name").doInBackground();
		// findType giving 0 shows that no Subset type was created; Glycolysis completes with no
		// match, and Citrate cycle gets 404 and counts as invalid.
		assertEquals(0, graph.getObservableGraph().findType("Subset"));
		assertEquals(1, result.completed);
		assertEquals(1, result.invalid);
	}

	@Test
	public void createSubsetsFromPathwaysExecutorAddsSubsetNodesNamedInTheChosenAttribute() throws Exception {
		WorkspaceGraph graph = TestSupport.importPathways(new WorkspaceGraph("g"), "hsa04210", "hsa04110");
		// With Cell cycle also imported, its subset has 4 members, one more than in the first
		// test, and the subset type is the chosen Pathway.
		new PathwayNodeSetRequestExecutor(graph, Set.of(APOPTOSIS, CELL_CYCLE), "Pathway",
				PathwayNodeSetActionPanel.DEFAULT_PATHWAY_ATTRIBUTE_NAME, "gene", "name", "hsa").run();
		assertEquals(Map.of("Pathway:KEGG Pathway=Apoptosis", 6, "Pathway:KEGG Pathway=Cell cycle", 4), subsets(graph));
	}

	@Test
	public void subsetHandlerMakesASubsetOfTheNodesTheResponseNames() throws Exception {
		WorkspaceGraph graph = TestSupport.importPathways(new WorkspaceGraph("g"), "hsa04110");
		// A handler without a graph makes nothing, so RequestExecutor must hand it the graph; the
		// graph holds only Cell cycle genes, so the subset gets the 1 node matching an id in
		// Apoptosis's links.
		new RequestExecutor(new WorkspaceService(), graph, KeggUtils.getRestUrl() + "link/hsa/hsa04210",
				new SubsetHttpResponseHandler(), false).run();
		assertEquals(Map.of("Subset", 1), subsets(graph));
	}
}
