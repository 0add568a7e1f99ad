package org.syritro.workspace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.syritro.dex.GraphHierarchy;
import org.syritro.dex.ObservableGraph;

/**
 * Stand-in for the workbench's workspace graph (stubs/): a named graph, its subset hierarchy and
 * the units (imported files) it was built from.
 */
public class WorkspaceGraph {
	private final String name;
	private final ObservableGraph observableGraph = new ObservableGraph();
	private final GraphHierarchy graphHierarchy = new GraphHierarchy();
	private final List<Object> dataCollection = new ArrayList<Object>();
	private final List<Object> dependencyCollection = new ArrayList<Object>();
	private final List<Object> units = new ArrayList<Object>();

	public WorkspaceGraph(String name) {
		this.name = name;
	}

	public ObservableGraph getObservableGraph() { return observableGraph; }
	public GraphHierarchy getGraphHierarchy() { return graphHierarchy; }
	public Collection<Object> getDataCollection() { return dataCollection; }
	public Collection<Object> getDependencyCollection() { return dependencyCollection; }

	public void addUnit(Object unit) {
		units.add(unit);
	}

	@Override
	public String toString() {
		return name;
	}
}
