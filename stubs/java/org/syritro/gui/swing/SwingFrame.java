package org.syritro.gui.swing;

import javax.swing.JFrame;

/**
 * Stand-in for the workbench's main window handle (stubs/).
 */
public class SwingFrame {
	private final JFrame frame;

	public SwingFrame(JFrame frame) {
		this.frame = frame;
	}

	public JFrame getFrame() {
		return frame;
	}
}
