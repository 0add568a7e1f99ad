package org.syritro.ws.kegg;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

/**
 * The KEGG pathway map hierarchy, parsed once from the BRITE file shipped beside this class.
 */
public class DefaultBrite extends Brite {

	static final String BRITE_RESOURCE = "br08901.keg";

	private static DefaultBrite instance;

	private DefaultBrite() {}

	/**
	 * @throws IllegalStateException when the BRITE file cannot be read
	 */
	public static synchronized DefaultBrite getInstance() {
		// The method is synchronized, so concurrent first calls parse only once.
		if (instance == null) {
			DefaultBrite brite = new DefaultBrite();
			try (InputStream is = DefaultBrite.class.getResourceAsStream(BRITE_RESOURCE)) {
				brite.parseBrite(is);
			} catch (IOException | ParseException | RuntimeException e) {
				throw new IllegalStateException("Cannot read " + BRITE_RESOURCE, e);
			}
			// The instance is set only after a successful parse. A failed read therefore throws
			// again on the next call instead of caching a partial hierarchy.
			instance = brite;
		}
		return instance;
	}
}
