package org.syritro.workspace;

/**
 * Stand-in for the workbench's GUI framework service (stubs/): the type under which the
 * workbench registers its user interface.
 */
public interface GUIFramework {
}
