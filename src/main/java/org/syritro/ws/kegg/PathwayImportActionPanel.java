/*
 * Builds a two-column panel: a BRITE tree browser on the left for picking pathways, and on the
 * right an organism combo box filled by the REST list/organism call, plus an Execute button whose
 * listener the owner attaches. getKeggPathwayEntrySet turns the browser's selected strings into
 * pathway entries.
 */
package org.syritro.ws.kegg;

import java.awt.GridLayout;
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
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.syritro.gui.swing.util.Java2sAutoComboBox;

class PathwayImportActionPanel extends JPanel{
	private static final long serialVersionUID = 1L;
	private TreeNodeBrowser browser;
	Java2sAutoComboBox<Organism> organismCombo;
	Map<String, Integer> subsetTypeMap ;
	Map<String, Integer> subsetAttributeMap ;
	Map<String, Integer> nodeTypeMap ;
	Map<String,Integer> nodeAttributeMap ;
	JButton executeButton;
	
	PathwayImportActionPanel() throws IllegalStateException, IOException{
		setLayout(new GridLayout(1,2));
		JPanel leftPanel=new JPanel();
		add(leftPanel);
		browser = new TreeNodeBrowser(DefaultBrite.getInstance().getTreeNode());
		leftPanel.add(browser);
		// A Swing component has one parent, so wrapping browser in the scroll pane moves it there,
		// and it is shown inside the scroll pane.
		leftPanel.add(new JScrollPane(browser));
		
		JPanel rightPanel=new JPanel();
		add(rightPanel);
		// The organism list is fetched over the network while the panel is being built.
		organismCombo=new Java2sAutoComboBox<Organism>(getOrganismList());
		rightPanel.add(new JLabel("Organism"));
		rightPanel.add(organismCombo);
		 
		rightPanel.setLayout(new GridLayout(8,2));
		executeButton=new JButton("Execute");
		
		JPanel p=new JPanel();
		p.add(executeButton);
		rightPanel.add(p);
	}
	
	public static List<Organism> getOrganismList(){
		//build up org list with a web service call
		//open request for org list
		HttpURLConnection conn=null;
		URL url=null;

		try {
			url=new URL(KeggUtils.getRestUrl() + "list/organism");
			conn = (HttpURLConnection) url.openConnection();
			// The 2000 ms limit covers only connecting, which happens on getInputStream below; no
			// read limit is set.
			conn.setConnectTimeout(2000);
		} catch (SocketTimeoutException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		List<Organism> list=new LinkedList<Organism>();

		try (InputStream is = conn.getInputStream();
				BufferedReader reader = new BufferedReader(
					new InputStreamReader(is))) {
			String line=null;
		
			// Each line becomes one Organism, split on tabs into four columns.
			while((line= reader.readLine())!=null){
				list.add(new Organism(line));
			}
			return list;

		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return list;
	}
	
	Set<KeggPathwayEntry> getKeggPathwayEntrySet(){
		Set<KeggPathwayEntry> entrySet=new HashSet<KeggPathwayEntry>();
		for(String string:browser.getSelectedStrings()){
			// Strings are split on two spaces, so a string like "04210  Apoptosis" gives a code
			// and a name; strings that do not split into at least two parts are skipped.
			String[] s=string.split("  ");
			if(s.length>1){
				entrySet.add(new KeggPathwayEntry(s[0],s[1]));
			}
		}
		return entrySet;
	}
}
