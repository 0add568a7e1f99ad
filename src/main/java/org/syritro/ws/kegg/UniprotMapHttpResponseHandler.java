/*
 * Saves a KEGG conversion listing that involves uniprot to a text file chosen by the user. process
 * checks whether uniprot is the last or second-to-last segment of the request path. It then finds
 * a Swing frame through the OSGi GUI service to parent a file chooser. Finally it copies the
 * response line by line, removing the part before the colon from the first column when uniprot is
 * the last segment and from the second column when it is second to last.
 */
package org.syritro.ws.kegg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JFileChooser;

import org.syritro.gui.swing.SwingFrame;
import org.syritro.gui.swing.SwingFramework;
import org.syritro.workspace.GUIFramework;
import org.syritro.ws.HttpResponseHandler;
import org.osgi.framework.ServiceReference;

/**
 * A simple {@link HttpResponseHandler} that stores a uniprot conversion map received from KEGG
 * in a file chosen by the user.
 *
 */
public class UniprotMapHttpResponseHandler extends HttpResponseHandler {
	
	static String UNIPROT = "uniprot";
	
	static String SAVE_UNIPROT_MAP = "Save conversion map";
	
	public UniprotMapHttpResponseHandler(){
	}


	public void process(String requestString, InputStream is) {
		
		// Chooses which tab-separated column loses its prefix: a path ending in conv/hsa/uniprot
		// gives 0, one ending in conv/uniprot/hsa gives 1, and -1 means nothing is done.
		int col = -1;
		
		String[] parts = requestString.split("/");
		if(parts[parts.length-1].equalsIgnoreCase(UNIPROT)){
			col = 0;
		}
		else if(parts[parts.length-2].equalsIgnoreCase(UNIPROT)){
			col = 1;
		}
		
		if(col != -1){
			
			SwingFrame frame = null;
			ServiceReference<GUIFramework> reference = Activator.getBundleContext().getServiceReference(GUIFramework.class);
			
			assert reference != null;
				
			// With no service reference the framework stays null, no frame is found, and the
			// chooser below has no parent.
			GUIFramework guiFramework = reference == null ? null : Activator.getBundleContext().getService(reference);
			if(guiFramework instanceof SwingFramework){
				SwingFramework framework = (SwingFramework) guiFramework;
				frame = framework.getCurrentSwingFrame();
			}
			
			JFileChooser fc = new JFileChooser();
			fc.setSelectedFile(new File("ConversionMap.txt"));
			
			// Without a Swing frame the chooser has no parent.
			int returnVal = fc.showOpenDialog(frame == null ? null : frame.getFrame());
	
			if (returnVal == JFileChooser.APPROVE_OPTION) {
	
				OutputStreamWriter writer;
				
				try {
					writer = new OutputStreamWriter(new FileOutputStream(fc.getSelectedFile()));
				} catch (FileNotFoundException e) {
					// The file cannot be written, so nothing is saved.
					e.printStackTrace();
					return;
				}
				
				// The try-with-resources closes the writer and the reader, and with it the
				// response stream, both on success and when an IO error occurs.
				try (writer; BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
					
					String line = null;
					
					while((line = reader.readLine()) != null){
						String[] entry = line.split("\t");
						assert entry.length == 2;
						String out;
						if(col == 0){
							// Keeps only the text between the first and second colon of the first
							// column: a line "a:b\tc" is written as "b\tc".
							out = new StringBuilder(entry[0].split(":")[1]).append("\t").append(entry[1]).append("\n").toString();
						}else{
							// Same as above but for the second column: "a\tb:c" is written as
							// "a\tc".
							out = new StringBuilder(entry[0]).append("\t").append(entry[1].split(":")[1]).append("\n").toString();
						}
						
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

	@Override
	public String toString(){
		return SAVE_UNIPROT_MAP;
	}
	
}
