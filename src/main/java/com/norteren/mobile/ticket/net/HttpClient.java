/*
 * All requests go through open(), which installs the shared cookie store, escapes the URL, sets
 * timeouts and writes any form body; read() then buffers a 200 reply as UTF-8 text, and toJson()
 * parses it. getContent and postContent turn an IOException into null, while openStream passes it
 * on and leaves the body to the caller.
 */
package com.norteren.mobile.ticket.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * The app's HTTP access. Every request shares one cookie store, so the pages of one site form one
 * session. A failed request (no connection, error status, unreadable reply) gives null.
 */
public enum HttpClient {
	Instance;

	/**
	 * ACCEPT_ALL keeps every cookie a server sets, and the null store argument makes CookieManager
	 * use its own in-memory store.
	 */
	private final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

	/** GET that returns the reply as JSON. */
	public final JSONObject get(String url) {
		return toJson(getContent(url));
	}

	/** GET that returns the page text. */
	public final String getContent(String url) {
		try {
			return read(open(url, null));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Form POST that returns the reply as JSON. */
	public final JSONObject post(String url, List<? extends NameValuePair> params) {
		return toJson(postContent(url, params));
	}

	/** Form POST that returns the page text. */
	public final String postContent(String url, List<? extends NameValuePair> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair pair : params) {
				if (body.length() > 0)
					body.append('&');
				// A pair with a null value is still sent as its name and '='; for example ("q", "a
				// b") and ("x", null) give "q=a+b&x=".
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null)
					body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			return read(open(url, body.toString().getBytes("UTF-8")));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** GET whose body the caller reads and closes. */
	public final InputStream openStream(String url) throws IOException {
		HttpURLConnection connection = open(url, null);
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + connection.getResponseCode());
		return connection.getInputStream();
	}

	private HttpURLConnection open(String url, byte[] form) throws IOException {
		// Reinstalled before each connection so that, if other code has set another process-wide
		// default, these requests still share this store.
		if (CookieHandler.getDefault() != cookies)
			CookieHandler.setDefault(cookies);
		HttpURLConnection connection = (HttpURLConnection) new URL(escape(url)).openConnection();
		// A connect longer than 15 s or a read stall longer than 30 s raises an IOException, which
		// the callers turn into null or pass on.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		if (form != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form);
			out.close();
		}
		return connection;
	}

	/** Percent-encodes what a URL may not hold as it is (spaces, non-ASCII text typed by the user). */
	private static String escape(String url) throws IOException {
		StringBuilder result = new StringBuilder();
		for (char c : url.toCharArray()) {
			// Printable ASCII, '%' included, passes unchanged, so sequences already escaped
			// survive; a space becomes %20 rather than URLEncoder's '+'.
			if (c > ' ' && c < 0x7f)
				result.append(c);
			else
				result.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
		}
		return result.toString();
	}

	private static String read(HttpURLConnection connection) throws IOException {
		// Any status other than 200, 201 or 204 included, gives null without reading the body.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			return null;
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		in.close();
		// The reply's charset header is not consulted; the bytes are always decoded as UTF-8.
		return out.toString("UTF-8");
	}

	private static JSONObject toJson(String text) {
		try {
			// Any parse failure, such as an HTML page served with status 200, also ends in null.
			return text == null ? null : new JSONObject(text);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
