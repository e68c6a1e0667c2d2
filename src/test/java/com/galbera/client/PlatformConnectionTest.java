/*
 * Runs PlatformConnection over Android's HTTP handler under Robolectric against a local
 * PlatformServer, started on a free port for each test. That server checks each request's
 * signature and answers with a signed JSON echo of the method, the URI and, for POST and PUT, the
 * body, so tests read back what the client sent. A refused request, an answer whose signature is
 * wrong or absent, and an unknown method must each make sendRequest return null.
 */
package com.galbera.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.android.okhttp.HttpHandler;
import com.galbera.client.requests.CloudDataCreate;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformConnectionTest {

	private HttpServer server;

	// Requests go through Android's own HTTP stack, as on a device, not the JVM's.
	@BeforeClass
	public static void useAndroidsHttpStack() {
		// A stream handler factory can be set only once per JVM, hence once per class. Returning
		// null for other protocols leaves them to the default handlers.
		URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") ? new HttpHandler() : null);
	}

	@Before
	public void startPlatform() throws Exception {
		// Port 0 takes a free port, which connect reads back. The id and version match those
		// connect passes to setProjectData, so only the secret decides whether signatures agree.
		server = PlatformServer.start(0, "gota", 1, "secret");
	}

	@After
	public void stopPlatform() {
		server.stop(0);
	}

	private PlatformConnection connect(HttpServer to, String secret) {
		PlatformConnection connection = new PlatformConnection("localhost", to.getAddress().getPort());
		connection.setProjectData(5L, "gota", 1, secret);
		return connection;
	}

	/**
	 * Lets a test send any method, URI and body, including ones no request class builds.
	 */
	private static PlatformRequest request(String method, String uri, JSONObject body) {
		return new PlatformRequest() {
			public JSONObject getHttpBody() { return body; }
			public String getHttpMethod() { return method; }
			public String getURI() { return uri; }
		};
	}

	@Test
	public void cloudDataCreateIsPostedAndTheVerifiedAnswerReturned() throws Exception {
		JSONObject data = new JSONObject().put("level", 3);
		PlatformResponse response = connect(server, "secret").sendRequest(new CloudDataCreate(7L, 2L, data));

		assertEquals(200, response.getHttpCode());
		JSONObject json = response.getJSONData();
		assertEquals("POST", json.getString("method"));
		assertEquals("/cloud", json.getString("uri"));
		JSONObject body = json.getJSONObject("body");
		assertEquals(7, body.getLong("gt"));
		assertEquals(2, body.getLong("stype"));
		assertEquals(3, body.getJSONObject("data").getInt("level"));

		// A null second argument must leave "stype" out of the posted body entirely while "gt" is
		// still sent.
		body = connect(server, "secret").sendRequest(new CloudDataCreate(7L, null, data))
				.getJSONData().getJSONObject("body");
		assertFalse(body.has("stype"));
		assertEquals(7, body.getLong("gt"));
	}

	@Test
	public void putGetAndDeleteReachThePlatformWithTheirMethodUriAndBody() throws Exception {
		PlatformConnection connection = connect(server, "secret");

		JSONObject put = connection.sendRequest(request("PUT", "/cloud/9", new JSONObject().put("gold", 120)))
				.getJSONData();
		assertEquals("PUT", put.getString("method"));
		assertEquals("/cloud/9", put.getString("uri"));
		assertEquals(120, put.getJSONObject("body").getInt("gold"));

		// The server echoes a body only for POST and PUT, so these answers must have no "body"
		// key.
		for (String method : new String[] {"GET", "DELETE"}) {
			PlatformResponse response = connection.sendRequest(request(method, "/cloud/9", null));
			assertEquals(200, response.getHttpCode());
			assertEquals(method, response.getJSONData().getString("method"));
			assertEquals("/cloud/9", response.getJSONData().getString("uri"));
			assertFalse(response.getJSONData().has("body"));
		}
	}

	@Test
	public void aRequestThePlatformRefusesGivesNull() {
		// With a different secret, the server's computed signature differs, it answers 401, and
		// the client returns null.
		assertNull(connect(server, "other secret").sendRequest(new CloudDataCreate(7L, 2L, null)));
	}

	@Test
	public void anAnswerWithAWrongOrMissingSignatureGivesNull() throws Exception {
		// This server answers 200 with well-formed JSON but no valid signature. On "/wrong" it
		// sends a signature header that the secret would not produce; on "/missing" it sends none.
		// Both answers must be rejected.
		HttpServer forger = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		forger.createContext("/", exchange -> {
			byte[] answer = "{\"method\":\"GET\"}".getBytes(StandardCharsets.UTF_8);
			if (exchange.getRequestURI().getPath().equals("/wrong")) {
				exchange.getResponseHeaders().set("X-KS-SIGNATURE", "bm90IHRoZSBzaWduYXR1cmU=");
			}
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		forger.start();
		try {
			PlatformConnection connection = connect(forger, "secret");
			assertNull(connection.sendRequest(request("GET", "/wrong", null)));
			assertNull(connection.sendRequest(request("GET", "/missing", null)));
		} finally {
			forger.stop(0);
		}
	}

	@Test
	public void aMethodTheClientDoesNotKnowGivesNull() {
		// PATCH is none of the four methods the other cases use, and the client must answer null
		// for it.
		assertNull(connect(server, "secret").sendRequest(request("PATCH", "/cloud/9", new JSONObject())));
	}
}
