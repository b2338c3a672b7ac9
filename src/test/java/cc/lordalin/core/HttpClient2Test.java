/*
 * Tests HttpClient2 get, post and getStatusCode, plus HttpUtil.fetchPageWithReferer, against a
 * com.sun HttpServer started once per class. The server binds to the standin.ip system property,
 * or to loopback if it is unset, on a port the system chooses. Its handler routes by path: /moved
 * answers 302 to /echo, /referer returns the Referer header it received, and /gone answers 404.
 * Every other path echoes the method, URI and body, followed by " x" and 40000 '中', encoded as GBK
 * and gzip-compressed. The tests read this echo back to check redirects, decompression, charset
 * decoding and body encoding.
 */
package cc.lordalin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.GZIPOutputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** HttpClient2 against a small local server that echoes what it was sent. */
public class HttpClient2Test {
	private static HttpServer server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, which is why base is built from the bound
		// address after start.
		server = HttpServer.create(new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), 0), 5);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				String path = ex.getRequestURI().getPath();
				if (path.equals("/moved")) {
					ex.getResponseHeaders().set("Location", "/echo?from=moved");
					// A length of -1 tells HttpServer that the response has no body.
					ex.sendResponseHeaders(302, -1);
					ex.close();
					return;
				}
				if (path.equals("/referer")) {
					// If the header is missing, String.valueOf turns the null into the text
					// "null".
					byte[] referer = String.valueOf(ex.getRequestHeaders().getFirst("Referer")).getBytes("UTF-8");
					ex.sendResponseHeaders(200, referer.length);
					ex.getResponseBody().write(referer);
					ex.close();
					return;
				}
				if (path.equals("/gone")) {
					ex.sendResponseHeaders(404, -1);
					ex.close();
					return;
				}
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				for (int b; (b = in.read()) >= 0;)
					body.write(b);
				// For a GET the body is empty, so the line reads "GET /echo?from=moved" followed
				// by two spaces and then "x".
				StringBuilder text = new StringBuilder(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body + " x");
				for (int i = 0; i < 40000; i++)
					text.append('中');
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				GZIPOutputStream gz = new GZIPOutputStream(zipped);
				// The text is encoded as GBK and gzipped, so the client only passes if it inflates
				// the body and decodes it with the charset named in Content-Type.
				gz.write(text.toString().getBytes("GBK"));
				gz.close();
				ex.getResponseHeaders().set("Content-Type", "text/html; charset=GBK");
				ex.getResponseHeaders().set("Content-Encoding", "gzip");
				ex.sendResponseHeaders(200, zipped.size());
				OutputStream out = ex.getResponseBody();
				out.write(zipped.toByteArray());
				out.close();
			}
		});
		server.start();
		base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void getFollowsRedirectsAndDecodesGzipAndCharset() {
		HttpRequest req = new HttpRequest(base + "/moved", null, null, null);
		String page = HttpClient2.get(base + "/moved", req);
		// "GET /echo?from=moved" is 20 characters, and the two spaces bring it to 22. Adding the
		// "x" gives 23, which is why the total expected length is 23 + 40000.
		assertEquals("GET /echo?from=moved  ", page.substring(0, 22));
		assertEquals(23 + 40000, page.length());
		assertEquals('中', page.charAt(page.length() - 1));
		assertNotNull(req.responseHeaderDate);
		// get returns null for a 404, while getStatusCode still reports the code.
		assertNull(HttpClient2.get(base + "/gone", null));
		assertEquals(404, HttpClient2.getStatusCode(base + "/gone", new HttpRequest(null, null, null, null)));
	}

	@Test
	public void postSendsTheEncodedBodyItems() {
		HttpRequest req = new HttpRequest(base + "/echo", null, null, null);
		req.addRequestBodyItem("a", "x y&z");
		req.addRequestBodyItem("i", "音");
		String page = HttpClient2.post(base + "/echo", req);
		// The space becomes '+', '&' becomes %26, and 音 becomes its UTF-8 bytes E9 9F B3. That
		// gives "POST /echo " (11 characters) plus a 21-character body plus " x", which is 34
		// characters.
		assertEquals("POST /echo a=x+y%26z&i=%E9%9F%B3 x", page.substring(0, 34));
	}

	@Test
	public void getStatusCodeWithoutARequest() {
		assertEquals(200, HttpClient2.getStatusCode(base + "/echo", null));
	}

	@Test
	public void fetchPageWithRefererSendsTheReferer() throws Exception {
		// The /referer handler answers with exactly the Referer header it received, so the
		// returned page must equal the referer that was passed in.
		assertEquals("http://a.example/", cc.lordalin.parser.HttpUtil.fetchPageWithReferer(base + "/referer", "http://a.example/"));
	}
}
