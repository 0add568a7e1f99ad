/*
 * Builds and shows a modal dialog for creating pathway subsets. The user picks pathways in a tree
 * browser, an organism from KeggUtils, a subset type, a node type and the node attribute to match
 * KEGG IDs against. The constructor ends by showing the dialog, so it blocks until the dialog
 * closes. Execute passes the selections to a PathwaySubsetWorker run through a LongTaskMediator,
 * then disposes the dialog. The mediator is given the current Swing frame when the OSGi registry
 * supplies a Swing GUI framework.
 */
package org.syritro.ws.kegg;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.syritro.dex.ObservableGraph;
import org.syritro.gui.swing.SwingFrame;
import org.syritro.gui.swing.SwingFramework;
import org.syritro.gui.swing.util.LongTaskMediator;
import org.syritro.workspace.GUIFramework;
import org.syritro.workspace.WorkspaceGraph;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class PathwaySubsetDialog extends JDialog {

  private static final long serialVersionUID = 1L;
  
  private final TreeNodeBrowser browser;
  
  private final JComboBox<String> subsetTypeCombo;
  private final JComboBox<String> nodeTypeCombo;
  private final JComboBox<String> nodeAttributeCombo;
  private final JComboBox<Organism> organismCombo;
  /**
   * Keyed by name, so types or attributes with equal names appear once; values are graph type ids,
   * except the default subset entry, which holds zero.
   */
  private Map<String, Integer> subsetTypeMap;
  private Map<String, Integer> nodeTypeMap;
  private Map<String, Integer> nodeAttributeMap;
  
  private WorkspaceGraph currentGraph;
  private ObservableGraph og;
  
  public static final String DEFAULT_PATHWAY_ATTRIBUTE_NAME = "KEGG Pathway";
  public static final String DEFAULT_SUBSET_TYPE_NAME = "Subset";
  
  private final JButton executeButton;
  
  public PathwaySubsetDialog(final WorkspaceGraph g) {
    super();
    this.setTitle("Create Subsets");
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    this.setLocationRelativeTo(null);
    
    final Container pane = this.getContentPane();
    
    this.currentGraph = g;
    this.og = currentGraph.getObservableGraph();
    
    pane.setLayout(new BorderLayout());

    JPanel leftPanel = new JPanel();
    pane.add(leftPanel, BorderLayout.NORTH);
    
    this.browser =  new TreeNodeBrowser(DefaultBrite.getInstance().getTreeNode());
    leftPanel.add(browser);

    // Wrapping the browser in a JScrollPane moves it out of leftPanel, so leftPanel ends up
    // holding only the scroll pane.
    leftPanel.add(new JScrollPane(browser));
    JPanel rightPanel = new JPanel();
    
    pane.add(rightPanel, BorderLayout.SOUTH);
    organismCombo = new JComboBox<Organism>(KeggUtils.getOrganismList());

    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1, 1));
    panel.setBorder(BorderFactory.createTitledBorder("Organism"));
    panel.add(organismCombo);
    rightPanel.add(panel);

    // Five rows: organism, pathway node type, node type, node attribute and the Execute button.
    rightPanel.setLayout(new GridLayout(5, 1));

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
    panel.setBorder(BorderFactory.createTitledBorder("Node type"));
    nodeTypeCombo = new JComboBox<String>();
    // nodeTypeCombo is still empty here, so this returns at once. The attribute list is filled
    // when fillNodeTypes adds the first type, which selects it and fires the listener below.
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
    // The second add moves the combo into the titled panel, since a component has only one parent.
    rightPanel.add(nodeAttributeCombo);
    panel.add(nodeAttributeCombo);
    rightPanel.add(panel);
    
    panel = new JPanel();
    executeButton = new JButton("Execute");   
    executeButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // With no organism to choose (the list could not be fetched) there is nothing to run.
        if (organismCombo.getSelectedItem() == null)
          return;
        // The dialog is taken off screen before the long task runs and is disposed only after the
        // mediator's run call returns.
        PathwaySubsetDialog.this.setVisible(false);
        
        BundleContext context = Activator.getBundleContext();
        SwingFrame swingFrame = null;
        // With no registered GUIFramework, or one that is not a SwingFramework, swingFrame stays
        // null and is passed to the mediator as null.
        ServiceReference<GUIFramework> serviceReference = context.getServiceReference(GUIFramework.class);
        GUIFramework guiFramework = serviceReference == null ? null
            : Activator.getBundleContext().getService(serviceReference);
        if (guiFramework instanceof SwingFramework) {
          SwingFramework sf = (SwingFramework) guiFramework;
          swingFrame = sf.getCurrentSwingFrame();
        }
        
        // The worker receives the graph, the pathway entries from the browser, the organism code
        // and the three names selected in the combos. Text typed into the editable subset type
        // combo arrives as its selected String.
        PathwaySubsetWorker pathwaySubsetWorker = new PathwaySubsetWorker(
            g, 
            KeggUtils.getKeggPathwayEntrySet(browser),
            ((Organism) organismCombo.getSelectedItem()).organismCode,
            (String) subsetTypeCombo.getSelectedItem(),
            (String) nodeTypeCombo.getSelectedItem(),
            (String) nodeAttributeCombo.getSelectedItem()
        );
        LongTaskMediator pathwaySubsetMediator = new LongTaskMediator();
        
        pathwaySubsetMediator.run(pathwaySubsetWorker, "Creating Subsets", true, swingFrame);
        PathwaySubsetDialog.this.dispose();
      }
    });
    panel.add(executeButton);
    rightPanel.add(panel);
    
    this.pack();
    this.setVisible(true);
  }

  void fillSubsetTypes() {
    Iterator<Long> it = currentGraph.getGraphHierarchy().getGraphSubsetOidIterator();
    
    subsetTypeMap = new HashMap<String, Integer>();
    assert currentGraph != null;
    assert og != null;
    while (it.hasNext()) {
      // Each current subset node contributes its type's name; putting the default name afterwards
      // keeps it to one entry even when a type called "Subset" already exists.
      int type = og.getObjectType(it.next());
      subsetTypeMap.put(
        og.getType(type).getName(),
        Integer.valueOf(type)
      );
    }
    // always offer the default subset type and preselect it
    subsetTypeMap.put(DEFAULT_SUBSET_TYPE_NAME, Integer.valueOf(0));
    
    for (String typeName : subsetTypeMap.keySet()) {
      subsetTypeCombo.addItem(typeName);
    }
    subsetTypeCombo.setSelectedItem(DEFAULT_SUBSET_TYPE_NAME);
  }

  void fillNodeTypes() {
    // Each type goes into the map before the combo, so the selection listener that the first
    // addItem fires can resolve the name.
    nodeTypeMap = new HashMap<String, Integer>();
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
      // Rebuilt on each node type change; an attribute whose lookup throws is logged and skipped.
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
}
