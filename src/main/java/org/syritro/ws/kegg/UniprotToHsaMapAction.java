/*
 * Downloads KEGG's conversion listing between hsa and uniprot identifiers and writes it to a file
 * chosen by the user. actionPerformed opens the connection first and then asks for a file. It
 * reads the response only after the file has been opened. Each line is written with the part
 * before the colon removed from the first column.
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

/**
 * A simple action that requests a uniprot and hsa name conversion map from KEGG. Uses 
 * the corresponding rule in KEGG Rest to request the map.
 *
 */
public class UniprotToHsaMapAction extends AbstractWorkspaceAction implements WorkspaceAction {
	
	
	private static final long serialVersionUID = 1L;

	public WorkspaceGraph currentGraph;
	
	/**
	 * Built once per instance from the REST base URL, ending in conv/hsa/uniprot.
	 */
	public final String URL = KeggUtils.getRestUrl() + "conv/hsa/uniprot";
		
	public UniprotToHsaMapAction(){
		super("Download Uniprot to HSA conversion map");
		this.currentGraph = null;
		setEnabled(true);
	}

	public void setWorkspaceGraph(WorkspaceGraph graph) {
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		
		HttpURLConnection conn = null;
	    URL url = null;
	    
		try
	    {
			url = new URL(URL);
			conn = (HttpURLConnection) url.openConnection();
			// Only the connect timeout is set here; HttpURLConnection sends the request when
			// getInputStream is called below.
			conn.setConnectTimeout(2000);
	    }
	    catch(IOException ioe) {
	       ioe.printStackTrace();
	    }
		
		JFileChooser fc = new JFileChooser();
		fc.setSelectedFile(new File("uniprot_to_hsa.txt"));
		
		// No parent window is given, so the chooser is shown on its own.
		int returnVal = fc.showOpenDialog(null);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			OutputStreamWriter writer;
			
			try {
				writer = new OutputStreamWriter(new FileOutputStream(fc.getSelectedFile()));
			} catch (FileNotFoundException e) {
				// The file cannot be written, so nothing is downloaded.
				e.printStackTrace();
				return;
			}
			
			// Resources close in reverse order (reader, stream, writer) on success or IO failure;
			// if the chooser is cancelled, the response is never read.
			try (writer; InputStream is = conn.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
				
				String line = null;
				
				while((line = reader.readLine()) != null){
					String[] entry = line.split("\t");
					assert entry.length == 2;
					// Keeps only the text between the first and second colon of the first column:
					// "a:b\tc" becomes "b\tc".
					String out = new StringBuilder(entry[0].split(":")[1]).append("\t").append(entry[1]).append("\n").toString();
					
					writer.write(out);
				}
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		}
	}
}
