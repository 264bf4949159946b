// Replacement for the app's stats and settings server (stat.statshost.example), which can't be had.
// JDK only: java stubs/stats_server/StatsServer.java [port]
// POST form data=<json>&sig=<md5 of data>  -> "0" when the signature matches, "1" otherwise.
// GET ?type=config                          -> settings.json from this folder.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class StatsServer {

	private final HttpServer server;

	private final Path settings;

	public StatsServer(int port, Path settings) throws IOException {
		this.settings = settings;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		if ("POST".equals(exchange.getRequestMethod())) {
			Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			boolean valid = form.get("data") != null && md5(form.get("data")).equals(form.get("sig"));
			System.out.println((valid ? "report " : "rejected ") + form.get("data"));
			reply = (valid ? "0" : "1").getBytes(StandardCharsets.UTF_8);
		} else if ("type=config".equals(exchange.getRequestURI().getQuery())) {
			reply = Files.readAllBytes(settings);
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path settings = Path.of(System.getProperty("settings", "stubs/stats_server/settings.json"));
		System.out.println("stats server on http://127.0.0.1:" + new StatsServer(port, settings).port() + "/api.php");
	}
}
