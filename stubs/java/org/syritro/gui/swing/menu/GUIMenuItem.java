package org.syritro.gui.swing.menu;

/**
 * Stand-in for the workbench's menu service type (stubs/): a menu the workbench puts in its menu
 * bar at the service's MENU_PATH.
 */
public interface GUIMenuItem {
}
