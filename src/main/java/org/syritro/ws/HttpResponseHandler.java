package org.syritro.ws;

import java.io.InputStream;

/**
 * Consumes the response to a web service request. toString is the label a handler list shows.
 */
public abstract class HttpResponseHandler {

	/**
	 * requestString labels the result, such as the title of Preview's window.
	 */
	public abstract void process(String requestString, InputStream is);
}
