/*
 * Runnable import task that downloads the KGML of each selected pathway for one organism, parses
 * it into a workspace graph and reports percent done through Progress. run creates the graph when
 * none was given, makes one KgmlOpenHttpResponseHandler for all pathways, then for each entry
 * requests get/ plus organism code, entry and /kgml, passes XML responses to the handler and
 * pauses between requests. At the end it logs the counts and adds the graph to the workspace.
 */
package org.syritro.ws.kegg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.syritro.task.Progress;
import org.syritro.workspace.WorkspaceGraph;
import org.syritro.workspace.WorkspaceService;

class PathwayImportRequestExecutor implements Runnable, Progress{
	private Set<KeggPathwayEntry> entrySet;
	private WorkspaceGraph currentGraph;
	private String organismCode;
	private WorkspaceService workspace;
	/**
	 * volatile because run writes it on the task's thread while getProgress is read from other
	 * threads.
	 */
	private volatile double progress;
	
	PathwayImportRequestExecutor(WorkspaceService workspace,
			WorkspaceGraph currentGraph,
			Set<KeggPathwayEntry> entrySet,
			String organismCode){
		this.workspace=workspace;
		this.currentGraph=currentGraph;
		this.organismCode=organismCode;
		this.entrySet=entrySet;
	}
	
	@Override
	public void run() {
		progress=0;
		//three fixed steps plus two steps for each entry processed
		final double progressPerStep= 100.0/(3+2*entrySet.size());
		try {
			if (currentGraph == null) {
				// The new graph's name carries the hour, minute and second it was made.
				currentGraph = workspace.newWorkspaceGraph("KEGG Pathways "+new SimpleDateFormat("HH.mm.ss").format(Calendar.getInstance().getTime()));
			}
			progress+= progressPerStep;
			KgmlOpenHttpResponseHandler handler = 
					new KgmlOpenHttpResponseHandler(currentGraph);
		Random random = new Random();
		progress+=progressPerStep;
		
		int timedOut = 0;
		int invalid = 0;
		int complete = 0;
		workspace.getLogger().info("Importing "+entrySet.size()+" KEGG Pathways");
		for (KeggPathwayEntry entry : entrySet) {

			// Stops before the next request, as the sleep below does when interrupted, skipping the
			// summary logs and addWorkspaceGraph; progress is set to 100 after the catch.
			if(Thread.currentThread().isInterrupted()){
				System.err.println("Thread interrupted!");
				throw new InterruptedException();
			}
			// With organism code hsa and entry 04210 this requests get/hsa04210/kgml.
			String requestString =  KeggUtils.getRestUrl() + "get/"
						+ organismCode + entry.entry
						+ "/kgml";
			
			HttpURLConnection conn = null;
			URL url = null;
			try {
					url = new URL(requestString);
				conn = (HttpURLConnection) url.openConnection();
				// Only connecting is limited to 2000 ms; the connection is made when
				// getContentType is first called below.
				conn.setConnectTimeout(2000);
			} catch (SocketTimeoutException e) {
				timedOut++;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			progress+=progressPerStep;
			System.out.println("conn.getContentType()=" + conn.getContentType());
			// Only an exact text/xml type counts; any other type, or null, counts as invalid.
			if ("text/xml".equals(conn.getContentType())) {
				try (InputStream is = conn.getInputStream()) {
					handler.process(entry.entry + ".kgml",
							is);
					progress+=progressPerStep;
				}
				complete++;
			} else {
				System.out.println("Response mime type not xml for request + "
					+ requestString);
				invalid++;
			}
			// Each request is followed by a random pause of 500 to 1499 ms.
			Thread.sleep(random.nextInt(1000) + 500);	
			}
			workspace.getLogger().info(complete + " pathways imported");
			workspace.getLogger().info(invalid + " responses invalid");
			workspace.getLogger().info(timedOut + " requests timed out");
			workspace.addWorkspaceGraph(currentGraph);
		}	catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Reached after normal completion or a caught IOException or InterruptedException; after
		// an interruption the counts are not logged and the graph is not added.
		progress=100;
	}
	
	

	/**
	 * build up a list of the genes for a pathway from the third
	 * tab-separated column of each line
	 * @param is KEGGGene file
	 * 
	 */
	public static List<String> getGeneStringList(InputStream is){
		// Reads the third tab-separated column of each line; a line with fewer than three columns
		// throws an ArrayIndexOutOfBoundsException.
		List<String> list=new LinkedList<String>();
		
		try {
			BufferedReader reader=new BufferedReader(new InputStreamReader(is));
			String line=null;
			
			while((line=reader.readLine()) !=null){
				list.add(line.split("\t")[2]);
			}
			reader.close();
			return list;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@Override
	public int getProgress() {
		return (int) progress;
	}
	
	
	@Override
	public void setProgress(int progress) {
		this.progress=progress;
	}


}
