package com.dortavex.template;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches a reply body over HTTP for the launch check.
 */
public final class ServerClient {

	/**
	 * One buffer is shared by every fetch. init must run before fetch, and two fetches must not
	 * overlap.
	 */
	private static byte[] buffer;

	// makes the read buffer that fetch fills
	public static void init() {
		buffer = new byte[256];
	}

	/**
	 * The body of an HTTP GET of url. A failure throws to the caller.
	 */
	public static String fetch(String url) throws IOException {
		HttpConnection connection = (HttpConnection) Connector.open(url);
		InputStream in = null;
		try {
			connection.setRequestMethod(HttpConnection.GET);
			in = connection.openInputStream();
			StringBuffer body = new StringBuffer();
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.append(new String(buffer, 0, count, "UTF-8"));
			}
			return body.toString();
		} finally {
			// This is reached on success and failure alike. in stays null when openInputStream
			// failed.
			if (in != null) {
				in.close();
			}
			connection.close();
		}
	}
}
