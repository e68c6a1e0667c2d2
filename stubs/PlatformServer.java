/*
 * Stand-in for the game's platform server, which is not rebuilt here: it lets the project's
 * PlatformConnection run against something on this machine, for the tests and the README's example.
 * It checks each request's signature, answers with what it received, signs the answer and stores nothing.
 *
 * Run: java stubs/PlatformServer.java <port> <project id> <project version> <project secret>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public final class PlatformServer {

	private final String projectId;
	private final String projectVersion;
	private final String projectSecret;

	private PlatformServer(String projectId, int projectVersion, String projectSecret) {
		this.projectId = projectId;
		this.projectVersion = Integer.toString(projectVersion);
		this.projectSecret = projectSecret;
	}

	/** Starts the stand-in on loopback; port 0 takes a free port, which getAddress() then gives. */
	public static HttpServer start(int port, String projectId, int projectVersion, String projectSecret)
			throws IOException {
		PlatformServer platform = new PlatformServer(projectId, projectVersion, projectSecret);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", platform::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], Integer.parseInt(args[2]), args[3]);
		System.out.println("Platform stand-in listening on " + server.getAddress());
	}

	/** Base64 of the MD5 of the project secret, id and version followed by the given text. */
	private String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((projectSecret + projectId + projectVersion + text).getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(digest);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			String method = exchange.getRequestMethod();
			String uri = exchange.getRequestURI().toString();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			boolean withBody = method.equalsIgnoreCase("POST") || method.equalsIgnoreCase("PUT");
			String signature = sign(withBody ? uri + body : uri);
			if (!projectId.equals(exchange.getRequestHeaders().getFirst("X-KS-PROJECTID"))
					|| !projectVersion.equals(exchange.getRequestHeaders().getFirst("X-KS-PROJECTVER"))
					|| !signature.equals(exchange.getRequestHeaders().getFirst("X-KS-SIGNATURE"))) {
				exchange.sendResponseHeaders(401, -1);
				return;
			}
			String answer = "{\"method\":" + quote(method) + ",\"uri\":" + quote(uri)
					+ (withBody ? ",\"body\":" + (body.isEmpty() ? "{}" : body) : "") + "}";
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.getResponseHeaders().set("X-KS-SIGNATURE", sign(answer));
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
		}
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
