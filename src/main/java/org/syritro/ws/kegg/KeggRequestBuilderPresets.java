/*
 * Canned KEGG REST requests, each pairing a display title with an operation, an argument path and
 * the class name of the response handler to use. toString returns the title, so a Swing list or
 * combo box of these constants shows the titles.
 */
package org.syritro.ws.kegg;

import org.syritro.ws.PreviewHttpResponseHandler;
import org.syritro.ws.SaveHttpResponseHandler;

public enum KeggRequestBuilderPresets{
	GET_HSA_TO_UNIPROT
	("Download and save KEGG to UNIPROT map for human",	
			"conv", "uniprot/hsa" ,UniprotMapHttpResponseHandler.class.getName() ),
	GET_UNIPROT_TO_HSA
	("Download and save UNIPROT to HSA map for human",	"conv", "hsa/uniprot",UniprotMapHttpResponseHandler.class.getName() ),
	INFO_KEGG	("Summary about KEGG database",	"info", "kegg",PreviewHttpResponseHandler.class.getName() ),
	GET_HSA04210_KGML	("Import apoptosis pathway (hsa04210)",	"get", "hsa04210/kgml", KgmlOpenHttpResponseHandler.class.getName()),
	LIST_HSA	("Get list of pathways for human",	"list", "hsa", SaveHttpResponseHandler.class.getName() );
	
	/**
	 * operation and arguments are the two path parts of a KEGG REST call; GET_HSA04210_KGML, for
	 * example, pairs get with hsa04210/kgml.
	 */
	String title,operation,arguments;
	String handler;

	
	
	KeggRequestBuilderPresets(String title, String operation, String arguments, String handler){
		this.title=title;
		this.operation=operation;
		this.arguments=arguments;
		this.handler=handler;
	}
	
	public String toString(){
		return title;
	}
	
}
