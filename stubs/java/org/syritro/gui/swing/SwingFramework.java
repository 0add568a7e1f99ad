package org.syritro.gui.swing;

import org.syritro.workspace.GUIFramework;

/**
 * Stand-in for the workbench's Swing user interface service (stubs/).
 */
public class SwingFramework implements GUIFramework {
	private final SwingFrame frame;

	public SwingFramework(SwingFrame frame) {
		this.frame = frame;
	}

	public SwingFrame getCurrentSwingFrame() {
		return frame;
	}
}
