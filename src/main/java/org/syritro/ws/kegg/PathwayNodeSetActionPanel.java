/*
 * Builds the Swing form that collects the inputs for a pathway subset run. It has a tree browser
 * over the DefaultBrite tree for choosing pathways and an organism combo filled from the KEGG REST
 * organism list. Further combos hold the subset type, the pathway name attribute, the node type
 * and the node attribute that KEGG IDs are matched against. These combos read their choices from
 * the workspace graph through its ObservableGraph, and the attribute list is rebuilt whenever the
 * node type changes. PathwayNodeSetAction reads the combos and getKeggPathwayEntrySet when its
 * Execute button fires.
 */
package org.syritro.ws.kegg;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.syritro.dex.ObservableGraph;
import org.syritro.gui.swing.util.Java2sAutoComboBox;
import org.syritro.workspace.WorkspaceGraph;

class PathwayNodeSetActionPanel extends JPanel {

  private static final long serialVersionUID = 1L;

  
  private TreeNodeBrowser browser;
  
  JComboBox<String> subsetTypeCombo;
  JComboBox<String> subsetAttributeCombo;
  JComboBox<String> nodeTypeCombo;
  JComboBox<String> nodeAttributeCombo;
  Java2sAutoComboBox<Organism> organismCombo;
  /**
   * Keyed by name, so types or attributes with equal names appear once; the values are graph type
   * ids, and for nodeAttributeMap that is the selected node type.
   */
  Map<String, Integer> subsetTypeMap;
  Map<String, Integer> nodeTypeMap;
  Map<String, Integer> nodeAttributeMap;
  private WorkspaceGraph currentGraph;
  private ObservableGraph og;
  
  public static final String DEFAULT_PATHWAY_ATTRIBUTE_NAME = "KEGG Pathway";
  
  JButton executeButton;

