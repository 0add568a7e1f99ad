/*
 * Three outside databases, each holding the lowercase identifier text that getClString returns.
 */
package org.syritro.ws.kegg;

public enum KeggOutsideDBs {
	NCBI_GI ("ncbi-gi"),
	NCBI_GENEID("ncbi-geneid"),
	UNIPROT ("uniprot");

	String clString;

	KeggOutsideDBs(String clString) {
		this.clString = clString;
	}

	public String getClString() {
		return clString;
	}
}
