package org.syritro.ws;

import java.awt.Component;

import org.syritro.task.TaskManager;

/**
 * A tab of a web service dialog: its user interface, and the task manager that its tasks are
 * submitted to.
 */
public abstract class TaskFactory {

	/**
	 * Subclasses submit their work here.
	 */
	protected TaskManager taskManager;

	public TaskFactory(TaskManager taskManager) {
		this.taskManager = taskManager;
	}

	/**
	 * Built by the subclass and shown as the tab's content.
	 */
	public abstract Component getComponent();

	public abstract String getName();
}
