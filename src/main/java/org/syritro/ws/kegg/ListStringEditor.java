package org.syritro.ws.kegg;

/**
* An interface exemplifying the translation of a text field
* representing a list of objects into a list of objects of the 
* same class  
* 
*/ 
public interface ListStringEditor {
	
	/**
	 * @param separator the separator character between the objects in the list  
	 * @return a string of objects separated by the separator
	 */
	public String getListString(String separator);
	
	/**
	 * reads a list of objects separated by the separator to the list
	 * object referred to by the implementing class
	 * 
	 * @param listString 
	 * @param separator
	 */
	public void setListString(String listString, String separator);

}
