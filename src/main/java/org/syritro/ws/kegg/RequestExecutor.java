package org.syritro.ws.kegg;

import org.syritro.workspace.WorkspaceGraph;
import org.syritro.workspace.WorkspaceService;
import org.syritro.ws.HttpResponseHandler;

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
	
	@Override
	public void run(){
		// Every call to run ends by throwing an Error.
		throw new Error("Unresolved compilation problems: \n\tSimpleRESTClient cannot be resolved to a type\n\tSimpleRESTClient cannot be resolved to a type\n");
	}
	
	@Override
	public void interrupt(){
		// Only delegates to Thread.interrupt; there is no extra behaviour.
		super.interrupt();
	}

}
