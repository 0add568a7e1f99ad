package org.syritro.ws.kegg;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.syritro.workspace.WorkspaceGraph;
import org.syritro.workspace.WorkspaceService;
import org.syritro.ws.HttpResponseHandler;
import org.syritro.ws.SubsetHttpResponseHandler;

/**
 * A thread that wraps the execution of a request against the KEGG REST service.
 */
class RequestExecutor extends Thread {
	
	private WorkspaceService workspace;
	
	private WorkspaceGraph currentGraph;
	private String requestString;
	private HttpResponseHandler handler;
	private boolean newGraph;
	
	RequestExecutor(WorkspaceService workspace, WorkspaceGraph currentGraph, String requestString, HttpResponseHandler handler, boolean newGraph){
		this.workspace = workspace;
		this.currentGraph = currentGraph;
		this.requestString = requestString;
		this.handler = handler;
		this.newGraph = newGraph;
	}
	
	/**
	 * Sends the request and hands the response to the handler. The KGML handler reads into a new
	 * graph, added to the workspace afterwards, when "new graph" is ticked or there is no current
	 * graph; the subset handler works on the current graph.
	 */
	@Override
	public void run(){
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(requestString).openConnection();
			conn.setConnectTimeout(2000);
			InputStream is = conn.getInputStream();
			if (handler instanceof KgmlOpenHttpResponseHandler && (newGraph || currentGraph == null)) {
				WorkspaceGraph graph = workspace.newWorkspaceGraph("KEGG " + requestString);
				((KgmlOpenHttpResponseHandler) handler).setWorkspaceGraph(graph);
				handler.process(requestString, is);
				workspace.addWorkspaceGraph(graph);
			} else {
				if (handler instanceof SubsetHttpResponseHandler)
					((SubsetHttpResponseHandler) handler).setWorkspaceGraph(currentGraph);
				handler.process(requestString, is);
			}
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void interrupt(){
		// Only delegates to Thread.interrupt; there is no extra behaviour.
		super.interrupt();
	}

}
