/*
 * Turns a tab-separated response into one graph subset: the last column of each line is looked up
 * under every attribute of every node type of the workspace graph. The objects found are
 * collected, and the set is passed to the graph hierarchy with a new node of the Subset type.
 * setWorkspaceGraph must be called first; without it process only prints a message.
 */
package org.syritro.ws;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import org.syritro.dex.ObservableGraph;
import org.syritro.workspace.WorkspaceGraph;

import com.sparsity.sparksee.gdb.Objects;
import com.sparsity.sparksee.gdb.Type;
import com.sparsity.sparksee.gdb.Value;

/**
 * Makes one graph subset of the workspace graph's nodes whose string attribute equals an id of the
 * last tab-separated column of the response, under a new node of type "Subset".
 */
public class SubsetHttpResponseHandler extends HttpResponseHandler {

	public static final String SUBSET_TYPE_NAME = "Subset";

	private WorkspaceGraph wg;

	public void setWorkspaceGraph(WorkspaceGraph graph) {
		wg = graph;
	}

	@Override
	public void process(String requestString, InputStream is) {
		if (wg == null) {
			System.out.println("No graph to make a subset in for " + requestString);
			return;
		}
		ObservableGraph og = wg.getObservableGraph();
		Set<Long> oids = new HashSet<Long>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] columns = line.split("\t");
				// A line with no tab gives the whole line as the id; for "path:hsa04210\thsa:842"
				// the id is "hsa:842".
				Value id = new Value().setString(columns[columns.length - 1]);
				for (int type : og.findNodeTypes())
					for (int attribute : og.findAttributes(type)) {
						long oid = og.findObject(attribute, id);
						// Ids that match nothing are skipped, and the set keeps a single copy of
						// an object matched through several attributes or lines.
						if (oid != Objects.InvalidOID)
							oids.add(oid);
					}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A response that is empty or matches nothing creates neither a node nor the type.
		if (oids.isEmpty()) {
			System.out.println("No node matches the response to " + requestString);
			return;
		}
		// The Subset node type is created on first use and reused after that.
		int subsetType = og.findType(SUBSET_TYPE_NAME);
		if (subsetType == Type.InvalidType)
			subsetType = og.newNodeType(SUBSET_TYPE_NAME);
		wg.getGraphHierarchy().addGraphSubset(oids, og.newNode(subsetType));
	}

	@Override
	public String toString() {
		return "Subset";
	}
}
