package org.syritro.ws.kegg;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Set;

import javax.swing.JFrame;

import org.syritro.task.TaskManager;
import org.syritro.workspace.WorkspaceGraph;
import org.syritro.workspace.WorkspaceService;
import org.syritro.ws.TaskFactory;

/**
 * A generic action to import Kegg Pathways for build into a Network
 * 
 */
public class PathwayImportAction_ extends TaskFactory {
	private PathwayImportActionPanel component; 
	private WorkspaceService workspace ;
	private WorkspaceGraph currentGraph;
	
	
	public PathwayImportAction_(TaskManager taskManager,WorkspaceService workspace,WorkspaceGraph currentGraph) {
		super(taskManager);
		this.workspace=workspace;
		this.currentGraph=currentGraph;
		try {
			// If building the panel fails, component stays null and the tab stays empty.
			component=new PathwayImportActionPanel();
		} catch (IllegalStateException | IOException e) {
			e.printStackTrace();
			return;
		}

		component.executeButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Assumes the panel sits directly in a JFrame's root pane; any other host makes
				// this cast fail.
				JFrame frame=(JFrame) component.getRootPane().getParent();
				frame.setVisible(false);
				execute();
				frame.dispose();
			}
		});
	}
	
	
	void execute(){
		// The entry set is built twice, once here for the task label and once below; both come
		// from the same selection.
		String s=component.getKeggPathwayEntrySet().size()+" KEGG pathway import";
		final Set<KeggPathwayEntry> set=component.getKeggPathwayEntrySet();
		// An empty selection, or no organism, submits nothing, and the frame is still disposed by
		// the caller.
		if (!set.isEmpty() && component.organismCombo.getSelectedItem() != null){
			PathwayImportRequestExecutor executor=new PathwayImportRequestExecutor(workspace,currentGraph,set,
				((Organism)component.organismCombo.getSelectedItem() ).organismCode);
			taskManager.submit(executor, s);
		}
	}
	

	@Override
	public Component getComponent() {
		return component;
	}

	@Override
	public String getName() {
		return "Import pathways";
	}

}
