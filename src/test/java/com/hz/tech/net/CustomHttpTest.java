/*
 * Sends CustomHttp requests to an HttpServer on a free local port and checks what arrives there
 * and what comes back. The server records each request as its method and its decoded URI and body
 * joined by a bar, then answers with whatever reply and status the test last set. Replies reach
 * Rec, a SetCusAjaxCallBack that stores its arguments, on the main thread, so await() idles the
 * main looper until one arrives. answer() strings these steps together: set the reply, post and
 * wait. The stored list holds result, data, list and text on success, or throwable and message on
 * failure.
 */
package com.hz.tech.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hz.tech.bean.BaseBean;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CustomHttp's requests and SetCusAjaxCallBack's replies, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class CustomHttpTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Filled on the server's thread and read by next() on the test thread, hence a blocking queue.
	 */
	final BlockingQueue<String> sent = new LinkedBlockingQueue<>();
	/**
	 * The server thread reads reply and status on every request; volatile makes the test's changes
	 * visible there.
	 */
	volatile String reply = "{\"result_code\":1}";
	volatile int status = 200;
	HttpServer server;
	String url;

	public static class Item { String name; }
	/**
	 * Passing Items makes a reply whose data is an array come back as the list argument, as
	 * arrayEmptyAndStringData shows.
	 */
	public static class Items extends BaseBean<Item> {}

	static class Rec<T> extends SetCusAjaxCallBack<T> {
		List<Object> got;
		/**
		 * cla picks the type that data is read as. With string true the last callback argument is
		 * the data field's JSON text instead of the whole reply (compare objectDataTypedByGson).
		 */
		Rec(Class<?> cla, boolean string) { super(false, cla, string); }
		@Override public void onSuccess(NetResult r, T d, List<T> l, String s) { got = Arrays.asList(r, d, l, s); }
		@Override public void onFailure(Throwable t, String m) { got = Arrays.asList(t, m); }
		/**
		 * Returns null if no callback came within idleUntil's limit.
		 */
		List<Object> await() { idleUntil(() -> got != null); return got; }
	}

	static void idleUntil(BooleanSupplier done) {
		// At most 1000 rounds of running the main looper's ready tasks and sleeping 10 ms, about
		// ten seconds, ending early once done holds.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
	}

	@Before public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			// The URI and body are decoded together so the assertions can match form fields such
			// as a=1 as plain text.
			sent.add(ex.getRequestMethod() + " " + URLDecoder.decode(ex.getRequestURI() + "|" + body, "UTF-8"));
			byte[] out = reply.getBytes("UTF-8");
			// The length is the byte count of the UTF-8 reply, which differs from its character
			// count for the Chinese texts.
			ex.sendResponseHeaders(status, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// CustomHttp keeps the base URL statically, and the calls without a URL argument are sent
		// under it.
		CustomHttp.setHttpUrl(url);
	}

	@After public void stop() { server.stop(0); }

	String next() throws InterruptedException { return sent.poll(10, TimeUnit.SECONDS); }

	List<Object> answer(String body, Rec<?> rec) {
		reply = body;
		CustomHttp.finalPost("m", "1", "{}", rec);
		return rec.await();
	}

	@Test public void postSendsParamAndCallsBack() throws Exception {
		Rec<Item> rec = new Rec<>(Item.class, false);
		CustomHttp.finalPost("m1", Collections.singletonMap("a", "中 文"), rec);
		// The map is sent as JSON in param, followed by a 17-digit sequenceNo and v=1.0.
		assertTrue(next().matches("POST /m1\\|param=\\{\"a\":\"中 文\"\\}&sequenceNo=\\d{17}&v=1\\.0"));
		assertEquals(1, ((NetResult) rec.await().get(0)).getResult_code());
	}

	@Test public void otherRequestForms() throws Exception {
		Map<String, String> map = Collections.singletonMap("a", "1");
		CustomHttp.finalPost("m2", "138", "{\"b\":2}", null);
		// This form sends only data and phone, with no sequenceNo or v.
		assertEquals("POST /m2|data={\"b\":2}&phone=138", next());
		CustomHttp.finalPost("m3", new JSONObject("{\"c\":3}"), null);
		assertTrue(next().matches("POST /m3\\|param=\\{\"c\":3\\}&sequenceNo=\\d{17}&v=1\\.0"));
		// With an explicit base URL the map's fields are sent as they are, not wrapped in param.
		CustomHttp.finalPost(url + "x/", "m4", map, null);
		assertTrue(next().matches("POST /x/m4\\|a=1&sequenceNo=\\d{17}&v=1\\.0"));
		CustomHttp.finalGet("g1", map, null);
		// A GET puts the fields in the query string and sends no body.
		assertEquals("GET /g1?a=1|", next());
		CustomHttp.finalGet("g2", new JSONObject("{\"c\":3}"), null);
		assertEquals("GET /g2?data={\"c\":3}|", next());
		CustomHttp.finalGet(url + "x/", "g3", map, null);
		assertEquals("GET /x/g3?a=1|", next());
	}

	@Test public void postFile() throws Exception {
		File f = tmp.newFile("f.txt");
		Files.write(f.toPath(), "hi".getBytes());
		CustomHttp.finalPostFile("up", f, null);
		String s = next();
		// A multipart body starts with the boundary's two dashes, names the part file with the
		// file's name, and holds the contents between the blank line and a CRLF.
		assertTrue(s, s.startsWith("POST /up|--") && s.contains("name=\"file\"; filename=\"f.txt\"")
				&& s.contains("\r\n\r\nhi\r\n"));
		Rec<Item> rec = new Rec<>(null, false);
		CustomHttp.finalPostFile("up", new File(tmp.getRoot(), "none"), rec);
		// A missing file sends nothing and fails at once with a null throwable and the message
		// file is null.
		assertNull(sent.poll(1, TimeUnit.SECONDS));
		assertEquals(Arrays.asList(null, "file is null"), rec.got);
	}

	@Test public void downloadImage() throws Exception {
		File f = new File(tmp.getRoot(), "a/b/i.png");
		File[] got = new File[1];
		AjaxCallBack<File> cb = new AjaxCallBack<File>() {
			@Override public void onSuccess(File file) { got[0] = file; }
		};
		// Downloading twice to the same path checks that the missing folders a/b are made and that
		// the second body replaces the first.
		for (String body : new String[] {"old", "new"}) {
			reply = body;
			got[0] = null;
			CustomHttp.downloadImage(url + "i", f.getPath(), cb);
			idleUntil(() -> got[0] != null);
			assertEquals(body, new String(Files.readAllBytes(got[0].toPath())));
		}
		sent.clear();
		// An empty target path sends no request at all.
		CustomHttp.downloadImage(url + "i", "", cb);
		assertNull(sent.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test public void objectDataTypedByGson() {
		String body = "{\"result_code\":1,\"msg\":\"ok\",\"data\":{\"name\":\"n\"}}";
		List<Object> got = answer(body, new Rec<>(Item.class, false));
		assertEquals("n", ((Item) got.get(1)).name);
		assertEquals(body, got.get(3));
	}

	@Test public void arrayEmptyAndStringData() {
		List<Object> got = answer("{\"result_code\":1,\"data\":[{\"name\":\"a\"}]}", new Rec<>(Items.class, false));
		assertEquals("a", ((List<Item>) got.get(2)).get(0).name);
		// An empty data array gives null for both the data and the list.
		assertEquals(Arrays.asList(null, null), answer("{\"result_code\":1,\"data\":[]}", new Rec<>(Items.class, false)).subList(1, 3));
		assertEquals("{\"k\":1}", answer("{\"result_code\":1,\"data\":{\"k\":1}}", new Rec<>(null, true)).get(3));
	}

	@Test public void failedResultAndBadReplies() {
		List<Object> got = answer("{\"result_code\":0,\"data\":{\"name\":\"n\"}}", new Rec<>(Item.class, false));
		assertEquals(0, ((NetResult) got.get(0)).getResult_code());
		// result_code 0 still reaches onSuccess with the result, but the data, list and text are
		// all null.
		assertEquals(Arrays.asList(null, null, null), got.subList(1, 4));
		// A reply that is not JSON fails with a null throwable and the fixed network-error
		// message.
		assertEquals(Arrays.asList(null, "网络异常，请稍后再试~"), answer("oops", new Rec<>(null, false)));
		status = 500;
		// A 500 status goes to onFailure, which stores two values.
		assertEquals(2, answer("{\"result_code\":1}", new Rec<>(null, false)).size());
		server.stop(0);
		// With the server stopped the connection fails, and the throwable is an IOException.
		assertTrue(answer("", new Rec<>(null, false)).get(0) instanceof java.io.IOException);
	}
}
