/*
 * Workspace action that downloads the KEGG conversion list from hsa identifiers to UniProt
 * identifiers and writes it to a file the user chooses. It opens the connection first, then asks
 * for a target file, and reads the response only if a file is approved. On the way to the file,
 * each line loses the prefix of its second column. The workspace graph is ignored.
 */
package org.syritro.ws.kegg;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JFileChooser;

import org.syritro.workspace.AbstractWorkspaceAction;
import org.syritro.workspace.WorkspaceAction;
import org.syritro.workspace.WorkspaceGraph;

public class HsaToUniprotMapAction 
extends AbstractWorkspaceAction implements WorkspaceAction {
	private static final long serialVersionUID = 1L;
	
	public WorkspaceGraph currentGraph;
	
	/**
	 * Built once per instance from the REST base URL.
	 */
	public final String URL = KeggUtils.getRestUrl() + "conv/uniprot/hsa";

	public HsaToUniprotMapAction() {
		super("Download HSA to Uniprot conversion map");
		currentGraph = null;
		setEnabled(true);
	}
	
	/**
	 * Ignores the graph, so currentGraph stays null.
	 */
	@Override
	public void setWorkspaceGraph(WorkspaceGraph graph) { }
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		/* download file from KEGG */
		HttpURLConnection conn = null;
		URL url = null;
		try {
			url = new URL(URL);
			conn = (HttpURLConnection) url.openConnection();
			// The 2000 ms limit applies to connecting only; no read timeout is set here.
			conn.setConnectTimeout(2000);
		} catch (IOException e) { e.printStackTrace(); }		
		/* download dialog */
		JFileChooser fc = new JFileChooser();
		fc.setSelectedFile(new File("hsa_to_uniprot.txt"));
		// If the dialog is cancelled, nothing is written and the connection's stream is never
		// opened.
		int returnVal = fc.showOpenDialog(null);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			OutputStreamWriter writer;
			try {
				writer = new OutputStreamWriter(new FileOutputStream(fc.getSelectedFile()));
			} catch (FileNotFoundException e) { e.printStackTrace(); return; }
			/* read and parse input stream from url */
			try (writer; InputStream is = conn.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
				String line = null;
				while ((line = reader.readLine()) != null) {
					String[] entry = line.split("\t");
					assert entry.length==2;
					// Keeps the first column and the part of the second column after its first
					// colon. For example, "x:1\tup:Q9" becomes "x:1\tQ9". The length check runs
					// only when assertions are enabled.
					String out = entry[0] + "\t" + entry[1].split(":")[1] + "\n";
					writer.write(out);
				}
			} catch (FileNotFoundException e) { e.printStackTrace(); }
			catch (IOException e) {	e.printStackTrace(); }
		}
	}
}
