/*
 * Converts between lists of pathway entries and delimiter-joined strings of their entry ids, and
 * maps ids back to entries through a fixed reference list.
 */
package org.syritro.ws.kegg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class KeggPathwayListStringConverter implements ListStringConverter<KeggPathwayEntry> {

	private List<KeggPathwayEntry> referenceList;
	
	public KeggPathwayListStringConverter(List<KeggPathwayEntry> referenceList) {
		this.referenceList = referenceList;
	}
	
	@Override
	public String getListString(List<KeggPathwayEntry> list, String delim) {
		// An empty list gives null, not an empty string.
		String str = null;
		if (!list.isEmpty()) {
			Iterator<KeggPathwayEntry> it = list.iterator();
			str = it.next().entry;
			while(it.hasNext())
				str += delim + it.next().entry;
		}
		return str;
	}

	@Override
	public List<KeggPathwayEntry> getList(String str, String delim) {
		List<KeggPathwayEntry> list = new ArrayList<KeggPathwayEntry>();
		Set<String> checkSet = new HashSet<String>();
		// The delimiter is a regular expression, as String.split requires.
		checkSet.addAll(Arrays.asList(str.split(delim)));
		// Keeps reference order and drops unknown ids; duplicate ids collapse. For example,
		// "b,a,b,z" gives the entries for a and b in their reference order.
		for (KeggPathwayEntry entry : referenceList) {
			if (checkSet.contains(entry.entry))
				list.add(entry);
		}
		return list;
	}
	
}
