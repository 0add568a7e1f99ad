/*
 * Shows a tree with check boxes in a Swing panel and reports the leaves under the checked paths.
 * getSelectedLeafs expands each checked path to every leaf below it. getSelectedStrings turns
 * those leaves into their toString text, and getListString joins that text with a separator. main
 * opens the panel on the default Brite tree in a window that ends the program when it closes.
 */
package org.syritro.ws.kegg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.syritro.gui.swing.checkboxtree.CheckBoxTreeManager;

/**
 * Browsing a Kegg tree in a Swing user interface
 * (using org.syritro.gui.swing.checkboxtree)
 *
 */
public class TreeNodeBrowser extends JPanel implements ListStringEditor {
  /**
   * The tree display
   */
  JTree tree;
  /**
   * The check box handler
   */
  CheckBoxTreeManager treeManager;
  
  /**
   * Only tested for null in getListString; when it is set, that method returns null.
   */
  ListStringConverter<?> converter;

  private static final long serialVersionUID = 1L;

  public TreeNodeBrowser(final TreeNode treeNode) {
    tree = new JTree(treeNode);
    add(tree);
    treeManager = new CheckBoxTreeManager(tree);
  }
  
  
  public void setListStringConverter(ListStringConverter<?> converter){
	  this.converter = converter;
  }

  
  /**
   * Returns null when the check box manager reports no selection paths. Otherwise a leaf can
   * appear more than once if checked paths overlap, for example a parent and one of its children.
   */
  List<TreeNode> getSelectedLeafs(){
	  List<TreeNode> list = null;

	  TreePath[] paths = treeManager.getSelectionModel().getSelectionPaths();
	  if(paths != null)
	  {
		  list = new ArrayList<TreeNode>();
		  
		  for(TreePath path : paths){
			  list.addAll(this.getLeafs((TreeNode) path.getLastPathComponent()));
		  }
		  
	  }
	
	  return list;
  }
  
  
  
  /**
   * Maps a null leaf list to an empty list, so this method never returns null.
   */
  public List<String> getSelectedStrings(){
	  
	  List<String> list = new ArrayList<String>();
	  
	  List<TreeNode> selectedLeafs = getSelectedLeafs();
	  if(selectedLeafs == null)
		  return list;
	  
	  for(TreeNode node : selectedLeafs){
		  list.add(node.toString());
	  }
	  
    return list;
  }
  
  /**
   * Descends recursively: a leaf yields a set holding itself, and an inner node yields the union
   * of its children's leaves, with duplicates inside one subtree merged by the set.
   */
  Set<TreeNode> getLeafs(TreeNode node){
	  HashSet<TreeNode> set =new HashSet<>();
	 	 
	 	if(!node.isLeaf()){
	 		for(int i =0;i < node.getChildCount();i++){
	 			set.addAll(getLeafs(node.getChildAt(i)));
	 		}
	 		return set;
	 	}else{
	 		set.add(node);
	 		return set;
	 	}
  }
  
  /**
   * Test demo
   * 
   * @param args program arguments (unused)
   * @throws IllegalStateException IO error
   * @throws IOException IO error
   */
  public static void main(String args[]) throws IllegalStateException, IOException {
    final JFrame window = new JFrame("Kegg Hierarchy");
    final TreeNodeBrowser browser = new TreeNodeBrowser(
              DefaultBrite.getInstance().getTreeNode());
    final JScrollPane scroller = new JScrollPane(browser);
    window.add(scroller);
    window.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(final WindowEvent e) {
        System.exit(0);

      }
    });
    window.setSize(400, 300);
    window.setVisible(true);

  }

  @Override
  public void setListString(String listString, String separator) {
    
  }


  @Override
  public String getListString(String separator) {
	  
	List<TreeNode> selectedLeafs = getSelectedLeafs();
	  
	// No selection, or one without leaves, gives null rather than an empty string.
	if(selectedLeafs == null || selectedLeafs.isEmpty())
		return null;
	 
	
	if(converter == null){
		Iterator<TreeNode> iterator = selectedLeafs.iterator();
		
		// The first leaf starts the string so that the separator only goes between items: leaves
		// A, B and C with separator "," give "A,B,C".
		String s = iterator.next().toString();
		
		while(iterator.hasNext()){
			s = new StringBuilder(s).append(separator).append(iterator.next()).toString();
		}
		
		return s;
	  }
	 else
		 return null;
  }

}
