/*
 * Asks for a file in a save dialog with no parent and copies the response into it, replacing any
 * existing file; on cancel the stream is left unread, and a failed copy only prints its trace.
 */
package org.syritro.ws;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JFileChooser;

/**
 * Writes the response to a file chosen by the user.
 */
public class SaveHttpResponseHandler extends HttpResponseHandler {

	@Override
	public void process(String requestString, InputStream is) {
		JFileChooser fc = new JFileChooser();
		if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			try {
				Files.copy(is, fc.getSelectedFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Save";
	}
}
