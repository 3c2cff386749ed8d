/*
 * Stand-in for the afinal library's AjaxParams, which no registry serves: the text fields and files
 * of one request, written by FinalHttp as a query string, a form body or a multipart body.
 */
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	private final Map<String, String> urlParams = new LinkedHashMap<>();
	private final Map<String, File> fileParams = new LinkedHashMap<>();

	public AjaxParams() {
	}

	public AjaxParams(Map<String, String> source) {
		urlParams.putAll(source);
	}

	/**
	 * A null key or value is stored here and later makes getParamString throw, while afinal's
	 * AjaxParams skips such a pair.
	 */
	public void put(String key, String value) {
		urlParams.put(key, value);
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		fileParams.put(key, file);
	}

	public boolean hasFiles() {
		return !fileParams.isEmpty();
	}

	/** The text fields as key=value pairs joined by &, URL-encoded in charset. */
	public String getParamString(String charset) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), Charset.forName(charset))).append('=')
					.append(URLEncoder.encode(e.getValue(), Charset.forName(charset)));
		}
		return sb.toString();
	}

	/** The text fields, then the files, as multipart/form-data parts split at boundary. */
	public void writeMultipart(OutputStream out, String boundary, String charset) throws IOException {
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(charset));
		}
		for (Map.Entry<String, File> e : fileParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
			Files.copy(e.getValue().toPath(), out);
			out.write("\r\n".getBytes(charset));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(charset));
	}

	/** The query string that CustomHttp logs, in UTF-8. */
	@Override
	public String toString() {
		return getParamString("UTF-8");
	}
}
