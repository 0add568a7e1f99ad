package org.syritro.task;

/**
 * Stand-in for the workbench's task manager (stubs/): runs each task in a thread of its own.
 */
public class TaskManager {

	public Thread submit(Runnable task, String name) {
		Thread thread = new Thread(task, name);
		thread.start();
		return thread;
	}
}
