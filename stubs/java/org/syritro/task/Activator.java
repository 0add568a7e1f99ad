package org.syritro.task;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Stand-in for the workbench's task bundle (stubs/): registers the TaskManager service.
 */
public class Activator implements BundleActivator {
	public static BundleContext bundleContext;

	public static BundleContext getBundleContext() {
		return bundleContext;
	}

	@Override
	public void start(BundleContext context) {
		bundleContext = context;
		context.registerService(TaskManager.class.getName(), new TaskManager(), null);
	}

	@Override
	public void stop(BundleContext context) {
	}
}
