/*
 * Task factory behind the "Request Builder" tab. It wraps a BuilderComponent and, when Execute is
 * pressed, hides the window and submits a RequestExecutor to the task manager. The executor gets
 * the built URL, the selected handler and the new-graph flag, and then the window is disposed.
 * convertStreamToString reads a whole stream into one string.
 */
package org.syritro.ws.kegg;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.Scanner;

import javax.swing.JFrame;

import org.syritro.task.TaskManager;
import org.syritro.workspace.WorkspaceGraph;
import org.syritro.workspace.WorkspaceService;
import org.syritro.ws.HttpResponseHandler;
import org.syritro.ws.TaskFactory;

/**
 * Panel/Ui for the http-address building process of KEGG
 * requests.
 *
 */
public class KeggRequestBuilder extends TaskFactory {

	/**
	 * KEGG API documentation page
	 */
	public static final String KEGG_API_URI_STRING = "http://www.kegg.jp/kegg/rest/keggapi.html";

	WorkspaceGraph currentGraph;
	
	private WorkspaceService workspace;

	private BuilderComponent component;

	private RequestExecutor requestExecutor;

	public KeggRequestBuilder(TaskManager taskManager, WorkspaceService ws, WorkspaceGraph currentGraph) 
			{
		super(taskManager);
		this.currentGraph = currentGraph;
		workspace = ws;

		// The panel is built once here, and its Execute button is wired to execute.
		component = new BuilderComponent(currentGraph);
		component.executeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				execute();
			}
		}); 
	}

	protected void execute() {
		/* close ui by destroying parent */
		JFrame frame = (JFrame)component.getRootPane().getParent();
		frame.setVisible(false);

		requestExecutor = new RequestExecutor(
				workspace, currentGraph,
				component.getRequestString(), 
				(HttpResponseHandler)component.handlerCombo.getSelectedItem(),
				component.newGraphCheckBox.isSelected());
		// The request string is built again for the task title.
		taskManager.submit(requestExecutor, "KEGG request " + component.getRequestString());

		// The window is disposed only after all component values have been read above.
		frame.dispose();
	}
	
	static String convertStreamToString(InputStream is) {
	    // The \A pattern matches only at the start of input, so next returns the whole stream; an
	    // empty stream gives "".
	    Scanner s = new Scanner(is).useDelimiter("\\A");
	    return s.hasNext() ? s.next() : "";
	}

	@Override
	public Component getComponent() { return component; }
	
	@Override
	public String getName() {
		return "Request Builder";
	}

}
