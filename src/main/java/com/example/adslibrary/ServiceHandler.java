/*
 * Fetches the body of a URL over HttpURLConnection and returns it as a UTF-8 string, choosing POST
 * or GET from the int code.
 */
package com.example.adslibrary;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceHandler {

	/**
	 * Any code other than POST, GET included, sends a GET request.
	 */
	public static final int GET = 1;
	public static final int POST = 2;

	/**
	 * The body of the response to the url, or null when the call fails.
	 */
	public String makeServiceCall(String url, int method) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method == POST ? "POST" : "GET");
			// A non-200 reply gives null, just as a thrown exception does, so callers have one
			// failure value to check.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				// Runs on every path, the early null returns included, so the connection is
				// released however the call ends.
				connection.disconnect();
			}
		}
	}
}
