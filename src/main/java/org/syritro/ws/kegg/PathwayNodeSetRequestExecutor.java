/*
 * Runs one pathway subset job on its own thread. It first finds or creates the subset node type,
 * with a string name attribute, and the target node type. For each selected pathway it asks the
 * KEGG REST link service for the organism's genes in that pathway. It matches each returned ID to
 * a node through the chosen attribute and records the matches as a graph subset under a fresh
 * subset node. A random pause separates the requests.
 */
package org.syritro.ws.kegg;

import com.sparsity.sparksee.gdb.Attribute;
import com.sparsity.sparksee.gdb.AttributeKind;
import com.sparsity.sparksee.gdb.DataType;
import com.sparsity.sparksee.gdb.Objects;
import com.sparsity.sparksee.gdb.Type;
import com.sparsity.sparksee.gdb.Value;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.syritro.dex.ObservableGraph;
import org.syritro.workspace.WorkspaceGraph;

class PathwayNodeSetRequestExecutor extends Thread {

  private Set<KeggPathwayEntry> entrySet;
  private String subsetTypeName;
  private String subsetNameAttributeName;
  private String nodeTypeName;
  private String nodeNameAttributeName;
  private String organismCode;
  private WorkspaceGraph currentGraph;
  private ObservableGraph og;

  PathwayNodeSetRequestExecutor(
      WorkspaceGraph currentGraph,
      Set<KeggPathwayEntry> entrySet,
      String subsetTypeName, 
      String subsetNameAttributeName, 
      String nodeTypeName, 
      String nodeNameAttributeName, 
      String organismCode) {
    this.currentGraph = currentGraph;
    this.entrySet = entrySet;
    this.subsetTypeName = subsetTypeName;
    this.subsetNameAttributeName = subsetNameAttributeName;
    this.nodeTypeName = nodeTypeName;
    this.nodeNameAttributeName = nodeNameAttributeName;
    this.organismCode = organismCode;
    this.og = currentGraph.getObservableGraph();
  }

  @Override
  public void run() {
    int subsetType = og.findType(subsetTypeName);
    if (subsetType == Type.InvalidType)
        subsetType = og.newNodeType(subsetTypeName);
    // The subset name attribute is created as a basic string attribute when missing, whereas the
    // node name attribute below is only looked up.
    int subsetNameAttribute = og.findAttribute(subsetType, subsetNameAttributeName);
    if (subsetNameAttribute == Attribute.InvalidAttribute)
      subsetNameAttribute = og.newAttribute(subsetType, subsetNameAttributeName, DataType.String, AttributeKind.Basic);
    
    int nodeType = og.findType(nodeTypeName);
    if (nodeType == Type.InvalidType)
        nodeType = og.newNodeType(nodeTypeName);
    int nodeNameAttribute = og.findAttribute(nodeType, nodeNameAttributeName);
    
    Random rng = new Random();
    for (KeggPathwayEntry keggPathway : entrySet) {
      // For organism code "abc" and entry "00010" the request path ends in "link/abc/abc00010".
      String requestString = KeggUtils.getRestUrl() + "link/"+organismCode+"/"+ organismCode + keggPathway.entry;
      List<String> geneList = null;
      HttpURLConnection uc = null; 
      URL url = null;
      try {
        url = new URL(requestString);
        uc = (HttpURLConnection) url.openConnection();
        uc.setConnectTimeout(2000);
      } catch (SocketTimeoutException ste) {
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        geneList = getGeneStringList(uc.getInputStream());
        System.err.println("geneList.size: " + geneList.size());
      } catch (IllegalStateException | IOException e) {
        e.printStackTrace();
      }
      
      // A null list means the response could not be read, and then no subset node is made for this
      // pathway. With a list, the subset node is created even when nothing matches, but the subset
      // is added only for a non-empty match set.
      if (geneList != null) {
        long subsetNode = og.newNode(subsetType);
        og.setAttribute(subsetNode, subsetNameAttribute, new Value().setString(keggPathway.name));
        Set<Long> targetNodeSet = new HashSet<Long>();
        for (String entry : geneList) {
          // IDs that no node carries in the chosen attribute are dropped, and repeated matches
          // collapse in the set.
          long nid = og.findObject(nodeNameAttribute, new Value().setString(entry));
          if (nid != Objects.InvalidOID)    
            targetNodeSet.add(nid);
        }
        if (targetNodeSet.size() > 0) {
          currentGraph.getGraphHierarchy().addGraphSubset(targetNodeSet, subsetNode);
        }
      }

      // pause between requests to the KEGG service
      try {
        // nextInt(1000) yields 0 to 999, so each pause lasts 500 to 1499 milliseconds; an
        // interrupt only cuts that pause short and the loop carries on.
        Thread.sleep(rng.nextInt(1000)+500);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
  
  public static List<String> getGeneStringList(InputStream is) {
    List<String> geneStringList = new LinkedList<String>();
    try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
      String line = null;
      while ((line = br.readLine()) != null) {
        // Keeps the second tab-separated field of each line; a read error returns the fields
        // collected so far.
        geneStringList.add(line.split("\t")[1]);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return geneStringList;
  }
}
