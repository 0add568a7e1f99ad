package org.syritro.ws.kegg;

/**
 *
 * All databases which are parsable by
 * KEGG api. 
 * 
 */
public enum Databases {
	/**
	 * toString returns the lowercase identifier, so this is the text that ends up in requests and
	 * the UI.
	 */
	KEGG      ("kegg"),
	NCBI_DB   ("ncbi-gi"),
	NCBI_GENEID("ncbi-geneid"),
	UNIPROT   ("uniprot");
	
	String text;
	
	Databases(String text) {
		this.text = text;
	}
	
	@Override
	public String toString() {
		return text;
	}
}
