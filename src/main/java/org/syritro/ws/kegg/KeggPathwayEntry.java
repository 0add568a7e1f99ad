/*
 * Immutable pair of a pathway entry id and its name; toString gives, for example, "a b".
 */
package org.syritro.ws.kegg;

public class KeggPathwayEntry {
	public final String entry;
	public final String name;
	
	public KeggPathwayEntry(String entry, String name) {
		this.entry = entry;
		this.name = name;
	}
	
	@Override
	public String toString() {
		return entry + " " + name;
	}
}
