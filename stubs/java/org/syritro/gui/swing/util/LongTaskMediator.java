package org.syritro.gui.swing.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingWorker;

import org.syritro.gui.swing.SwingFrame;

/**
 * Stand-in for the workbench's long task runner (stubs/): runs the worker in the background and
 * prints what it failed with.
 */
public class LongTaskMediator {

	public void run(final SwingWorker<?, ?> worker, String title, boolean showProgress, SwingFrame frame) {
		worker.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				if (worker.isDone() && "state".equals(event.getPropertyName())) {
					try {
						worker.get();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		worker.execute();
	}
}
