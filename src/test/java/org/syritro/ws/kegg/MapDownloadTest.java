/*
 * Checks the two map download actions against the local KEGG server: each writes the chosen file
 * in its own column order with UniProt ids unprefixed, writes nothing to a file whose folder is
 * missing, and writes nothing when the chooser is cancelled.
 */
package org.syritro.ws.kegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MapDownloadTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startKeggRest() throws Exception {
		TestSupport.startKeggRest();
	}

	/** Chooses the file in the action's file chooser, or cancels it with null; what the action throws fails the test. */
	private static void download(Action action, File file) throws Exception {
		// A RuntimeException thrown on the event thread is carried back in this array and rethrown
		// on the test thread, since it would not otherwise reach the test.
		RuntimeException[] thrown = new RuntimeException[1];
		// The action runs later on the event thread because its chooser is modal, while the test
		// thread waits for that chooser and answers it.
		SwingUtilities.invokeLater(() -> {
			try {
				action.actionPerformed(null);
			} catch (RuntimeException e) {
				thrown[0] = e;
			}
		});
		TestSupport.answerFileChooser(file);
		// The flush is queued behind the action's event, so it returns only after the action,
		// including its write, has finished.
		TestSupport.flushEvents();
		if (thrown[0] != null)
			throw thrown[0];
	}

	/** One line a map entry of the stand-in's human genes. */
	private void assertDownloads(Action action, String firstLine) throws Exception {
		File file = new File(folder.getRoot(), "map.txt");
		download(action, file);
		List<String> lines = Files.readAllLines(file.toPath());
		// 11 lines, one for each human gene in the server's data.
		assertEquals(11, lines.size());
		assertEquals(firstLine, lines.get(0));
	}

	@Test
	public void uniprotToHsaMapWritesUniprotIdsWithoutTheirPrefix() throws Exception {
		assertDownloads(new UniprotToHsaMapAction(), "P55211\thsa:842");
	}

	@Test
	public void hsaToUniprotMapWritesUniprotIdsWithoutTheirPrefix() throws Exception {
		assertDownloads(new HsaToUniprotMapAction(), "hsa:842\tP55211");
	}

	@Test
	public void aFileThatCannotBeMadeGetsNothing() throws Exception {
		File file = new File(folder.getRoot(), "missing/map.txt");
		download(new UniprotToHsaMapAction(), file);
		assertFalse(file.exists());
	}

	@Test
	public void cancellingTheChooserWritesNothing() throws Exception {
		download(new HsaToUniprotMapAction(), null);
		// The check looks only for hsa_to_uniprot.txt in the working directory.
		assertFalse(new File("hsa_to_uniprot.txt").exists());
	}
}
