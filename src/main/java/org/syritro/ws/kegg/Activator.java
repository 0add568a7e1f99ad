/*
 * Starts the KEGG plugin bundle by keeping its OSGi context in a static field and registering one
 * menu and five workspace actions as services. Each registration carries its own property table
 * with a display name, a service name, a menu path given as an array of segments, a frame flag and
 * an empty menu group. The menu goes under GUIMenuItem at path Database. Each action goes under
 * WorkspaceAction at Database, then the menu's own title, then the item label. Nothing is
 * unregistered in stop, because OSGi removes a bundle's registered services when the bundle stops.
 */
package org.syritro.ws.kegg;

import java.util.Hashtable;

import org.syritro.gui.swing.menu.GUIMenuItem;
import org.syritro.workspace.WorkspaceAction;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator{
	/**
	 * Set only in start, so it is null, and the getter returns null, until the framework has
	 * started this bundle.
	 */
	static BundleContext bundleContext;
	
	public static BundleContext getBundleContext() {
		return bundleContext;
	}
	
	@Override
	public void start(BundleContext context) throws Exception {
		bundleContext = context;
		
		Hashtable<String,Object> props = new Hashtable<String,Object>();
		// The menu item is named by the KeggMenu class name rather than by a label.
		props.put("DISPLAY_NAME", KeggMenu.class.getName());
		props.put("SERVICE_NAME", KeggMenu.class.getName());
		// A single segment, so the KEGG menu sits directly under Database.
		props.put("MENU_PATH", new String[]{"Database"});
		props.put("FRAME_ELEMENT", Boolean.TRUE);
		props.put("MENU_GROUP","");
		context.registerService(GUIMenuItem.class.getName(),
				new KeggMenu(),props);

		Hashtable<String,Object> props2 = new Hashtable<String,Object>();
		props2.put("MENU_GROUP", "");
		props2.put("FRAME_ELEMENT", Boolean.TRUE);
		// The middle segment equals the title of the KeggMenu registered above, so this item lands
		// inside that menu; the last segment is the visible item label.
		props2.put("MENU_PATH", new String[]{
				"Database",
				KeggMenu.KEGG,
				"Import Pathways"});
		// These two actions use fixed string names; the later three use their class names instead.
		props2.put("DISPLAY_NAME", "KEGG_PATHWAY_IMPORT");
		props2.put("SERVICE_NAME", "KEGG_PATHWAY_IMPORT");
		context.registerService(WorkspaceAction.class.getName(),
				new PathwayImportAction(), props2);		
		
		Hashtable<String,Object> props3 = new Hashtable<String,Object>();
		props3.put("MENU_GROUP", "");
		props3.put("FRAME_ELEMENT", Boolean.TRUE);
		props3.put("MENU_PATH", new String[]{
				"Database",
				KeggMenu.KEGG,
				"Create Subsets"});
		props3.put("DISPLAY_NAME", "KEGG_PATHWAY_SUBSETS");
		props3.put("SERVICE_NAME", "KEGG_PATHWAY_SUBSETS");
		context.registerService(WorkspaceAction.class.getName(),
				new PathwaySubsetAction(), props3);	
		
		Hashtable<String,Object> props4 = new Hashtable<String,Object>();
		props4.put("MENU_GROUP", "");
		props4.put("FRAME_ELEMENT", Boolean.TRUE);
		props4.put("MENU_PATH", new String[]{
				"Database",
				KeggMenu.KEGG,
				"Download Uniprot to HSA map"});
		props4.put("DISPLAY_NAME", UniprotToHsaMapAction.class.getName());
		props4.put("SERVICE_NAME", UniprotToHsaMapAction.class.getName());
		context.registerService(WorkspaceAction.class.getName(),
				new UniprotToHsaMapAction(), props4);	

		Hashtable<String,Object> props5 = new Hashtable<String,Object>();
		props5.put("MENU_GROUP", "");
		props5.put("FRAME_ELEMENT", Boolean.TRUE);
		props5.put("MENU_PATH", new String[]{
				"Database",
				KeggMenu.KEGG,
				"Download HSA to Uniprot map"});
		props5.put("DISPLAY_NAME", HsaToUniprotMapAction.class.getName());
		props5.put("SERVICE_NAME", HsaToUniprotMapAction.class.getName());
		context.registerService(WorkspaceAction.class.getName(),
				new HsaToUniprotMapAction(), props5);	

		Hashtable<String,Object> props6 = new Hashtable<String,Object>();
		props6.put("MENU_GROUP", "");
		props6.put("FRAME_ELEMENT", Boolean.TRUE);
		props6.put("MENU_PATH", new String[]{
				"Database",
				KeggMenu.KEGG,
				"KEGG Dialog"});
		props6.put("DISPLAY_NAME", KeggAction.class.getName());
		props6.put("SERVICE_NAME", KeggAction.class.getName());
		context.registerService(WorkspaceAction.class.getName(),
				new KeggAction(), props6);
	
	
	}
	
	@Override
	public void stop(BundleContext context) throws Exception {
	}

	/**
	 * Same text as KeggMenu.KEGG, which the menu paths above use.
	 */
	public static final String KEGG = "KEGG";
}
