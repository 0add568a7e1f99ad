/*
 * SwingWorker form of the pathway import: doInBackground downloads each selected pathway's KGML
 * for one organism off the Swing thread, parses XML responses into one graph through a single
 * KgmlOpenHttpResponseHandler, pauses between requests and finally adds the graph to the
 * workspace. Progress goes through SwingWorker's progress property, and the result is a
 * PathwayResult built from the total and the complete, invalid and timed-out counts.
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

import javax.swing.SwingWorker;

import org.syritro.workspace.WorkspaceGraph;
import org.syritro.workspace.WorkspaceService;

public class PathwayImportWorker extends SwingWorker<PathwayResult, Set<KeggPathwayEntry>> {
	private Set<KeggPathwayEntry> entrySet;
	private WorkspaceGraph currentGraph;
	private String organismCode;
	private WorkspaceService workspace;

	
	PathwayImportWorker(WorkspaceService workspace,
			WorkspaceGraph currentGraph,
			Set<KeggPathwayEntry> entrySet,
			String organismCode){
		this.workspace=workspace;
		this.currentGraph=currentGraph;
		this.organismCode=organismCode;
		this.entrySet=entrySet;
	}
	
	/**
	 * build up a list of the genes for a pathway from the third
	 * tab-separated column of each line
	 * @param is KEGGGene file
	 * 
	 */
	public static List<String> getGeneStringList(InputStream is){
		// Unlike KeggUtils.getGeneStringList, which reads the second column, this reads the third.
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
	protected PathwayResult doInBackground() throws Exception {
		// done counts entries handled whatever their outcome, and drives the progress fraction.
		int done=0;
		setProgress(0);
		int timedOut = 0;
		int invalid = 0;
		int complete = 0;

	try {
		if (currentGraph == null) {
			// A null graph from the caller means a new one named with the current time of day.
			currentGraph = workspace.newWorkspaceGraph("KEGG Pathways "+new SimpleDateFormat("HH.mm.ss").format(Calendar.getInstance().getTime()));
		}
		KgmlOpenHttpResponseHandler handler = 
					new KgmlOpenHttpResponseHandler(currentGraph);
		Random random = new Random();
	
		workspace.getLogger().info("Importing "+entrySet.size()+" KEGG Pathways");
		for (KeggPathwayEntry entry : entrySet) {
			// Stops before the next request, as the sleep below does when interrupted.
			if(Thread.currentThread().isInterrupted()){
				System.err.println("Thread interrupted!");
				throw new InterruptedException();
			}
			String requestString =  KeggUtils.getRestUrl() + "get/"
						+ organismCode + entry.entry
						+ "/kgml";
			
			HttpURLConnection conn = null;
			URL url = null;
		
			try {
					url = new URL(requestString);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(2000);
			} catch (SocketTimeoutException e) {
				timedOut++;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			// Non-XML responses, including a null type, count as invalid and are not retried.
			if ("text/xml".equals(conn.getContentType())) {
				try (InputStream is = conn.getInputStream()) {
					handler.process(entry.entry + ".kgml",
							is);
				}
				complete++;
			} else {
				System.out.println("Response mime type not xml for request + "
					+ requestString);
				invalid++;
			}
			done++;
			// Integer percent: 3 entries give 33, 66 and 100; an empty set never reaches this
			// division because the loop body does not run.
			setProgress(done*100/entrySet.size());
			// Pause of 500 to 1499 ms between requests; an interrupt during it throws
			// InterruptedException, ending the loop.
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
		setProgress(100);
		// After an interruption or IOException the counts cover only the entries handled so far,
		// while the total is still the full set size.
		return new PathwayResult(entrySet.size(),complete,invalid,timedOut);
		
	}

}
