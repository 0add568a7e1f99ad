/*
 * Parses one tab-separated line of the organism list into four columns; toString gives the
 * species, which the combo boxes display.
 */
package org.syritro.ws.kegg;

public class Organism {
		public final String species;
		public final String tNumber;
		public final String organismCode;
		public final String category;
		
		Organism(String line){
			String[] strings=line.split("\t");
			tNumber=strings[0];
			organismCode=strings[1];
			species=strings[2];
			category=strings[3];
		}
		
		public String toString(){
			return species;
		}
		
}
