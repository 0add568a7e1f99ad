/*
 * Offers a KEGG pathway subset task through TaskFactory. When given a graph, it builds the
 * selection panel and wires the panel's Execute button. That button hides the hosting window and
 * turns the current selections into at most one PathwayNodeSetRequestExecutor. It hands the
 * executor to the inherited task manager and then disposes the window. Without a graph, or when
 * the panel cannot be built, getComponent returns null and no listener is attached.
 */
package org.syritro.ws.kegg;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Set;

import javax.swing.JFrame;

import org.syritro.task.TaskManager;
import org.syritro.workspace.WorkspaceGraph;
import org.syritro.ws.TaskFactory;

public class PathwayNodeSetAction extends TaskFactory {
  /**
   * Null until the constructor succeeds with a non-null graph; execute dereferences it, so it can
   * only run once the panel exists.
   */
  private PathwayNodeSetActionPanel component;
  private WorkspaceGraph currentGraph;
  
  public PathwayNodeSetAction(TaskManager taskManager, final WorkspaceGraph graph) {
    super(taskManager);
    if (graph != null) {
      this.currentGraph = graph;
      // If the panel cannot be built, the stack trace is printed and component stays null, as with
      // no graph.
      try {
        component = new PathwayNodeSetActionPanel(currentGraph);
      } catch (IllegalStateException | IOException e) {
        e.printStackTrace();
        return;
      }
      component.executeButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // The cast assumes the panel's root pane sits directly in a JFrame. Hiding first and
          // disposing only after execute returns keeps the combos readable while the request is
          // assembled.
          JFrame window = (JFrame) component.getRootPane().getParent();
          window.setVisible(false);
          execute();
          window.dispose();
        }            
      });
   }
 }
  
  /**
   * Reads the current combo selections and queues one background request for the selected
   * pathways; nothing is submitted when no pathway or no organism is selected.
   */
  void execute() {
    if (component.organismCombo.getSelectedItem() == null)
      return;
    System.out.println(currentGraph);
    System.out.println(component.getKeggPathwayEntrySet());
    System.out.println(component.subsetTypeCombo.getSelectedItem().toString());
    System.out.println(component.subsetAttributeCombo.getSelectedItem().toString());
    System.out.println(component.nodeTypeCombo.getSelectedItem().toString());
    System.out.println(component.nodeAttributeCombo.getSelectedItem().toString());
    System.out.println(((Organism) component.organismCombo.getSelectedItem()).organismCode);
    
    // For example, three selected pathways give the task label "Subsets for 3 KEGG pathways".
    String message = "Subsets for "+component.getKeggPathwayEntrySet().size() +" KEGG pathways";
    Set<KeggPathwayEntry> entrySet = component.getKeggPathwayEntrySet();
    if (!entrySet.isEmpty()) {
      PathwayNodeSetRequestExecutor task = new PathwayNodeSetRequestExecutor(currentGraph, entrySet,
          component.subsetTypeCombo.getSelectedItem().toString(),
          component.subsetAttributeCombo.getSelectedItem().toString(),
          component.nodeTypeCombo.getSelectedItem().toString(),
          component.nodeAttributeCombo.getSelectedItem().toString(),
          ((Organism) component.organismCombo.getSelectedItem()).organismCode);
      // The label and executor go to the inherited task manager; the executor itself does the
      // network requests and graph updates.
      taskManager.submit(task, message);
    }
  }

  @Override
  public Component getComponent() {
    return component;
  }

  @Override
  public String getName() {
    return "Create subsets from pathways";
  }
}
