package org.syritro.task;

/**
 * Stand-in for the workbench's task progress type (stubs/): a percentage.
 */
public interface Progress {
	int getProgress();

	void setProgress(int progress);
}