  PathwayNodeSetActionPanel(final WorkspaceGraph graph) throws IllegalStateException, IOException{
    super();
    setLayout(new BorderLayout());

    this.currentGraph = graph;
    this.og = graph.getObservableGraph();

    browser = new TreeNodeBrowser(DefaultBrite.getInstance().getTreeNode());

    JPanel leftPanel = new JPanel();
    add(leftPanel, BorderLayout.NORTH);
    // Wrapping the browser in a JScrollPane on the next line moves it out of leftPanel, since a
    // Swing component has one parent, so leftPanel ends up holding only the scroll pane.
    leftPanel.add(browser);
    leftPanel.add(new JScrollPane(browser));

    JPanel rightPanel = new JPanel();
    add(rightPanel, BorderLayout.SOUTH);
    // The organism list is fetched over the network while the panel is built, so construction
    // waits for that request.
    organismCombo = new Java2sAutoComboBox<Organism>(PathwayNodeSetActionPanel.getOrganismList());

    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1, 1));
    panel.setBorder(BorderFactory.createTitledBorder("Organism"));
    panel.add(organismCombo);
    rightPanel.add(panel);

    // The Organism panel is added before the grid layout is set; it stays first of the six rows.
    rightPanel.setLayout(new GridLayout(6, 1));

    panel = new JPanel();
    panel.setLayout(new GridLayout(1, 1));
    panel.setBorder(BorderFactory.createTitledBorder("Pathway node type"));
    subsetTypeCombo = new JComboBox<String>();
    subsetTypeCombo.setEditable(true);
    fillSubsetTypes();
    panel.add(subsetTypeCombo);
    rightPanel.add(panel);

    panel = new JPanel();
    panel.setLayout(new GridLayout(1, 1));
    panel.setBorder(BorderFactory.createTitledBorder("Pathway name attribute"));
    subsetAttributeCombo = new JComboBox<String>(new String[]{DEFAULT_PATHWAY_ATTRIBUTE_NAME});
    subsetAttributeCombo.setEditable(true);
    panel.add(subsetAttributeCombo);
    rightPanel.add(panel);
    
    panel = new JPanel();
    panel.setLayout(new GridLayout(1, 1));
    panel.setBorder(BorderFactory.createTitledBorder("Node type"));
    nodeTypeCombo = new JComboBox<String>();
    // nodeTypeCombo is still empty here, so this returns at once. The attribute list is filled
    // when fillNodeTypes adds the first node type, which selects it and fires the listener
    // registered below.
    fillNodeAttributes();
    panel.add(nodeTypeCombo);
    rightPanel.add(panel);
    
    nodeTypeCombo.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        fillNodeAttributes();
      }
      
    });
    
    panel = new JPanel();
    panel.setLayout(new GridLayout(1, 1));
    panel.setBorder(BorderFactory.createTitledBorder("Map KEGG ID to node attribute"));
    nodeAttributeCombo = new JComboBox<String>();
    fillNodeTypes();
    // The second add moves the combo into the titled panel, because a component has only one
    // parent.
    rightPanel.add(nodeAttributeCombo);
    panel.add(nodeAttributeCombo);
    rightPanel.add(panel);
    
    panel = new JPanel();
    executeButton = new JButton("Execute");   
    panel.add(executeButton);
    rightPanel.add(panel);
  }

  void fillSubsetTypes() {
    // Each node currently registered as a graph subset contributes the name of its type; the names
    // then enter the combo in HashMap order.
    Iterator<Long> it = currentGraph.getGraphHierarchy().getGraphSubsetOidIterator();

    subsetTypeMap = new HashMap<String, Integer>();
    assert currentGraph != null;
    assert og != null;
    while (it.hasNext()) {
      int type = og.getObjectType(it.next());
      subsetTypeMap.put(
        og.getType(type).getName(),
        Integer.valueOf(type)
      );
    }   
    for (String typeName : subsetTypeMap.keySet()) {
      subsetTypeCombo.addItem(typeName);
    }
  }
  
  void fillNodeTypes() {
    nodeTypeMap = new HashMap<String, Integer>();
    // Each type goes into the map before the combo, so the selection listener that the first
    // addItem fires can resolve the name.
    Iterator<Integer> tit = og.findNodeTypes().iterator();
    while (tit.hasNext()) {
      int type = tit.next();
      String name = og.getType(type).getName();
      nodeTypeMap.put(name, type);
      nodeTypeCombo.addItem(name);
    }
  }
  
  void fillNodeAttributes() {
    if (nodeTypeCombo.getSelectedItem() != null) {
      // Cleared and rebuilt on every node type change; an attribute whose lookup throws is logged
      // and left out instead of aborting the list.
      nodeAttributeCombo.removeAllItems();
      nodeAttributeMap = new HashMap<String, Integer>();
      int type = nodeTypeMap.get(nodeTypeCombo.getSelectedItem()).intValue();
      Iterator<Integer> ait = og.findAttributes(type).iterator();
      while (ait.hasNext()) {
        int attribute = ait.next();
        try {
          String name = og.getAttribute(attribute).getName();
          nodeAttributeMap.put(name, type);
          nodeAttributeCombo.addItem(name);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }    
    }
  } 
  
  public static List<Organism> getOrganismList() {
    HttpURLConnection uc = null; 
    URL url = null;
    try {
      url = new URL(KeggUtils.getRestUrl() + "list/organism");
      uc = (HttpURLConnection) url.openConnection();
      // Only the connect timeout is bounded, at two seconds. Each response line becomes one
      // Organism, and a read error returns the entries parsed so far.
      uc.setConnectTimeout(2000);
    } catch (SocketTimeoutException ste) {
      ste.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    List<Organism> organismList = new LinkedList<Organism>();
    try (InputStream is = uc.getInputStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
      String line = null;
      while ((line = br.readLine()) != null) {
        organismList.add(new Organism(line));
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return organismList;
  }
  
  Set<KeggPathwayEntry> getKeggPathwayEntrySet() {
    Set <KeggPathwayEntry> entrySet = new HashSet<KeggPathwayEntry>();
    for (String nodeLabel : browser.getSelectedStrings()) {
      // Labels are split on a double space; a label without one is skipped, and only the first two
      // fields are used, so "A  B  C" gives entry "A" and name "B".
      String[] tokens = nodeLabel.split("  ");
      if (tokens.length > 1)
        entrySet.add(new KeggPathwayEntry(tokens[0], tokens[1]));
    }
    return entrySet;
  }

}
