package org.syritro.ws.kegg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

public class KeggUtils {

	/**
	 * The base address of the KEGG REST service, ending in "/": the system property kegg.rest,
	 * KEGG's own address by default.
	 */
	public static String getRestUrl() {
		return System.getProperty("kegg.rest", "https://rest.kegg.jp/");
	}

	/**
	 * Returns a list of Organism objects that have info about all organisms in
	 * KEGG
	 * 
	 * @return vector of Organism objects
	 */
	public static Vector<Organism> getOrganismList() {
		// build up org list with a web service call
		// open request for org list
		HttpURLConnection conn = null;
		URL url = null;

		try {
			url = new URL(getRestUrl() + "list/organism");
			conn = (HttpURLConnection) url.openConnection();
			// A connect timeout of 2000 ms; if openConnection failed above, conn stays null and
			// getInputStream below throws a NullPointerException rather than an IOException.
			conn.setConnectTimeout(2000);
		} catch (SocketTimeoutException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// On a read failure the lines already parsed are kept and a partial list is returned.
		Vector<Organism> list = new Vector<Organism>();

		try (InputStream is = conn.getInputStream();
				BufferedReader reader = new BufferedReader(
					new InputStreamReader(is))) {
			String line = null;

			while ((line = reader.readLine()) != null) {
				// Each line must have at least four tab-separated fields, or Organism throws
				// ArrayIndexOutOfBoundsException.
				list.add(new Organism(line));
			}
			return list;

		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return list;
	}

	/**
	 * Handle a set of paths from TreeNodeBrowser
	 * 
	 * @param browser
	 *            its list of paths are retrieved
	 * @return the set of KeggPathwayEntry objects containing data about
	 *         selected pathways
	 */
	public static Set<KeggPathwayEntry> getKeggPathwayEntrySet(
			TreeNodeBrowser browser) {
		Set<KeggPathwayEntry> entrySet = new HashSet<KeggPathwayEntry>();
		for (String string : browser.getSelectedStrings()) {
			// Selected strings are split on two spaces, e.g. "00010  Glycolysis" gives entry
			// "00010" and name "Glycolysis"; strings without that gap are skipped.
			String[] s = string.split("  ");
			if (s.length > 1) {
				entrySet.add(new KeggPathwayEntry(s[0], s[1]));
			}
		}
		return entrySet;
	}

	/**
	 * build up a list of the genes for a pathway from the second
	 * tab-separated column of each line
	 * 
	 * @param is
	 *            KEGGGene file
	 * 
	 */
	public static List<String> getGeneStringList(InputStream is) {
		List<String> list = new LinkedList<String>();

		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					is))) {
			String line = null;

			while ((line = reader.readLine()) != null) {
				// Every line needs a tab, or indexing the second column throws
				// ArrayIndexOutOfBoundsException.
				list.add(line.split("\t")[1]);
			}
			return list;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Shows the four counters of a finished import in a modal message dialog with no parent
	 * window.
	 */
	public static void displaySummary(PathwayResult result) {
		String message = new StringBuilder("Total: ")
				.append(result.total).append("\n Completed: ")
				.append(result.completed).append("\n Invalid: ")
				.append(result.invalid).append("\n Timed out: ")
				.append(result.timedOut).toString();
		JOptionPane.showMessageDialog(null, message);

	}

}
