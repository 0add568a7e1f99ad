package org.syritro.ws.kegg;

import java.util.List;

/**
* An interface for utility classes factoring input/output of lists of 
* objects to/from a String field in a configuration record to a list of objects
*   
*/ 
public interface ListStringConverter<T> {

	/**
	 * @param list the list of objects 
	 * @param separator the string used to separate objects in string of objects
	 * @return the string representing the list of objects separated by the separator 
	 */
	public String getListString(List<T> list, String separator);
	
	/**
	 * Returns a list of objects, parsing the separate strings 
	 * between the separator string 
	 * @param listString
	 * @param separator
	 * @return the list of objects represented in the listString
	 */
	public List<T> getList(String listString, String separator);
}
