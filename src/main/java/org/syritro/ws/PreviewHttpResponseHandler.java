/*
 * Reads the whole response as UTF-8 into a read-only text area of 25 rows by 80 columns and opens
 * it in a new scrolling window titled with the request; if reading fails, it prints the trace and
 * opens no window.
 */
package org.syritro.ws;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the response text in a window titled with the request.
 */
public class PreviewHttpResponseHandler extends HttpResponseHandler {

	@Override
	public void process(String requestString, InputStream is) {
		try {
			JTextArea text = new JTextArea(new String(is.readAllBytes(), StandardCharsets.UTF_8), 25, 80);
			text.setEditable(false);
			JFrame frame = new JFrame(requestString);
			frame.add(new JScrollPane(text));
			frame.pack();
			frame.setVisible(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "Preview";
	}
}
