package org.syritro.dex;

/**
 * Stand-in for the workbench's naming helper (stubs/).
 */
public class NameUtils {

	/** The name, or the name with a number after it, that no attribute of the type uses yet. */
	public static String findNewAttributeName(ObservableGraph og, int type, String name) {
		String candidate = name;
		for (int i = 1; og.findAttribute(type, candidate) != 0; i++)
			candidate = name + " " + i;
		return candidate;
	}
}
