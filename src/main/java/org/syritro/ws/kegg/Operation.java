package org.syritro.ws.kegg;

/**
 * Constant names match the KEGG REST operation path segments, so they must stay lower case.
 */
public enum Operation{
	info,	//	display database release information
	list,	//	display entry list
	find,	//	find entries with matching query keywords or other query data
	get,	//	retrieve given database entries
	conv,	//	convert between KEGG IDs and outside database IDs
	link,	//	find related entries by using database cross-references
	
}
