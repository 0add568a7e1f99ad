/*
 * Feeds one KGML response stream into a KGMLFileParser bound to a workspace graph, then adds the
 * parsed unit to that graph. The pathway importers create one handler per run and call process
 * once for each downloaded pathway, so all pathways go into the same graph.
 */
package org.syritro.ws.kegg;

import java.io.IOException;
import java.io.InputStream;

import org.syritro.file.kgml.KGMLFileParser;
import org.syritro.workspace.WorkspaceGraph;
import org.syritro.ws.HttpResponseHandler;

public class KgmlOpenHttpResponseHandler extends HttpResponseHandler{
	private WorkspaceGraph wg;
	private String IMPORT_GRAPH_TEXT="Import";	
	protected boolean newGraph;
	
	public KgmlOpenHttpResponseHandler(WorkspaceGraph wg) {
		this.wg = wg;
	}

	@Override
	public void process (String fileName, InputStream is) {
		KGMLFileParser parser;

		try {
			assert(wg!=null);
				parser = new KGMLFileParser(is, fileName,wg);
				parser.buildGraph(is, fileName);
				is.close();
				wg.addUnit(parser.getUnit(wg.getDataCollection(),
						wg.getDependencyCollection(), null));

		} catch (IllegalStateException | IOException e) {
			e.printStackTrace();
		}
	}
	
	public String toString(){
		return IMPORT_GRAPH_TEXT;
	}
	
	void setWorkspaceGraph(WorkspaceGraph graph){
		wg=graph;
	}
}
