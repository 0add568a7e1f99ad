package org.syritro.ws.kegg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Parses a BRITE hierarchy text: a header, a "!"-terminated tree block and a trailer that may hold
 * a "#Last updated" line.
 */
public class Brite {

	String entry;
	String name;
	String definition;
	String elementName;
	DefaultMutableTreeNode treeNode;
	int maxLevel;
	Date updated;
	
	protected Brite() {}
	
	void parseBrite(InputStream inputStream) throws IOException, ParseException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		String line = reader.readLine();
		/* the second char on the first line is the max level */
		maxLevel = line.charAt(1)-64;
		/* the last tab-separated value of the first line is the element name */
		String[] datavalue = line.split("\t");
		elementName = datavalue[datavalue.length-1];
		// Header lines end at the first "!"; if the stream ends first, readLine returns null and
		// equals throws.
		while (!(line = reader.readLine()).equals("!")) {
			// Fields are split on two spaces, and the last field is taken as the value.
			datavalue = line.split("  ");
			if (datavalue[0].equals("#DEFINITION"))
				definition = datavalue[datavalue.length-1];
			else if (datavalue[0].equals("#NAME"))
				name = datavalue[datavalue.length-1];
			else if (datavalue[0].equals("#ENTRY"))
				entry = datavalue[datavalue.length-1];
		}
		/* everything up to the next line "!" is the tree structure */
		treeNode = new DefaultMutableTreeNode(definition);
		readTreeNode(reader);
		/* the remaining lines may contain the last update date */
		while ((line = reader.readLine()) != null) {
			datavalue = line.split(": ");
			if (datavalue[0].equals("#Last updated")) {
				try {
					// The date is read in the US MEDIUM format, for example "Jan 5, 2020"; a parse
					// failure only leaves updated null.
					updated = DateFormat.getDateInstance(DateFormat.MEDIUM, 
							Locale.US).parse(datavalue[1]);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		reader.close();
		
		System.out.println("Brite created");		
		System.out.println("Max Level: " + maxLevel);
		System.out.println("Element Name: " + elementName);
		System.out.println("Definition: " + definition);
		System.out.println("Name: " + name);
		System.out.println("Entry: " + entry);
		System.out.println("Last Updated: " + updated);
		System.out.println("Leaf Count: " + treeNode.getLeafCount());
	}
	
	/**
	 * Builds the tree from lines that start with a level letter, stopping at the next "!" line.
	 */
	void readTreeNode(BufferedReader reader) {
		DefaultMutableTreeNode parent = treeNode;
		String line;
		try {
			while (!(line = reader.readLine()).equals("!")) {
				/* the line starts with the level which is used to place the node in the tree hierarchy */
				DefaultMutableTreeNode newChild = new DefaultMutableTreeNode(line.substring(1).trim());
				int level = line.charAt(0)-64;
				// Level 1 always attaches directly to the root.
				if (level == 1) 
					parent = treeNode;
				else if (level - ((DefaultMutableTreeNode)parent.getLastChild()).getLevel() 
						> 0) 
					parent = (DefaultMutableTreeNode)parent.getLastChild();
				else if (level - ((DefaultMutableTreeNode)parent.getLastChild()).getLevel() 
						< 0)
					for (int i = level - ((DefaultMutableTreeNode)parent.getLastChild()).getLevel();
							  i < 0; i++)
						parent = (DefaultMutableTreeNode)parent.getParent();

				parent.add(newChild);
			}
		} catch (IOException e) {
			// A tree cut short by a read error is not handed on as if whole.
			throw new UncheckedIOException(e);
		}
	}
	
	public TreeNode getTreeNode() {  return treeNode; }
	public String getName() { return name; }
	public String getDefinition() { return definition; }
	public String getEntry() { return entry; }
	public Date getLastUpdated() { return updated; }
	public String getElementName() { return elementName; }
	public int getMaxLevel() { return maxLevel; }
	
	/**
	 * Returns the second-to-last field of a line split on two spaces, or null when the line has no
	 * such separator.
	 */
	public static String getKeggDbEntry(String line) {
		String[] string = line.split("  ");
		if (string.length > 1)
			return string[string.length-2];
		else
			return null;
	}
}
