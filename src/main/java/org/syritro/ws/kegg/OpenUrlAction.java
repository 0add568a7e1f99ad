package org.syritro.ws.kegg;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;

/**
 * Opens the KEGG API documentation page in the desktop's browser.
 */
class OpenUrlAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// UnsupportedOperationException also covers HeadlessException, so machines without a
			// desktop only print the error.
			Desktop.getDesktop().browse(URI.create(KeggRequestBuilder.KEGG_API_URI_STRING));
		} catch (IOException | UnsupportedOperationException ex) {
			ex.printStackTrace();
		}
	}
}
