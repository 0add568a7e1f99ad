package org.syritro.dex;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the workbench's graph hierarchy (stubs/): graph subsets, each a node of the graph
 * that stands for a set of other nodes.
 */
public class GraphHierarchy {
	private final Map<Long, Set<Long>> subsets = new LinkedHashMap<Long, Set<Long>>();

	public Iterator<Long> getGraphSubsetOidIterator() {
		return subsets.keySet().iterator();
	}

	public void addGraphSubset(Set<Long> members, long subsetNode) {
		subsets.put(subsetNode, members);
	}

	public Set<Long> getGraphSubset(long subsetNode) {
		return subsets.get(subsetNode);
	}
}
