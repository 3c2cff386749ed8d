/*
 * Stand-in for the afinal library's FinalHttp, which no registry serves: a small HTTP client on
 * java.net.HttpURLConnection with the members the app calls. Each request runs on a background
 * thread; its AjaxCallBack is called on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class FinalHttp {
	private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "FinalHttp");
		t.setDaemon(true);
		return t;
	});

	private final Map<String, String> headers = new LinkedHashMap<>();
	/** Connect and read timeout in milliseconds; 0 waits without limit. */
	private int timeout = 0;
	private String charset = "UTF-8";
	/** Further tries after an I/O failure. */
	private int retryCount = 0;
	private CookieStore cookieStore;

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void configCharset(String charset) {
		this.charset = charset;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void configRequestExecutionRetryCount(int count) {
		this.retryCount = count;
	}

	public void configCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	/** GET with params as the query string; the body text goes to onSuccess. */
	public void get(String url, AjaxParams params, AjaxCallBack<Object> callBack) {
		String query = params.getParamString(charset);
		send("GET", query.isEmpty() ? url : url + "?" + query, null, null, callBack);
	}

	/** POST with params as a form body, or multipart when a file was put; the body text goes to onSuccess. */
	public void post(String url, AjaxParams params, AjaxCallBack<Object> callBack) {
		send("POST", url, params, null, callBack);
	}

	/** GET that streams the body into target; the File goes to onSuccess. */
	public void download(String url, String target, AjaxCallBack<File> callBack) {
		send("GET", url, null, new File(target), callBack);
	}

	private <T> void send(String method, String url, AjaxParams params, File target,
			AjaxCallBack<T> callBack) {
		pool.execute(() -> {
			IOException error = null;
			for (int tries = 0; tries <= retryCount; tries++) {
				try {
					HttpURLConnection conn = open(method, url, params);
					int status = conn.getResponseCode();
					keepCookies(conn);
					if (status >= 300) {
						String message = conn.getResponseMessage();
						deliver(callBack, null, new IOException("HTTP " + status + " " + message), status, message);
						return;
					}
					Object result = target;
					try (InputStream in = conn.getInputStream()) {
						if (target == null) {
							ByteArrayOutputStream body = new ByteArrayOutputStream();
							copy(in, body);
							result = body.toString(charset);
						} else {
							try (OutputStream out = new FileOutputStream(target)) {
								copy(in, out);
							}
						}
					}
					deliver(callBack, result, null, 0, null);
					return;
				} catch (IOException e) {
					error = e;
				}
			}
			deliver(callBack, null, error, 0, error.getMessage());
		});
	}

	private HttpURLConnection open(String method, String url, AjaxParams params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		for (Map.Entry<String, String> h : headers.entrySet()) {
			conn.setRequestProperty(h.getKey(), h.getValue());
		}
		if (cookieStore != null && !cookieStore.getCookies().isEmpty()) {
			StringBuilder cookies = new StringBuilder();
			for (Cookie c : cookieStore.getCookies()) {
				cookies.append(cookies.length() > 0 ? "; " : "").append(c.getName()).append('=').append(c.getValue());
			}
			conn.setRequestProperty("Cookie", cookies.toString());
		}
		if (params != null) {
			conn.setDoOutput(true);
			String boundary = "FinalHttp" + System.nanoTime();
			if (params.hasFiles()) {
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			}
			try (OutputStream out = conn.getOutputStream()) {
				if (params.hasFiles()) {
					params.writeMultipart(out, boundary, charset);
				} else {
					out.write(params.getParamString(charset).getBytes(charset));
				}
			}
		}
		return conn;
	}

	private void keepCookies(HttpURLConnection conn) {
		if (cookieStore == null) {
			return;
		}
		for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
			if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
				for (String value : h.getValue()) {
					for (HttpCookie c : HttpCookie.parse(value)) {
						BasicClientCookie cookie = new BasicClientCookie(c.getName(), c.getValue());
						cookie.setDomain(c.getDomain() == null ? conn.getURL().getHost() : c.getDomain());
						cookie.setPath(c.getPath() == null ? "/" : c.getPath());
						cookieStore.addCookie(cookie);
					}
				}
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> void deliver(AjaxCallBack<T> callBack, Object result, Throwable t,
			int errorNo, String strMsg) {
		if (callBack == null) {
			return;
		}
		// This stub only ever calls onSuccess or onFailure; afinal's FinalHttp also calls onStart
		// before a request and, when progress is turned on, onLoading while the body arrives.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (t == null) {
				callBack.onSuccess((T) result);
			} else {
				callBack.onFailure(t, errorNo, strMsg);
			}
		});
	}
}
