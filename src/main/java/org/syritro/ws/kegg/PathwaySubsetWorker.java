/*
 * Runs in the background to turn a set of KEGG pathway entries into graph subsets. For each entry
 * it asks the KEGG REST link service for the pathway's genes. It then looks up graph nodes whose
 * name attribute equals each gene string and keeps the matching node OIDs under a running index.
 * After the loop it creates one subset node for each pathway that matched at least one node,
 * stores the pathway name on it, and registers the matched nodes as its subset in the graph
 * hierarchy. Progress runs from 0 to 100, and the result carries the total, completed, invalid and
 * timed-out counts.
 */
package org.syritro.ws.kegg;

import com.sparsity.sparksee.gdb.Attribute;
import com.sparsity.sparksee.gdb.AttributeKind;
import com.sparsity.sparksee.gdb.DataType;
import com.sparsity.sparksee.gdb.Objects;
import com.sparsity.sparksee.gdb.Type;
import com.sparsity.sparksee.gdb.Value;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.swing.SwingWorker;

import org.syritro.dex.NameUtils;
import org.syritro.dex.ObservableGraph;
import org.syritro.workspace.WorkspaceGraph;

public class PathwaySubsetWorker extends SwingWorker<PathwayResult, Set<KeggPathwayEntry>> {
	
	private Set<KeggPathwayEntry> entrySet;
	
	private String subsetTypeName;
	
	private String nodeTypeName;
	
	private String nodeNameAttributeName;
	
	private WorkspaceGraph currentGraph;
	
	private ObservableGraph og;
	
	private String organismCode;
	
	private final String DEFAULT_SUBSET_ATTRIBUTE_NAME = "KEGG Pathway";

	PathwaySubsetWorker(WorkspaceGraph currentGraph, Set<KeggPathwayEntry> entrySet, String organismCode, String subsetTypeName, String nodeTypeName, String nodeNameAttributeName){
		this.currentGraph = currentGraph;
		this.entrySet = entrySet;
		this.subsetTypeName = subsetTypeName;
		this.nodeTypeName = nodeTypeName;
		this.nodeNameAttributeName = nodeNameAttributeName;
		this.organismCode = organismCode;
		this.og = currentGraph.getObservableGraph();
	}
	
	@Override
	protected PathwayResult doInBackground() throws Exception {
		
		int done = 0;
		
		setProgress(0);
		
		int timedOut = 0;
		int invalid = 0;
		int completed = 0;
		
		int nodeType = og.findType(nodeTypeName);
		int nodeNameAttribute = og.findAttribute(nodeType, nodeNameAttributeName);
		
		Random random = new Random();
		
		// Advances only when a pathway matched nodes, so the keys of both maps run densely from 0
		// to n-1 and pair each name with its OID set.
		int setId = 0;
		
		Map<Integer, String> pathwayNameMap = new HashMap<Integer, String>();
		Map<Integer, Set<Long>> pathwayOIDMap = new HashMap<Integer, Set<Long>>();
		
		for(KeggPathwayEntry entry : entrySet){
		
			// For organism code hsa the path ends in link/hsa/hsa followed by the entry's entry
			// field, so the organism code appears twice.
			String requestString = new StringBuilder(KeggUtils.getRestUrl()).append("link/").append(this.organismCode).append("/").append(organismCode).append(entry.entry).toString();
			
			List<String> geneList = null;
			
			HttpURLConnection conn = null;
		    URL url = null;
		
			try
		    {
				url = new URL(requestString);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(2000);
		    }
			catch(SocketTimeoutException e) {
			   timedOut++;
		    }
		    catch(IOException ioe) {
		       ioe.printStackTrace();
		    }
			
			try {
				geneList = KeggUtils.getGeneStringList(conn.getInputStream());
			} catch (SocketTimeoutException e) {
				timedOut++;
			} catch (IllegalStateException | IOException e) {
				e.printStackTrace();
				invalid++;
			}
			
			// A null list means the request failed, so the entry counts as timed out or invalid
			// rather than completed.
			if(geneList != null){
				completed++;
				Set<Long> oids = new HashSet<Long>();
				for(String gene : geneList){
					long nid = og.findObject(nodeNameAttribute, new Value().setString(gene));
					if(nid != Objects.InvalidOID){
						oids.add(nid);
					}
				}
				// Pathways with no matching node are dropped, so fewer subset nodes than completed
				// requests can be created.
				if(oids.size() > 0){
					pathwayOIDMap.put(setId, oids);
					pathwayNameMap.put(setId, entry.name);
					setId++;
				}
			}
			
			// short random pause between requests
			Thread.sleep(random.nextInt(100)+50);

			done++;
			
			// Integer division: with 3 entries, progress moves through 33, 66 and 100.
			setProgress((done*100)/entrySet.size());
		}

		if(!pathwayNameMap.isEmpty()){
			
			int subsetType = og.findType(subsetTypeName);
			
			if(subsetType == Type.InvalidType)
				subsetType = og.newNodeType(subsetTypeName);
				
			String subsetNameAttributeName = NameUtils.findNewAttributeName(og, subsetType, DEFAULT_SUBSET_ATTRIBUTE_NAME);	
			int subsetNameAttribute = og.findAttribute(subsetType, subsetNameAttributeName);
			
			// If no attribute with the chosen name exists on the subset type, it is created as a
			// basic string attribute.
			if(subsetNameAttribute == Attribute.InvalidAttribute)
				subsetNameAttribute = og.newAttribute(subsetType, subsetNameAttributeName, DataType.String, AttributeKind.Basic);
			
			Set<Long> nodes = og.newNodes(pathwayNameMap.size(),subsetType);
			
			int id = 0;
			
			// The counter gives the i-th node visited the name and OID set stored under index i,
			// so the node count must equal the number of map entries.
			for(long node : nodes){
				og.setAttribute(node, subsetNameAttribute, new Value().setString(pathwayNameMap.get(id)));
				currentGraph.getGraphHierarchy().addGraphSubset(pathwayOIDMap.get(id), node);
				id++;
			}
		}
		setProgress(100);
		return new PathwayResult(entrySet.size(),completed,invalid,timedOut);
	}
}
