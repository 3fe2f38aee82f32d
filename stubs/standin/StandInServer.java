/*
 * Stand-in for the two servers the app talks to and that cannot be reached here: the ticket
 * service (every http://.../qiangpiao/ajax/... URL and /apns/userFeed.php, whatever the host) and
 * the railway's registration site (https://dynamic.12306.cn/otsweb/...). It listens on 127.0.0.1
 * as an HTTP proxy: useAsProxy() sets the standard JVM proxy and trust-store settings, so no host
 * in the app is rewritten. Plain requests go to an in-process HttpServer; CONNECT tunnels go to an
 * in-process HttpsServer with a self-signed certificate made by the JDK's keytool.
 * Run on its own: java -cp target/classes standin.StandInServer [port]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
	static final String PASSWORD = "standin";

	private static StandInServer shared;

	public final TicketService tickets = new TicketService();
	public final RegistrationSite site = new RegistrationSite(tickets);
	private final File keyStore = new File(System.getProperty("java.io.tmpdir"), "ticket-standin.p12");
	private final ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "stand-in");
		thread.setDaemon(true);
		return thread;
	});
	private final InetAddress loopback = InetAddress.getLoopbackAddress();
	private final ServerSocket front;
	private final HttpServer plain;
	private final HttpsServer secure;

	public StandInServer(int port) throws Exception {
		System.setProperty("java.awt.headless", "true");
		plain = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		plain.createContext("/", this::handle);
		plain.setExecutor(threads);
		plain.start();
		SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
		tls.init(keyManagers(), null, null);
		tls.createSSLEngine();
		secure = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(tls));
		secure.createContext("/", this::handle);
		secure.setExecutor(threads);
		secure.start();
		front = new ServerSocket(port, 50, loopback);
		threads.execute(this::accept);
	}

	/** One server per JVM, started on first use: the JVM reads its trust store only once. */
	public static synchronized StandInServer shared() throws Exception {
		if (shared == null) {
			shared = new StandInServer(0);
			shared.useAsProxy();
		}
		return shared;
	}

	public int port() {
		return front.getLocalPort();
	}

	/** Points this JVM's HTTP and HTTPS traffic at the stand-in and trusts its certificate. */
	public void useAsProxy() {
		String port = String.valueOf(port());
		System.setProperty("http.proxyHost", loopback.getHostAddress());
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", loopback.getHostAddress());
		System.setProperty("https.proxyPort", port);
		System.setProperty("javax.net.ssl.trustStore", keyStore.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException ignored) {
		}
		plain.stop(0);
		secure.stop(0);
		threads.shutdownNow();
	}

	private javax.net.ssl.KeyManager[] keyManagers() throws Exception {
		if (!keyStore.exists()) {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=dynamic.12306.cn", "-ext", "SAN=dns:dynamic.12306.cn", "-storetype", "PKCS12",
					"-keystore", keyStore.getAbsolutePath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
					.inheritIO().start();
			if (keytool.waitFor() != 0)
				throw new IOException("keytool failed");
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore)) {
			store.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(store, PASSWORD.toCharArray());
		return factory.getKeyManagers();
	}

	private void accept() {
		while (!front.isClosed()) {
			try {
				Socket client = front.accept();
				threads.execute(() -> tunnel(client));
			} catch (IOException e) {
				return;
			}
		}
	}

	/** A CONNECT goes on to the HTTPS server, any other request to the plain one. */
	private void tunnel(Socket client) {
		try (Socket c = client) {
			InputStream in = c.getInputStream();
			String line = readLine(in);
			byte[] head;
			int port;
			if (line.startsWith("CONNECT ")) {
				while (!readLine(in).isEmpty()) {
				}
				c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				head = new byte[0];
				port = secure.getAddress().getPort();
			} else {
				head = (line + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
				port = plain.getAddress().getPort();
			}
			try (Socket backend = new Socket(loopback, port)) {
				OutputStream toBackend = backend.getOutputStream();
				toBackend.write(head);
				threads.execute(() -> {
					copy(in, toBackend);
					try {
						backend.shutdownOutput();
					} catch (IOException ignored) {
					}
				});
				copy(backend.getInputStream(), c.getOutputStream());
			}
		} catch (IOException ignored) {
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != '\n';) {
			if (b == -1)
				throw new IOException("closed");
			if (b != '\r')
				line.write(b);
		}
		return line.toString("ISO-8859-1");
	}

	private static void copy(InputStream in, OutputStream out) {
		byte[] buffer = new byte[8192];
		try {
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (IOException ignored) {
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			URI uri = exchange.getRequestURI();
			Map<String, List<String>> params = new HashMap<String, List<String>>();
			parse(uri.getRawQuery(), params);
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), params);
			String path = uri.getPath();
			if (path.startsWith("/otsweb/"))
				reply = site.handle(path, params, exchange.getRequestHeaders().getFirst("Cookie"));
			else
				reply = tickets.handle(path, params);
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain", e.toString());
		}
		if (reply.cookie != null)
			exchange.getResponseHeaders().add("Set-Cookie", reply.cookie);
		exchange.getResponseHeaders().add("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, reply.body.length);
		exchange.getResponseBody().write(reply.body);
		exchange.close();
	}

	private static void parse(String encoded, Map<String, List<String>> params) throws IOException {
		if (encoded == null || encoded.isEmpty())
			return;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.computeIfAbsent(name, key -> new ArrayList<String>()).add(value);
		}
	}

	/** The first value sent under that name, or "" when none was sent. */
	static String param(Map<String, List<String>> params, String name) {
		List<String> values = params.get(name);
		return values == null || values.isEmpty() ? "" : values.get(0);
	}

	/** A reply: status, content type, body and an optional cookie to set. */
	static final class Reply {
		final int status;
		final String type;
		final byte[] body;
		String cookie;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		Reply(int status, String type, String body) {
			this(status, type, body.getBytes(StandardCharsets.UTF_8));
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8888);
		server.useAsProxy();
		System.out.println("stand-in proxy on 127.0.0.1:" + server.port() + ", trust store " + server.keyStore);
		Thread.currentThread().join();
	}
}
