/*
 * Stand-in for the game's ranking server (EntryRanking.php), which is not rebuilt here. It keeps
 * names and scores in memory for as long as it runs.
 *   mode 0: replies the name stored for uid ("" when none).
 *   mode 1: stores name and score for uid and replies "OK"; without a uid or a name the reply is
 *           empty.
 * Run on its own: java stubs/RankingServer.java [port]   (default 8080)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RankingServer {
	public final Map<String, String> names = new ConcurrentHashMap<String, String>();
	public final Map<String, String> scores = new ConcurrentHashMap<String, String>();
	private final HttpServer server;

	public RankingServer(int port) throws IOException {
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

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (!path.endsWith("/EntryRanking.php")) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String uid = form.getOrDefault("uid", "");
		String name = form.getOrDefault("name", "");
		String reply = "";
		if ("0".equals(form.get("mode"))) {
			reply = names.getOrDefault(uid, "");
		} else if ("1".equals(form.get("mode")) && !uid.isEmpty() && !name.isEmpty()) {
			names.put(uid, name);
			scores.put(uid, form.getOrDefault("score", "0"));
			reply = "OK";
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		new RankingServer(port);
		System.out.println("Ranking stand-in on http://127.0.0.1:" + port + "/");
	}
}
